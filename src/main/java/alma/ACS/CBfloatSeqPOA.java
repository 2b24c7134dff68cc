package alma.ACS;

import alma.ACSErr.Completion;
import alma.ACSErr.CompletionHelper;

import java.util.HashMap;

/**
 * Specialization for floats.
 */
public abstract class CBfloatSeqPOA extends org.omg.PortableServer.Servant
                implements org.omg.CORBA.portable.InvokeHandler, CBfloatSeqOperations
{

    // Type strings for this class and its superclases
    private final String _type_ids[] = { 
            "IDL:alma/ACS/CBfloatSeq:1.0", 
            "IDL:alma/ACS/Callback:1.0", 
            "IDL:alma/ACS/OffShoot:1.0" };

    public CBfloatSeq _this() {
        return CBfloatSeqHelper.narrow(_this_object());
    }

    public CBfloatSeq _this(org.omg.CORBA.ORB orb) {
        return CBfloatSeqHelper.narrow(_this_object(orb));
    }

    /**
     * Operation name to case index. Each entry must equal the matching case label in _invoke.
     */
    private static final HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();
    static
    {
	    m_opsHash.put ( "done", 0);
	    m_opsHash.put ( "negotiate", 1);
	    m_opsHash.put ( "working", 2);
    }

    @Override
    public org.omg.CORBA.portable.OutputStream _invoke(
            String method,
            org.omg.CORBA.portable.InputStream _input,
            org.omg.CORBA.portable.ResponseHandler handler
        ) throws org.omg.CORBA.SystemException
    {
        org.omg.CORBA.portable.OutputStream _out = null;

        // quick lookup of operation
        Integer opsIndex = m_opsHash.get(method);
        // An unknown operation name raises BAD_OPERATION, and no argument is read.
        if ( null == opsIndex )
        {
            throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
        }

        switch ( opsIndex )
        {
            case 0: // done
            {
                // floatSeqHelper reads the length-prefixed float array. The completion and
                // descriptor follow in that order.
                float[] _arg0 = floatSeqHelper.read(_input);
                Completion _arg1 = CompletionHelper.read(_input);
                CBDescOut _arg2 = CBDescOutHelper.read(_input);
                // The reply is created before done runs. It has no body because done returns
                // nothing.
                _out = handler.createReply();
                done(_arg0, _arg1, _arg2);
                break;
            }

            case 1: // negotiate
            {
                long _arg0 = _input.read_longlong();
                CBDescOut _arg1 = CBDescOutHelper.read(_input);
                _out = handler.createReply();
                // negotiate returns a boolean, the only value written to the reply.
                _out.write_boolean(negotiate(_arg0, _arg1));
                break;
            }

            case 2: // working
            {
                float[] _arg0 = floatSeqHelper.read(_input);
                Completion _arg1 = CompletionHelper.read(_input);
                CBDescOut _arg2 = CBDescOutHelper.read(_input);
                _out = handler.createReply();
                working(_arg0, _arg1, _arg2);
                break;
            }

        }

        return _out;
    } // _invoke


    @Override
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
    {
        return _type_ids;
    }

}
