package alma.obsprep.ot.userdb.exceptions;

/**
 * The fault bean of the investigator database service: an error code and its message.
 */
public class ServiceFault {

	private String code;

	private String message;

	public ServiceFault(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
