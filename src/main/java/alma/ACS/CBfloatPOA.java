/*
 * Server-side skeleton for the float callback interface, dispatching remote negotiate, done and
 * working calls to abstract methods a subclass supplies. _invoke finds the operation's index in a
 * static name table and reads that operation's arguments in wire order. It then creates the reply
 * and calls the method. Only negotiate puts a result, a boolean, into the reply. _this yields the
 * activated reference narrowed to CBfloat, and _all_interfaces lists the repository ids the
 * servant claims.
 */
package alma.ACS;

import alma.ACSErr.Completion;
import alma.ACSErr.CompletionHelper;

import java.util.HashMap;

/**
 * Specialization for floats.
 */
public abstract class CBfloatPOA extends org.omg.PortableServer.Servant
                implements org.omg.CORBA.portable.InvokeHandler, CBfloatOperations
{

    // Type strings for this class and its superclases
    private final String _type_ids[] = { 
            "IDL:alma/ACS/CBfloat:1.0", 
            "IDL:alma/ACS/Callback:1.0", 
            "IDL:alma/ACS/OffShoot:1.0" };

    /**
     * Narrows the servant's reference through CBfloatHelper to the typed interface.
     */
    public CBfloat _this() {
        return CBfloatHelper.narrow(_this_object());
    }

    /**
     * Same, but the reference is obtained through the given ORB.
     */
    public CBfloat _this(org.omg.CORBA.ORB orb) {
        return CBfloatHelper.narrow(_this_object(orb));
    }

    /**
     * The numbers are this class's own switch labels; renumbering one entry requires the matching
     * case in _invoke to change too.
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
        // A name not in the table is answered with BAD_OPERATION rather than an empty reply.
        if ( null == opsIndex )
        {
            throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
        }

        switch ( opsIndex )
        {
            case 0: // negotiate
            {
                // negotiate reads a 64-bit time and a descriptor, then writes its boolean result
                // into the reply.
                long _arg0 = _input.read_longlong();
                CBDescOut _arg1 = CBDescOutHelper.read(_input);
                _out = handler.createReply();
                _out.write_boolean(negotiate(_arg0, _arg1));
                break;
            }

            case 1: // done
            {
                // An IDL float maps to a Java float, and it precedes the completion and descriptor
                // on the stream.
                float _arg0 = _input.read_float();
                Completion _arg1 = CompletionHelper.read(_input);
                CBDescOut _arg2 = CBDescOutHelper.read(_input);
                _out = handler.createReply();
                done(_arg0, _arg1, _arg2);
                break;
            }

            case 2: // working
            {
                float _arg0 = _input.read_float();
                Completion _arg1 = CompletionHelper.read(_input);
                CBDescOut _arg2 = CBDescOutHelper.read(_input);
                // working returns void, so nothing follows the reply creation on the output
                // stream.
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
        // The same field array is returned whatever poa and objectId are passed.
        return _type_ids;
    }

}
