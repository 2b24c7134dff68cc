/*
 * Dispatches incoming CBuLongSeq callback requests, where done and working each carry a sequence
 * of unsigned 32-bit values plus a Completion and descriptor. _invoke finds the case through
 * m_opsHash, reads the arguments in wire order, then creates the reply and calls the subclass's
 * operation; only negotiate writes a result back. The _this methods narrow this servant's
 * reference through CBuLongSeqHelper.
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

public abstract class CBuLongSeqPOA extends Servant
	implements InvokeHandler, CBuLongSeqOperations
{
	/**
	 * Case numbers belong to this switch alone; here done is 0 and negotiate 2.
	 */
	private static final HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();
	static {
		m_opsHash.put ("done", 0);
		m_opsHash.put ("working", 1);
		m_opsHash.put ("negotiate", 2);
	}

  private String[] ids = {"IDL:alma/ACS/CBuLongSeq:1.0", "IDL:alma/ACS/Callback:1.0", "IDL:alma/ACS/OffShoot:1.0"};

  public CBuLongSeq _this()
  {
    return CBuLongSeqHelper.narrow(
    super._this_object());
  }

  public CBuLongSeq _this(ORB orb)
  {
    return CBuLongSeqHelper.narrow(
    super._this_object(orb));
  }


  public OutputStream _invoke (String method, InputStream _input, ResponseHandler handler)
    throws SystemException
  {
    OutputStream _out = null;

    Integer opsIndex = m_opsHash.get (method);
    // Unknown names raise BAD_OPERATION before any argument is read.
    if (null == opsIndex)
      throw new BAD_OPERATION (method + " not found");

    switch (opsIndex) {
      case 0: 
      {
        // Elements are Java ints, so an element of 4294967295 appears as -1.
        int[] _arg0 = uLongSeqHelper.read (_input);
        Completion _arg1 = CompletionHelper.read (_input);
        CBDescOut _arg2 = CBDescOutHelper.read (_input);

			  _out = handler.createReply();
        done (_arg0, _arg1, _arg2);
        break;
      }

      case 1: 
      {
        int[] _arg0 = uLongSeqHelper.read (_input);
        Completion _arg1 = CompletionHelper.read (_input);
        CBDescOut _arg2 = CBDescOutHelper.read (_input);

			  _out = handler.createReply();
        working (_arg0, _arg1, _arg2);
        break;
      }

      case 2: 
      {
        // The signed 64-bit time is followed by the descriptor; both must be read before the reply
        // is created.
        long _arg0 = _input.read_longlong();
        CBDescOut _arg1 = CBDescOutHelper.read (_input);

			  _out = handler.createReply();
        _out.write_boolean (negotiate (_arg0, _arg1));
        break;
      }

    }

    return _out;
  } // _invoke

  /**
   * Ignores both arguments and returns the same three ids for every object.
   */
  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return ids;
  }


} // class CBuLongSeqPOA
