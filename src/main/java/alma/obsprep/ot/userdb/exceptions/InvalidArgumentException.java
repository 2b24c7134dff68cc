/*
 * Checked exception sent over JAX-WS as a ServiceFault carrying code "129".
 * InvalidSearchFilterException extends it with its own code. Constructors without a message store
 * an empty string in the fault rather than null.
 */
package alma.obsprep.ot.userdb.exceptions;

import javax.xml.ws.WebFault;

@WebFault(name = "ServiceFault", targetNamespace = "")
public class InvalidArgumentException extends Exception {

	private static final long serialVersionUID = -6400759663631416462L;

	private ServiceFault fault;

	public ServiceFault getFaultInfo() {
		return this.fault;
	}

	public InvalidArgumentException() {
		fault = new ServiceFault("129", "");
	}

	public InvalidArgumentException(String message, Throwable cause) {
		super(message, cause);
		fault = new ServiceFault("129", message);
	}

	/**
	 * Used by the JAX-WS runtime to rebuild the fault on the client.
	 */
	public InvalidArgumentException(String message, ServiceFault fault) {
		super(message);
		// On the client the received fault bean is kept as it is, so its code need not be "129".
		this.fault = fault;
	}

	public InvalidArgumentException(String message) {
		super(message);
		fault = new ServiceFault("129", message);
	}

	public InvalidArgumentException(Throwable cause) {
		super(cause);
		fault = new ServiceFault("129", "");
	}

}
