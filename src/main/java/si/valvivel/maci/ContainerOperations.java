package si.valvivel.maci;

import alma.ACS.CBDescIn;
import alma.Logging.LoggingConfigurableOperations;
import alma.maciErrType.CannotActivateComponentEx;
import alma.maciErrType.CannotDeactivateComponentEx;
import alma.maciErrType.CannotRestartComponentEx;
import alma.maciErrType.ComponentDeactivationFailedEx;
import alma.maciErrType.ComponentDeactivationUncleanEx;

/**
 * A container offers these operations on top of those of a client and of logging configuration.
 * ContainerPOA dispatches remote calls to them by operation name.
 */
public interface ContainerOperations extends si.valvivel.maci.ClientOperations, LoggingConfigurableOperations
{
	/* constants */
	static final String ContainerStatusStartupBeginMsg = "ContainerStatusMsg: Startup begins";
	/**
	 * Every status message shares the "ContainerStatusMsg: " prefix. Startup, ORB initialization,
	 * manager access and component autoloading each have a begin and an end marker.
	 */
	static final String ContainerStatusStartupEndMsg = "ContainerStatusMsg: Startup ends";
	static final String ContainerStatusORBInitBeginMsg = "ContainerStatusMsg: ORB initialization begins";
	static final String ContainerStatusORBInitEndMsg = "ContainerStatusMsg: ORB initialization ends";
	static final String ContainerStatusMgrInitBeginMsg = "ContainerStatusMsg: Manager access initialization begins";
	static final String ContainerStatusMgrInitEndMsg = "ContainerStatusMsg: Manager access initialization ends";
	static final String ContainerStatusCompAutoloadBeginMsg = "ContainerStatusMsg: Automatic component loading begins";
	static final String ContainerStatusCompAutoloadEndMsg = "ContainerStatusMsg: Automatic component loading ends";
	/**
	 * The ready status message carries no begin/end pairing.
	 */
	static final String ContainerStatusReadyMsg = "ContainerStatusMsg: Ready";
	
	/* operations  */
	/**
	 * Used to get this client or container handle
	 */
	int get_handle();
	/**
	 * Activates/starts component if it is of correct type and not already active.
	 * The timeout specifies the time for which component should be started.
	 */
	ComponentInfo activate_component(/* i */int h, /* i */long timeout, /* i */String name,
			/* i */String type, /* i */String code) throws CannotActivateComponentEx;
	/**
	 * Activates/starts component if it is of correct type and not already active.
	 * The timeout specifies the time for which component should be started.
	 * The result is delivered through the given callback.
	 */
	void activate_component_async(/* i */int h, /* i */long timeout, /* i */String name,
			/* i */String type, /* i */String code, /* i */CBComponentInfo cb, /* i */CBDescIn desc);
	/**
	 * Deactivates/stops component if it is active.
	 */
	void deactivate_component(/* i */int h)	throws CannotDeactivateComponentEx, ComponentDeactivationUncleanEx, ComponentDeactivationFailedEx;
	/**
	 * Shuts this container down.
	 */
	void shutdown(/* i */int h);
	/**
	 * Returns ComponentInfo for components with the specified handles.
	 */
	ComponentInfo[] get_component_info(/* i */int h[]);
	/**
	 * Restart/reactivate existing component. The reference to the component
	 * is returned.
	 */
	org.omg.CORBA.Object restart_component(/* i */ int h)	throws CannotRestartComponentEx;
	/**
	 * Changes order in which components are shut down.
	 */
	void set_component_shutdown_order(/* i */int h[]);
}
