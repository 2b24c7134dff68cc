/*
 * Dispatches incoming CBuLong callback requests: _invoke maps the operation name through m_opsHash
 * to a case, unmarshals that case's arguments, calls the subclass's implementation and returns the
 * reply stream. negotiate answers with a boolean; done and working send empty replies.
 * _all_interfaces reports the CBuLong id followed by the inherited Callback and OffShoot ids.
 */
package alma.ACS;

import alma.ACSErr.Completion;
import alma.ACSErr.CompletionHelper;

import java.util.HashMap;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class CBuLongPOA extends Servant
	implements InvokeHandler, CBuLongOperations
{
	/**
	 * These numbers differ from CBuLongLongPOA's, e.g. done is 0 here and 2 there; each map fits
	 * only its own switch.
	 */
	private static final HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();
	static {
		m_opsHash.put ("done", 0);
		m_opsHash.put ("negotiate", 1);
		m_opsHash.put ("working", 2);
	}

  private String[] ids = {"IDL:alma/ACS/CBuLong:1.0", "IDL:alma/ACS/Callback:1.0", "IDL:alma/ACS/OffShoot:1.0"};

  public CBuLong _this()
  {
    return CBuLongHelper.narrow(
    super._this_object());
  }

  public CBuLong _this(ORB orb)
  {
    return CBuLongHelper.narrow(
    super._this_object(orb));
  }


  public OutputStream _invoke (String method, InputStream _input, ResponseHandler handler)
    throws SystemException
  {
    OutputStream _out = null;

    Integer opsIndex = m_opsHash.get (method);
    // Unknown names fail with BAD_OPERATION before the stream is touched.
    if (null == opsIndex)
      throw new BAD_OPERATION (method + " not found");

    switch (opsIndex) {
      case 0: 
      {
        // An unsigned 32-bit value is kept in a Java int, so 4294967295 arrives as -1.
        int _arg0 = _input.read_ulong();
        Completion _arg1 = CompletionHelper.read (_input);
        CBDescOut _arg2 = CBDescOutHelper.read (_input);

			  // The reply stream is created only after every argument has been read in wire order.
			  _out = handler.createReply();
        done (_arg0, _arg1, _arg2);
        break;
      }

      case 1: 
      {
        // negotiate carries a signed 64-bit time even though this callback's values are 32-bit.
        long _arg0 = _input.read_longlong();
        CBDescOut _arg1 = CBDescOutHelper.read (_input);

			  _out = handler.createReply();
        _out.write_boolean (negotiate (_arg0, _arg1));
        break;
      }

      case 2: 
      {
        int _arg0 = _input.read_ulong();
        Completion _arg1 = CompletionHelper.read (_input);
        CBDescOut _arg2 = CBDescOutHelper.read (_input);

			  _out = handler.createReply();
        working (_arg0, _arg1, _arg2);
        break;
      }

    }

    return _out;
  } // _invoke

  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return ids;
  }


} // class CBuLongPOA
