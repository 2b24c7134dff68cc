/*
 * Dispatches incoming CBvoid callback requests, whose done and working carry no value, only a
 * Completion and a descriptor. _invoke turns the operation name into a case through m_opsHash,
 * reads that case's arguments in wire order, creates the reply and calls the subclass's operation;
 * negotiate alone writes a boolean back. The _this methods narrow this servant's reference through
 * CBvoidHelper.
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

public abstract class CBvoidPOA extends Servant
	implements InvokeHandler, CBvoidOperations
{
	/**
	 * Here negotiate is case 0; these indices apply only to this class's switch.
	 */
	private static final HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();
	static {
		m_opsHash.put ("negotiate", 0);
		m_opsHash.put ("done", 1);
		m_opsHash.put ("working", 2);
	}

  private String[] ids = {"IDL:alma/ACS/CBvoid:1.0", "IDL:alma/ACS/Callback:1.0", "IDL:alma/ACS/OffShoot:1.0"};

  public CBvoid _this()
  {
    return CBvoidHelper.narrow(
    super._this_object());
  }

  public CBvoid _this(ORB orb)
  {
    return CBvoidHelper.narrow(
    super._this_object(orb));
  }


  public OutputStream _invoke (String method, InputStream _input, ResponseHandler handler)
    throws SystemException
  {
    OutputStream _out = null;

    Integer opsIndex = m_opsHash.get (method);
    // Names outside the map fail before the stream is read.
    if (null == opsIndex)
      throw new BAD_OPERATION (method + " not found");

    switch (opsIndex) {
      case 0: 
      {
        long _arg0 = _input.read_longlong();
        CBDescOut _arg1 = CBDescOutHelper.read (_input);

			  _out = handler.createReply();
        _out.write_boolean (negotiate (_arg0, _arg1));
        break;
      }

      case 1: 
      {
        // With no value to unmarshal, the Completion is the first thing read for done and working.
        Completion _arg0 = CompletionHelper.read (_input);
        CBDescOut _arg1 = CBDescOutHelper.read (_input);

			  _out = handler.createReply();
        done (_arg0, _arg1);
        break;
      }

      case 2: 
      {
        Completion _arg0 = CompletionHelper.read (_input);
        CBDescOut _arg1 = CBDescOutHelper.read (_input);

			  _out = handler.createReply();
        working (_arg0, _arg1);
        break;
      }

    }

    return _out;
  } // _invoke

  /**
   * Returns the CBvoid id first, then the inherited Callback and OffShoot ids, whatever poa or
   * objectId is passed.
   */
  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return ids;
  }


} // class CBvoidPOA
