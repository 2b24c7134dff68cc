/*
 * A checked exception with no message or fields of its own; callers must catch or declare it.
 */
package alma.obsprep.ot.valdef.obsproject;

/**
 * Thrown when the visits of a science goal follow each other round in a loop.
 */
public class LoopingTimeConstraintsException extends Exception {

	private static final long serialVersionUID = 1L;
}
