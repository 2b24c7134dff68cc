/*
 * Unchecked, and its only constructor takes a cause alongside the message.
 */
package alma.hla.runtime.obsprep.util;

/**
 * Thrown when a business object cannot be written as XML or read back from it.
 */
public class XmlConversionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public XmlConversionException(String message, Throwable cause) {
		super(message, cause);
	}
}
