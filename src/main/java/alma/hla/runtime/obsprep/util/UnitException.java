/*
 * An unchecked exception, so conversion methods can declare it without forcing callers to catch
 * it.
 */
package alma.hla.runtime.obsprep.util;

/**
 * Thrown when a unit is not known to the unit map of a value type.
 */
public class UnitException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UnitException(String message) {
		super(message);
	}
}
