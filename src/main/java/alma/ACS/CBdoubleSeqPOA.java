/*
 * Server-side skeleton for the double-sequence callback interface, passing remote working,
 * negotiate and done requests to abstract methods. _invoke maps the operation name to an index
 * through a static table, then reads that operation's arguments in marshalled order. Each branch
 * then creates the reply stream and calls the subclass method. Only negotiate marshals a result, a
 * boolean. _this narrows the activated reference to CBdoubleSeq, and _all_interfaces returns the
 * supported repository ids.
 */
package alma.ACS;

import alma.ACSErr.Completion;
import alma.ACSErr.CompletionHelper;

import java.util.HashMap;

/**
 * Specialization for doubles.
 */
public abstract class CBdoubleSeqPOA extends org.omg.PortableServer.Servant
                implements org.omg.CORBA.portable.InvokeHandler, CBdoubleSeqOperations
{

    // Type strings for this class and its superclases
    private final String _type_ids[] = { 
            "IDL:alma/ACS/CBdoubleSeq:1.0", 
            "IDL:alma/ACS/Callback:1.0", 
            "IDL:alma/ACS/OffShoot:1.0" };

    /**
     * Narrows this servant's reference through CBdoubleSeqHelper.
     */
    public CBdoubleSeq _this() {
        return CBdoubleSeqHelper.narrow(_this_object());
    }

    /**
     * Variant that obtains the reference through the given ORB.
     */
    public CBdoubleSeq _this(org.omg.CORBA.ORB orb) {
        return CBdoubleSeqHelper.narrow(_this_object(orb));
    }

    /**
     * Here working is 0 and done is 2, unlike some sibling skeletons; only agreement with the case
     * labels below matters.
     */
    private static final HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();
    static
    {
	    m_opsHash.put ( "working", 0);
	    m_opsHash.put ( "negotiate", 1);
	    m_opsHash.put ( "done", 2);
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
        // Unknown names raise BAD_OPERATION before the switch, so the switch never needs a default
        // branch.
        if ( null == opsIndex )
        {
            throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
        }

        switch ( opsIndex )
        {
            case 0: // working
            {
                // doubleSeqHelper reads the whole double array before the completion and
                // descriptor that follow it on the stream.
                double[] _arg0 = doubleSeqHelper.read(_input);
                Completion _arg1 = CompletionHelper.read(_input);
                CBDescOut _arg2 = CBDescOutHelper.read(_input);
                _out = handler.createReply();
                working(_arg0, _arg1, _arg2);
                break;
            }

            case 1: // negotiate
            {
                // The 64-bit time comes first, then the descriptor; negotiate's boolean answer is
                // written to the reply.
                long _arg0 = _input.read_longlong();
                CBDescOut _arg1 = CBDescOutHelper.read(_input);
                _out = handler.createReply();
                _out.write_boolean(negotiate(_arg0, _arg1));
                break;
            }

            case 2: // done
            {
                double[] _arg0 = doubleSeqHelper.read(_input);
                Completion _arg1 = CompletionHelper.read(_input);
                CBDescOut _arg2 = CBDescOutHelper.read(_input);
                // done is void, so the reply stream carries no body.
                _out = handler.createReply();
                done(_arg0, _arg1, _arg2);
                break;
            }

        }

        return _out;
    } // _invoke


    @Override
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
    {
        // Hands back the field's array itself for any poa or objectId.
        return _type_ids;
    }

}
