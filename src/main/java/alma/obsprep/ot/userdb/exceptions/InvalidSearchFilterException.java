/*
 * Narrower InvalidArgumentException whose fault uses code "128" instead of "129", so handlers that
 * catch the parent type still receive it.
 */
package alma.obsprep.ot.userdb.exceptions;

import javax.xml.ws.WebFault;

@WebFault(name = "ServiceFault", targetNamespace = "")
public class InvalidSearchFilterException extends InvalidArgumentException {

	private static final long serialVersionUID = -3931544027498729141L;

	/**
	 * Separate from the parent's private field. The super constructors still set that field to
	 * "129", but the override below returns this one, so callers see "128".
	 */
	private ServiceFault fault;

	@Override
	public ServiceFault getFaultInfo() {
		return this.fault;
	}

	public InvalidSearchFilterException() {
		fault = new ServiceFault("128", "");
	}

	public InvalidSearchFilterException(String message, Throwable cause) {
		super(message, cause);
		fault = new ServiceFault("128", message);
	}

	/**
	 * Used by the JAX-WS runtime to rebuild the fault on the client.
	 */
	public InvalidSearchFilterException(String message, ServiceFault fault) {
		super(message);
		this.fault = fault;
	}

	public InvalidSearchFilterException(String message) {
		super(message);
		fault = new ServiceFault("128", message);
	}

	public InvalidSearchFilterException(Throwable cause) {
		super(cause);
		fault = new ServiceFault("128", "");
	}

}
