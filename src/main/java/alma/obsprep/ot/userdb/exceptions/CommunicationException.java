/*
 * Checked exception that JAX-WS reports as a ServiceFault SOAP fault. Each constructor except the
 * one given a fault bean builds its own ServiceFault with code "126" and the message, or an empty
 * string when no message is passed.
 */
package alma.obsprep.ot.userdb.exceptions;

import javax.xml.ws.WebFault;

@WebFault(name = "ServiceFault", targetNamespace = "")
public class CommunicationException extends Exception {

	private static final long serialVersionUID = -5303640533567241349L;

	private ServiceFault fault;

	/**
	 * JAX-WS reads this bean to fill the detail of the fault it sends.
	 */
	public ServiceFault getFaultInfo() {
		return this.fault;
	}

	public CommunicationException() {
		fault = new ServiceFault("126", "");
	}

	public CommunicationException(String message, Throwable cause) {
		super(message, cause);
		fault = new ServiceFault("126", message);
	}

	/**
	 * Used by the JAX-WS runtime to rebuild the fault on the client.
	 */
	public CommunicationException(String message, ServiceFault fault) {
		super(message);
		this.fault = fault;
	}

	public CommunicationException(String message) {
		super(message);
		fault = new ServiceFault("126", message);
	}

	public CommunicationException(Throwable cause) {
		super(cause);
		fault = new ServiceFault("126", "");
	}

}
