/*
 * Checked exception that JAX-WS maps to a ServiceFault with code "127". Constructors without a
 * message put an empty string, not null, in the fault, and the constructor given a fault bean
 * keeps it unchanged.
 */
package alma.obsprep.ot.userdb.exceptions;

import javax.xml.ws.WebFault;

@WebFault(name = "ServiceFault", targetNamespace = "")
public class InvestigatorDatabaseException extends Exception {

	private static final long serialVersionUID = 5420228712944946078L;

	private ServiceFault fault;

	public ServiceFault getFaultInfo() {
		return this.fault;
	}

	public InvestigatorDatabaseException() {
		fault = new ServiceFault("127", "");
	}

	public InvestigatorDatabaseException(String message, Throwable cause) {
		super(message, cause);
		fault = new ServiceFault("127", message);
	}

	/**
	 * Used by the JAX-WS runtime to rebuild the fault on the client.
	 */
	public InvestigatorDatabaseException(String message, ServiceFault fault) {
		super(message);
		this.fault = fault;
	}

	public InvestigatorDatabaseException(String message) {
		super(message);
		fault = new ServiceFault("127", message);
	}

	/**
	 * With only a cause, Exception takes its message from cause.toString(), but the fault still
	 * gets an empty string.
	 */
	public InvestigatorDatabaseException(Throwable cause) {
		super(cause);
		fault = new ServiceFault("127", "");
	}

}
