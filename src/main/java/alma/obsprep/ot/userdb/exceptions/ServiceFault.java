/*
 * Carries a fault's code and message as a JAXB bean: field access lets JAXB read and write the two
 * private fields directly, and the no-argument constructor lets it create instances when
 * unmarshalling.
 */
package alma.obsprep.ot.userdb.exceptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The fault bean of the investigator database service: an error code and its message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceFault {

	private String code;

	private String message;

	public ServiceFault() {
	}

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
