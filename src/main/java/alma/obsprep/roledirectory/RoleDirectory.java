/*
 * Contract that gates Observing Tool operations: set credentials first, then ask canExecute for
 * each operation. isCancelled and setCancelled hold the user's choice to stop logging in.
 */
package alma.obsprep.roledirectory;

import java.io.IOException;

/**
 * Tells which operations the authenticated user may execute.
 */
public interface RoleDirectory {

	boolean canExecute(OTOperation operation) throws IOException;

	/** Authenticates the user; returns whether that succeeded. */
	boolean setCredentials(String username, String password) throws IOException;

	boolean isAuthenticated();

	/** Whether the user cancelled the login, so that no more logins are asked for. */
	boolean isCancelled();

	void setCancelled(boolean cancelled);
}
