/*
 * Base of the allow-all and deny-all directories. One constructor flag answers both canExecute and
 * setCredentials, ignoring the operation and credentials. Only the cancelled flag can change.
 */
package alma.obsprep.roledirectory;

/**
 * Gives the same answer to every operation and every login, without asking anyone.
 */
abstract class FixedRoleDirectory implements RoleDirectory {

	private final boolean answer;

	private boolean cancelled;

	FixedRoleDirectory(boolean answer) {
		this.answer = answer;
	}

	@Override
	public boolean canExecute(OTOperation operation) {
		return answer;
	}

	@Override
	public boolean setCredentials(String username, String password) {
		// A deny-all directory therefore rejects every login as well.
		return answer;
	}

	/** There is nobody to log in to, so no login is asked for. */
	@Override
	public boolean isAuthenticated() {
		return true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
