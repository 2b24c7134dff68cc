/*
 * Checked exception that goOnline throws when a service cannot connect; it carries only a message.
 */
package alma.obsprep.services.network.exceptions;

/**
 * A network service could not be reached.
 */
public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionException(String message) {
		super(message);
	}
}
