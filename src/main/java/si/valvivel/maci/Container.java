/*
 * Declares the container's CORBA object type, combining container, client and
 * logging-configuration operations.
 */
package si.valvivel.maci;

import alma.Logging.LoggingConfigurable;

public interface Container extends si.valvivel.maci.ContainerOperations,
		org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity,
		si.valvivel.maci.Client, LoggingConfigurable {
}
