/*
 * Server-side skeleton that takes incoming CORBA requests for the boolean callback interface and
 * passes them to the abstract done, negotiate and working methods a subclass supplies. _invoke
 * turns the operation name into a switch index through a static table. It then reads the arguments
 * from the request stream in marshalled order, creates the reply stream and calls the operation.
 * _all_interfaces reports the repository ids this servant answers to, and _this turns the
 * servant's activated reference into a typed CBboolean.
 */
package alma.ACS;

import alma.ACSErr.Completion;
import alma.ACSErr.CompletionHelper;

import java.util.HashMap;

/**
 * Specialization for booleans.
 */
public abstract class CBbooleanPOA extends org.omg.PortableServer.Servant
                implements org.omg.CORBA.portable.InvokeHandler, CBbooleanOperations
{

    // Type strings for this class and its superclases
    private final String _type_ids[] = { 
            "IDL:alma/ACS/CBboolean:1.0", 
            "IDL:alma/ACS/Callback:1.0", 
            "IDL:alma/ACS/OffShoot:1.0" };

    /**
     * Gets the reference for this servant and narrows it through CBbooleanHelper, so callers
     * receive the typed interface rather than a plain CORBA object.
     */
    public CBboolean _this() {
        return CBbooleanHelper.narrow(_this_object());
    }

    /**
     * Same as the no-argument form, but obtains the reference through the given ORB.
     */
    public CBboolean _this(org.omg.CORBA.ORB orb) {
        return CBbooleanHelper.narrow(_this_object(orb));
    }

    /**
     * Operation name to case number for _invoke's switch; the numbers must match the case labels,
     * so adding an operation means changing both places.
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
        // Any name absent from the table ends here with BAD_OPERATION, so the switch below only
        // ever sees 0, 1 or 2.
        if ( null == opsIndex )
        {
            throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
        }

        switch ( opsIndex )
        {
            case 0: // done
            {
                // Reads in the caller's marshalled order: value, completion, then descriptor;
                // swapping reads would misparse the stream.
                boolean _arg0 = _input.read_boolean();
                Completion _arg1 = CompletionHelper.read(_input);
                CBDescOut _arg2 = CBDescOutHelper.read(_input);
                // done returns void, so the reply stream gets no body written to it.
                _out = handler.createReply();
                done(_arg0, _arg1, _arg2);
                break;
            }

            case 1: // negotiate
            {
                // The IDL 64-bit integer arrives as a Java long; the boolean result of negotiate
                // is the only value written into the reply.
                long _arg0 = _input.read_longlong();
                CBDescOut _arg1 = CBDescOutHelper.read(_input);
                _out = handler.createReply();
                _out.write_boolean(negotiate(_arg0, _arg1));
                break;
            }

            case 2: // working
            {
                boolean _arg0 = _input.read_boolean();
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
        // Ignores poa and objectId and hands out the field's own array.
        return _type_ids;
    }

}
