package alma.obsprep.util;

/**
 * An error that can tell the user what went wrong in words they understand.
 */
public interface IHelpfulError {

	String getUserMeaning();
}
