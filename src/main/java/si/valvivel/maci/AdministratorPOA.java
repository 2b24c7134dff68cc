package si.valvivel.maci;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Server-side skeleton that dispatches incoming requests to the
 * <code>Administrator</code> operations.
 */

public abstract class AdministratorPOA extends Servant implements
	InvokeHandler, AdministratorOperations {

	// operation name to dispatch index
	private static final java.util.HashMap<String, Integer> m_opsHash = new java.util.HashMap<String, Integer>();

	static {
		// Keys are the operation names as they arrive on the wire. Each index must match a case
		// label in _invoke, and a name not listed here is rejected with BAD_OPERATION.
		m_opsHash.put("components_unavailable", Integer.valueOf(0));
		m_opsHash.put("components_released", Integer.valueOf(1));
		m_opsHash.put("_get_name", Integer.valueOf(2));
		m_opsHash.put("client_logged_out", Integer.valueOf(3));
		m_opsHash.put("component_activated", Integer.valueOf(4));
		m_opsHash.put("ping", Integer.valueOf(5));
		m_opsHash.put("component_deactivated", Integer.valueOf(6));
		m_opsHash.put("components_requested", Integer.valueOf(7));
		m_opsHash.put("message", Integer.valueOf(8));
		m_opsHash.put("disconnect", Integer.valueOf(9));
		m_opsHash.put("client_logged_in", Integer.valueOf(10));
		m_opsHash.put("components_available", Integer.valueOf(11));
		m_opsHash.put("authenticate", Integer.valueOf(12));
		m_opsHash.put("taggedmessage", Integer.valueOf(13));
		m_opsHash.put("container_logged_out", Integer.valueOf(14));
		m_opsHash.put("container_logged_in", Integer.valueOf(15));
	}

	/**
	 * These are the repository ids returned by _all_interfaces. The Client id is listed too, so
	 * this servant also answers as a Client.
	 */
	private String[] ids = { "IDL:ijs.si/maci/Administrator:1.0",
			"IDL:ijs.si/maci/Client:1.0" };

	/**
	 * Typed reference to this servant: the generic object from _this_object, narrowed to
	 * Administrator.
	 */
	public Administrator _this() {
		return AdministratorHelper.narrow(_this_object());
	}

	/**
	 * Same as _this(), but the reference is obtained through the given ORB.
	 */
	public Administrator _this(org.omg.CORBA.ORB orb) {
		return AdministratorHelper.narrow(_this_object(orb));
	}

	@Override
	public OutputStream _invoke(String method, InputStream _input,
			ResponseHandler handler) throws SystemException {
		// This stays null only on the default branch, and every index in m_opsHash has its own
		// case.
		OutputStream _out = null;
		// quick lookup of operation
		java.lang.Integer opsIndex = m_opsHash.get(method);
		// An unknown operation gets no reply stream; the caller receives BAD_OPERATION.
		if (null == opsIndex)
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
		// Each case reads its arguments in the exact order and types the caller wrote them.
		// Reading happens before createReply, so an unmarshalling failure surfaces before any
		// reply is started.
		switch (opsIndex.intValue()) {
		case 0: // ::components_unavailable
		{
			// read in arguments
			String[] _arg0 = si.valvivel.maci.stringSeqHelper.read(_input);
			// prepare for output
			_out = handler.createReply();
			components_unavailable(_arg0);
			break;
		}
		case 1: // ::components_released
		{
			// read in arguments
			int[] _arg0 = si.valvivel.maci.ulongSeqHelper.read(_input);
			int[] _arg1 = si.valvivel.maci.ulongSeqHelper.read(_input);
			// An unsigned 64-bit value is held in a Java long. Values above Long.MAX_VALUE arrive
			// negative.
			long _arg2 = _input.read_ulonglong();
			// prepare for output
			_out = handler.createReply();
			components_released(_arg0, _arg1, _arg2);
			break;
		}
		case 2: // ::_get_name
		{
			// no in parameters
			// prepare for output
			_out = handler.createReply();
			_out.write_string(name());
			break;
		}
		case 3: // ::client_logged_out
		{
			// read in arguments
			int _arg0 = _input.read_ulong();
			// An unsigned 32-bit value is held in a Java int, so 4294967295 reads as -1.
			long _arg1 = _input.read_ulonglong();
			// prepare for output
			_out = handler.createReply();
			client_logged_out(_arg0, _arg1);
			break;
		}
		case 4: // ::component_activated
		{
			// read in arguments
			ComponentInfo _arg0 = si.valvivel.maci.ComponentInfoHelper.read(_input);
			long _arg1 = _input.read_ulonglong();
			// The third argument is signed, unlike the unsigned second one; swapping the read
			// calls would misinterpret both.
			long _arg2 = _input.read_longlong();
			// prepare for output
			_out = handler.createReply();
			component_activated(_arg0, _arg1, _arg2);
			break;
		}
		case 5: // ::ping
		{
			// no in parameters
			// prepare for output
			_out = handler.createReply();
			// The return value is written only after the reply stream exists.
			_out.write_boolean(ping());
			break;
		}
		case 6: // ::component_deactivated
		{
			// read in arguments
			int _arg0 = _input.read_ulong();
			long _arg1 = _input.read_ulonglong();
			// prepare for output
			_out = handler.createReply();
			component_deactivated(_arg0, _arg1);
			break;
		}
		case 7: // ::components_requested
		{
			// read in arguments
			int[] _arg0 = si.valvivel.maci.ulongSeqHelper.read(_input);
			int[] _arg1 = si.valvivel.maci.ulongSeqHelper.read(_input);
			long _arg2 = _input.read_ulonglong();
			// prepare for output
			_out = handler.createReply();
			components_requested(_arg0, _arg1, _arg2);
			break;
		}
		case 8: // ::message
		{
			// read in arguments
			short _arg0 = _input.read_short();
			String _arg1 = _input.read_string();
			// prepare for output
			_out = handler.createReply();
			message(_arg0, _arg1);
			break;
		}
		case 9: // ::disconnect
		{
			// no in parameters
			// prepare for output
			_out = handler.createReply();
			disconnect();
			break;
		}
		case 10: // ::client_logged_in
		{
			// read in arguments
			ClientInfo _arg0 = si.valvivel.maci.ClientInfoHelper.read(_input);
			long _arg1 = _input.read_ulonglong();
			long _arg2 = _input.read_longlong();
			// prepare for output
			_out = handler.createReply();
			client_logged_in(_arg0, _arg1, _arg2);
			break;
		}
		case 11: // ::components_available
		{
			// read in arguments
			ComponentInfo[] _arg0 = si.valvivel.maci.ComponentInfoSeqHelper
					.read(_input);
			// prepare for output
			_out = handler.createReply();
			components_available(_arg0);
			break;
		}
		case 12: // ::authenticate
		{
			// read in arguments
			long _arg0 = _input.read_longlong();
			String _arg1 = _input.read_string();
			// prepare for output
			_out = handler.createReply();
			// The authentication result is the only data placed in this reply.
			si.valvivel.maci.AuthenticationDataHelper.write(_out, authenticate(_arg0,
					_arg1));
			break;
		}
		case 13: // ::taggedmessage
		{
			// read in arguments
			short _arg0 = _input.read_short();
			short _arg1 = _input.read_short();
			String _arg2 = _input.read_string();
			// prepare for output
			_out = handler.createReply();
			taggedmessage(_arg0, _arg1, _arg2);
			break;
		}
		case 14: // ::container_logged_out
		{
			// read in arguments
			int _arg0 = _input.read_ulong();
			long _arg1 = _input.read_ulonglong();
			// prepare for output
			_out = handler.createReply();
			container_logged_out(_arg0, _arg1);
			break;
		}
		case 15: // ::container_logged_in
		{
			// read in arguments
			ContainerInfo _arg0 = si.valvivel.maci.ContainerInfoHelper.read(_input);
			long _arg1 = _input.read_ulonglong();
			long _arg2 = _input.read_longlong();
			// prepare for output
			_out = handler.createReply();
			container_logged_in(_arg0, _arg1, _arg2);
			break;
		}
		default:
			break;
		}
		// No case here writes an exception reply. Anything thrown by an implementation propagates
		// out of _invoke to the ORB.
		return _out;
	}

	@Override
	public String[] _all_interfaces(POA poa, byte[] obj_id) {
		return ids;
	}
}
