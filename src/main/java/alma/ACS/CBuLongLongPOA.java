/*
 * Receives CBuLongLong callbacks on the server side: _invoke looks up the operation name in
 * m_opsHash, reads that operation's arguments from the request, calls the matching abstract
 * operation a subclass supplies, and writes any result into the reply. The _this methods obtain
 * this servant's reference and narrow it through CBuLongLongHelper.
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

public abstract class CBuLongLongPOA extends Servant
	implements InvokeHandler, CBuLongLongOperations
{
	/**
	 * Case numbers used only by the switch in _invoke; a key and its case body must change
	 * together.
	 */
	private static final HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();
	static {
		m_opsHash.put ("working", 0);
		m_opsHash.put ("negotiate", 1);
		m_opsHash.put ("done", 2);
	}

  private String[] ids = {"IDL:alma/ACS/CBuLongLong:1.0", "IDL:alma/ACS/Callback:1.0", "IDL:alma/ACS/OffShoot:1.0"};

  public CBuLongLong _this()
  {
    return CBuLongLongHelper.narrow(
    super._this_object());
  }

  public CBuLongLong _this(ORB orb)
  {
    return CBuLongLongHelper.narrow(
    super._this_object(orb));
  }


  public OutputStream _invoke (String method, InputStream _input, ResponseHandler handler)
    throws SystemException
  {
    OutputStream _out = null;

    Integer opsIndex = m_opsHash.get (method);
    // Unknown names fail before anything is read from the stream.
    if (null == opsIndex)
      throw new BAD_OPERATION (method + " not found");

    switch (opsIndex) {
      case 0: 
      {
        // An unsigned 64-bit value lands in a signed long, so 2^64−1 arrives as -1.
        long _arg0 = _input.read_ulonglong();
        Completion _arg1 = CompletionHelper.read (_input);
        CBDescOut _arg2 = CBDescOutHelper.read (_input);

			  // All arguments are read in wire order before the reply is made; another order would
			  // misparse the stream.
			  _out = handler.createReply();
        working (_arg0, _arg1, _arg2);
        break;
      }

      case 1: 
      {
        long _arg0 = _input.read_longlong();
        CBDescOut _arg1 = CBDescOutHelper.read (_input);

			  _out = handler.createReply();
        // Only negotiate puts a result into the reply; working and done reply empty.
        _out.write_boolean (negotiate (_arg0, _arg1));
        break;
      }

      case 2: 
      {
        long _arg0 = _input.read_ulonglong();
        Completion _arg1 = CompletionHelper.read (_input);
        CBDescOut _arg2 = CBDescOutHelper.read (_input);

			  _out = handler.createReply();
        done (_arg0, _arg1, _arg2);
        break;
      }

    }

    return _out;
  } // _invoke

  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return ids;
  }


} // class CBuLongLongPOA
