/*
 * Server-side skeleton for the double-valued callback interface, dispatching remote calls to the
 * abstract done, negotiate and working methods. _invoke maps the operation name to an index
 * through a static table, then reads that operation's arguments in the order they were marshalled.
 * It creates the reply stream and invokes the subclass method, writing a value back only for
 * negotiate. _all_interfaces lists the repository ids the servant supports, and _this narrows the
 * activated reference to CBdouble.
 */
package alma.ACS;

import alma.ACSErr.Completion;
import alma.ACSErr.CompletionHelper;

import java.util.HashMap;

/**
 * Specialization for doubles.
 */
public abstract class CBdoublePOA extends org.omg.PortableServer.Servant
                implements org.omg.CORBA.portable.InvokeHandler, CBdoubleOperations
{

    // Type strings for this class and its superclases
    private final String _type_ids[] = { 
            "IDL:alma/ACS/CBdouble:1.0", 
            "IDL:alma/ACS/Callback:1.0", 
            "IDL:alma/ACS/OffShoot:1.0" };

    /**
     * Returns this servant's reference narrowed by CBdoubleHelper to the typed interface.
     */
    public CBdouble _this() {
        return CBdoubleHelper.narrow(_this_object());
    }

    /**
     * Same, but the reference is obtained through the given ORB.
     */
    public CBdouble _this(org.omg.CORBA.ORB orb) {
        return CBdoubleHelper.narrow(_this_object(orb));
    }

    /**
     * Each operation name maps to the case number used in _invoke's switch, and the two must stay
     * in step.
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
        // An unlisted name produces BAD_OPERATION, so the switch runs only for the three known
        // operations.
        if ( null == opsIndex )
        {
            throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
        }

        switch ( opsIndex )
        {
            case 0: // done
            {
                // An IDL double maps directly to a Java double; it is followed on the stream by
                // the completion and then the descriptor.
                double _arg0 = _input.read_double();
                Completion _arg1 = CompletionHelper.read(_input);
                CBDescOut _arg2 = CBDescOutHelper.read(_input);
                _out = handler.createReply();
                done(_arg0, _arg1, _arg2);
                break;
            }

            case 1: // negotiate
            {
                // read_longlong yields the 64-bit time value; the boolean from negotiate is the
                // reply's only content.
                long _arg0 = _input.read_longlong();
                CBDescOut _arg1 = CBDescOutHelper.read(_input);
                _out = handler.createReply();
                _out.write_boolean(negotiate(_arg0, _arg1));
                break;
            }

            case 2: // working
            {
                double _arg0 = _input.read_double();
                Completion _arg1 = CompletionHelper.read(_input);
                CBDescOut _arg2 = CBDescOutHelper.read(_input);
                // No body is written after the reply is created, because working returns void.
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
        // Returns the same field array whatever poa and objectId are passed.
        return _type_ids;
    }

}
