/*
 * Carries a message built from the technical description, explanation, fix hint and server
 * message, in that order with nulls dropped, plus a separate user meaning and a status code.
 */
package alma.obsprep.ot.persistence;

import alma.obsprep.util.IHelpfulError;

/**
 * A project could not be stored, retrieved or found. The message holds the technical description
 * followed by the explanation, the advice and the server's reply, where given.
 */
public class PersistenceException extends Exception implements IHelpfulError {

	private final String userMeaning;

	private final int errorCode;

	public PersistenceException(String technical, Throwable cause, String userMeaning, String fixHint,
			String explanation, String serverMessage, int errorCode) {
		// userMeaning is kept out of the message and returned only by getUserMeaning.
		super(join(technical, explanation, fixHint, serverMessage), cause);
		this.userMeaning = userMeaning;
		this.errorCode = errorCode;
	}

	/** The HTTP status the server answered with; a client-side failure has a code below 100. */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Joins the non-null parts with newlines: ("a", null, "b") gives "a\nb", and all-null input
	 * gives "".
	 */
	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				sb.append(sb.length() == 0 ? "" : "\n").append(part);
			}
		}
		return sb.toString();
	}

	@Override
	public String getUserMeaning() {
		return userMeaning;
	}
}
