/*
 * Checked, so code that resolves part references must handle or declare it; it carries only a
 * message.
 */
package alma.hla.runtime.obsprep.util;

/**
 * Thrown when a part of an entity that a reference names cannot be found.
 */
public class UnknownEntityPartException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownEntityPartException(String message) {
		super(message);
	}
}
