/*
 * A checked exception that carries only a message.
 */
package alma.hla.runtime.obsprep.util;

/**
 * Thrown when an entity that a reference names cannot be found.
 */
public class UnknownEntityException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownEntityException(String message) {
		super(message);
	}
}
