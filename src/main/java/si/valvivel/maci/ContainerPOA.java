/*
 * Dispatches incoming requests for the container interface. _invoke maps the operation name to an
 * index through m_opsHash, reads the in-arguments from the request stream in declared order, calls
 * the matching ContainerOperations method that a concrete subclass implements, and marshals any
 * result into the reply stream. Declared user exceptions are caught per operation and written into
 * an exception reply instead. _this narrows the servant's object reference to Container, and
 * _all_interfaces reports the repository ids the servant answers for, including the inherited
 * client and logging ones.
 */
package si.valvivel.maci;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class ContainerPOA extends Servant implements InvokeHandler, ContainerOperations {

	// operation name to dispatch index
	private static final java.util.HashMap<String, Integer> m_opsHash = new java.util.HashMap<String, Integer>();
	
	static {
		// Each index must equal a case label in _invoke; the 22 names map to 0 through 21 and each
		// has its own case, so a new operation needs both an entry here and a case there.
		m_opsHash.put("authenticate", Integer.valueOf(0));
	    m_opsHash.put("deactivate_component", Integer.valueOf(1));
	    m_opsHash.put("set_logLevels", Integer.valueOf(2));
	    m_opsHash.put("get_logLevels", Integer.valueOf(3));
	    m_opsHash.put("get_logger_names", Integer.valueOf(4));
	    // _get_name is the wire name of the read accessor for the name attribute, answered by
	    // calling name().
	    m_opsHash.put("_get_name", Integer.valueOf(5));
	    m_opsHash.put("get_default_logLevels", Integer.valueOf(6));
	    m_opsHash.put("shutdown", Integer.valueOf(7));
	    m_opsHash.put("components_unavailable", Integer.valueOf(8));
	    m_opsHash.put("get_handle", Integer.valueOf(9));
	    m_opsHash.put("get_component_info", Integer.valueOf(10));
	    m_opsHash.put("set_component_shutdown_order", Integer.valueOf(11));
	    m_opsHash.put("set_default_logLevels", Integer.valueOf(12));
	    m_opsHash.put("activate_component_async", Integer.valueOf(13));
	    m_opsHash.put("components_available", Integer.valueOf(14));
	    m_opsHash.put("ping", Integer.valueOf(15));
	    m_opsHash.put("taggedmessage", Integer.valueOf(16));
	    m_opsHash.put("disconnect", Integer.valueOf(17));
	    m_opsHash.put("message", Integer.valueOf(18));
	    m_opsHash.put("refresh_logging_config", Integer.valueOf(19));
		m_opsHash.put("restart_component", Integer.valueOf(20));
	    m_opsHash.put("activate_component", Integer.valueOf(21));
	}
	
	/**
	 * Repository ids returned by _all_interfaces: Container first, then the Client and
	 * LoggingConfigurable interfaces it inherits.
	 */
	private String[] ids = { "IDL:ijs.si/maci/Container:1.0",
			"IDL:ijs.si/maci/Client:1.0", "IDL:alma/Logging/LoggingConfigurable:1.0" };
	
	/**
	 * Narrows the reference from _this_object to the Container type; the overload below obtains it
	 * through a given ORB.
	 */
	public Container _this() {
		return ContainerHelper.narrow(_this_object());
	}

	public Container _this(org.omg.CORBA.ORB orb) {
		return ContainerHelper.narrow(_this_object(orb));
	}

	@Override
	public OutputStream _invoke(String method, InputStream _input,
			ResponseHandler handler) throws SystemException {
		OutputStream _out = null;
		// quick lookup of operation
		java.lang.Integer opsIndex = m_opsHash.get(method);
		// An unknown operation name is reported to the caller as the CORBA system exception
		// BAD_OPERATION carrying that name, before the switch runs.
		if (null == opsIndex)
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
		switch (opsIndex.intValue()) {
		case 0: // ::authenticate
		{
			// read in arguments
			long _arg0 = _input.read_longlong();
			String _arg1 = _input.read_string();
			// prepare for output
			_out = handler.createReply();
			si.valvivel.maci.AuthenticationDataHelper.write(_out,
					authenticate(_arg0, _arg1));
			break;
		}
		case 1: // ::deactivate_component
			// createReply runs before deactivate_component; if one of the three declared user
			// exceptions is thrown, _out is replaced by an exception reply carrying it, so the
			// normal reply is dropped. Any other exception is not caught here and leaves _invoke.
			try {
				// read in arguments
				int _arg0 = _input.read_ulong();
				// prepare for output
				_out = handler.createReply();
				deactivate_component(_arg0);
				// no out parameters
			} catch (alma.maciErrType.CannotDeactivateComponentEx _ex0) {
				_out = handler.createExceptionReply();
				alma.maciErrType.CannotDeactivateComponentExHelper.write(_out,
						_ex0);
			} catch (alma.maciErrType.ComponentDeactivationUncleanEx _ex1) {
				_out = handler.createExceptionReply();
				alma.maciErrType.ComponentDeactivationUncleanExHelper.write(
						_out, _ex1);
			} catch (alma.maciErrType.ComponentDeactivationFailedEx _ex2) {
				_out = handler.createExceptionReply();
				alma.maciErrType.ComponentDeactivationFailedExHelper.write(_out,
						_ex2);
			}
			break;
		case 2: // ::set_logLevels
			// Two user exceptions are possible: invalid levels or an unknown logger name; each is
			// written with its own helper into an exception reply.
			try {
				// read in arguments
				String _arg0 = _input.read_string();
				alma.Logging.LoggingConfigurablePackage.LogLevels _arg1 = alma.Logging.LoggingConfigurablePackage.LogLevelsHelper
						.read(_input);
				// prepare for output
				_out = handler.createReply();
				set_logLevels(_arg0, _arg1);
				// no out parameters
			} catch (alma.Logging.IllegalLogLevelsEx _ex0) {
				_out = handler.createExceptionReply();
				alma.Logging.IllegalLogLevelsExHelper.write(_out, _ex0);
			} catch (alma.Logging.LoggerDoesNotExistEx _ex1) {
				_out = handler.createExceptionReply();
				alma.Logging.LoggerDoesNotExistExHelper.write(_out, _ex1);
			}
			break;
		case 3: // ::get_logLevels
			try {
				// read in arguments
				String _arg0 = _input.read_string();
				// prepare for output
				_out = handler.createReply();
				// The LogLevels result is written only after get_logLevels returns, so a
				// LoggerDoesNotExistEx leaves the normal reply empty before it is swapped out.
				alma.Logging.LoggingConfigurablePackage.LogLevelsHelper.write(
						_out, get_logLevels(_arg0));
			} catch (alma.Logging.LoggerDoesNotExistEx _ex0) {
				_out = handler.createExceptionReply();
				alma.Logging.LoggerDoesNotExistExHelper.write(_out, _ex0);
			}
			break;
		case 4: // ::get_logger_names
			// no in parameters
			// prepare for output
			_out = handler.createReply();
			// The name list uses the logging module's string sequence helper, not the maci one
			// used for components_unavailable.
			alma.Logging.stringSeqHelper.write(_out, get_logger_names());
			break;
		case 5: // ::_get_name
		{
			// no in parameters
			// prepare for output
			_out = handler.createReply();
			_out.write_string(name());
			break;
		}
		case 6: // ::get_default_logLevels
			// no in parameters
			// prepare for output
			_out = handler.createReply();
			alma.Logging.LoggingConfigurablePackage.LogLevelsHelper.write(_out,
					get_default_logLevels());
			break;
		case 7: // ::shutdown
		{
			// read in arguments
			int _arg0 = _input.read_ulong();
			// prepare for output
			_out = handler.createReply();
			shutdown(_arg0);
			break;
		}
		case 8: // ::components_unavailable
		{
			// read in arguments
			String[] _arg0 = si.valvivel.maci.stringSeqHelper.read(_input);
			// prepare for output
			_out = handler.createReply();
			components_unavailable(_arg0);
			break;
		}
		case 9: // ::get_handle
			// no in parameters
			// prepare for output
			_out = handler.createReply();
			// The handle is a Java int sent as an unsigned 32-bit value, so a handle above
			// 2147483647 is held as a negative int here yet reaches the caller unchanged.
			_out.write_ulong(get_handle());
			break;
		case 10: // ::get_component_info
		{
			// read in arguments
			int[] _arg0 = si.valvivel.maci.ulongSeqHelper.read(_input);
			// prepare for output
			_out = handler.createReply();
			si.valvivel.maci.ComponentInfoSeqHelper.write(_out,
					get_component_info(_arg0));
			break;
		}
		case 11: // ::set_component_shutdown_order
		{
			// read in arguments
			int[] _arg0 = si.valvivel.maci.ulongSeqHelper.read(_input);
			// prepare for output
			_out = handler.createReply();
			set_component_shutdown_order(_arg0);
			break;
		}
		case 12: // ::set_default_logLevels
			try {
				// read in arguments
				alma.Logging.LoggingConfigurablePackage.LogLevels _arg0 = alma.Logging.LoggingConfigurablePackage.LogLevelsHelper
						.read(_input);
				// prepare for output
				_out = handler.createReply();
				set_default_logLevels(_arg0);
				// no out parameters
			} catch (alma.Logging.IllegalLogLevelsEx _ex0) {
				_out = handler.createExceptionReply();
				alma.Logging.IllegalLogLevelsExHelper.write(_out, _ex0);
			}
			break;
		case 13: // ::activate_component_async
		{
			// read in arguments
			int _arg0 = _input.read_ulong();
			// Arguments come in the order handle, timeout, name, type, code, callback, callback
			// descriptor; the handle is unsigned 32-bit while the timeout is a signed 64-bit
			// value. The reply itself carries no data.
			long _arg1 = _input.read_longlong();
			String _arg2 = _input.read_string();
			String _arg3 = _input.read_string();
			String _arg4 = _input.read_string();
			CBComponentInfo _arg5 = CBComponentInfoHelper.read(_input);
			alma.ACS.CBDescIn _arg6 = alma.ACS.CBDescInHelper.read(_input);
			// prepare for output
			_out = handler.createReply();
			activate_component_async(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5,
					_arg6);
			break;
		}
		case 14: // ::components_available
		{
			// read in arguments
			ComponentInfo[] _arg0 = si.valvivel.maci.ComponentInfoSeqHelper
					.read(_input);
			// prepare for output
			_out = handler.createReply();
			components_available(_arg0);
			break;
		}
		case 15: // ::ping
			// no in parameters
			// prepare for output
			_out = handler.createReply();
			_out.write_boolean(ping());
			break;
		case 16: // ::taggedmessage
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
		case 17: // ::disconnect
			// no in parameters
			// prepare for output
			_out = handler.createReply();
			disconnect();
			break;
		case 18: // ::message
		{
			// read in arguments
			short _arg0 = _input.read_short();
			String _arg1 = _input.read_string();
			// prepare for output
			_out = handler.createReply();
			message(_arg0, _arg1);
			break;
		}
		case 19: // ::refresh_logging_config
			// no in parameters
			// prepare for output
			_out = handler.createReply();
			refresh_logging_config();
			break;
		case 20: // ::restart_component
			try {
				// read in arguments
				int _arg0 = _input.read_ulong();
				// prepare for output
				_out = handler.createReply();
				// The restarted component's reference is written as a generic object reference,
				// since restart_component returns org.omg.CORBA.Object rather than a typed
				// interface.
				_out.write_Object(restart_component(_arg0));
			} catch (alma.maciErrType.CannotRestartComponentEx _ex0) {
				_out = handler.createExceptionReply();
				alma.maciErrType.CannotRestartComponentExHelper.write(_out,
						_ex0);
			}
			break;
		case 21: // ::activate_component
			try {
				// read in arguments
				int _arg0 = _input.read_ulong();
				// Same argument order as the async variant without the callback pair; the
				// ComponentInfo result goes into the normal reply, and only
				// CannotActivateComponentEx becomes an exception reply.
				long _arg1 = _input.read_longlong();
				String _arg2 = _input.read_string();
				String _arg3 = _input.read_string();
				String _arg4 = _input.read_string();
				// prepare for output
				_out = handler.createReply();
				ComponentInfoHelper.write(_out, activate_component(_arg0, _arg1,
						_arg2, _arg3, _arg4));
			} catch (alma.maciErrType.CannotActivateComponentEx _ex0) {
				_out = handler.createExceptionReply();
				alma.maciErrType.CannotActivateComponentExHelper.write(_out,
						_ex0);
			}
			break;
		// Not reached with the current map, since every index in m_opsHash has its own case; an
		// index added without a case would make _invoke return null.
		default:
			break;
		}
		return _out;
	}

	@Override
	public String[] _all_interfaces(POA poa, byte[] obj_id) {
		// The same ids array is returned for every POA and object id, since one servant class
		// implements exactly these interfaces.
		return ids;
	}

}
