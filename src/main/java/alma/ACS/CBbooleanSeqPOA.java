/*
 * Server-side skeleton for the boolean-sequence callback interface, which passes remote done,
 * negotiate and working requests to abstract methods a subclass implements. _invoke looks the
 * operation name up in a static table and switches on the index it finds. Each branch reads that
 * operation's arguments in wire order, creates the reply stream and then calls the method. Only
 * negotiate writes a result back. _this and _all_interfaces supply the typed reference and the
 * repository ids that the servant claims.
 */
package alma.ACS;

import alma.ACSErr.Completion;
import alma.ACSErr.CompletionHelper;

import java.util.HashMap;

/**
 * Specialization for booleans.
 */
public abstract class CBbooleanSeqPOA extends org.omg.PortableServer.Servant
                implements org.omg.CORBA.portable.InvokeHandler, CBbooleanSeqOperations
{

    // Type strings for this class and its superclases
    private final String _type_ids[] = { 
            "IDL:alma/ACS/CBbooleanSeq:1.0", 
            "IDL:alma/ACS/Callback:1.0", 
            "IDL:alma/ACS/OffShoot:1.0" };

    /**
     * Narrows the servant's activated reference through CBbooleanSeqHelper to the typed interface.
     */
    public CBbooleanSeq _this() {
        return CBbooleanSeqHelper.narrow(_this_object());
    }

    /**
     * Variant that obtains the reference through the given ORB.
     */
    public CBbooleanSeq _this(org.omg.CORBA.ORB orb) {
        return CBbooleanSeqHelper.narrow(_this_object(orb));
    }

    /**
     * The indexes here are local to this class and differ from the other callback skeletons; they
     * only have to agree with the case labels in _invoke below.
     */
    private static final HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();
    static
    {
	    m_opsHash.put ( "negotiate", 0);
	    m_opsHash.put ( "done", 1);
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
        // Unknown operation names are rejected with BAD_OPERATION before the switch, so no request
        // reaches the end with a null reply.
        if ( null == opsIndex )
        {
            throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
        }

        switch ( opsIndex )
        {
            case 0: // negotiate
            {
                // The time argument is a 64-bit integer, followed by the descriptor; the boolean
                // answer is marshalled into the reply.
                long _arg0 = _input.read_longlong();
                CBDescOut _arg1 = CBDescOutHelper.read(_input);
                _out = handler.createReply();
                _out.write_boolean(negotiate(_arg0, _arg1));
                break;
            }

            case 1: // done
            {
                // The whole boolean array is unmarshalled by booleanSeqHelper before the
                // completion and descriptor that follow it on the stream.
                boolean[] _arg0 = booleanSeqHelper.read(_input);
                Completion _arg1 = CompletionHelper.read(_input);
                CBDescOut _arg2 = CBDescOutHelper.read(_input);
                // The reply is created before the void call and carries no body.
                _out = handler.createReply();
                done(_arg0, _arg1, _arg2);
                break;
            }

            case 2: // working
            {
                boolean[] _arg0 = booleanSeqHelper.read(_input);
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
        // Same array for every poa and objectId; the field itself is returned.
        return _type_ids;
    }

}
