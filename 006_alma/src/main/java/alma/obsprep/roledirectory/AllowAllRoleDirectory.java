package alma.obsprep.roledirectory;

/**
 * Allows every operation to everyone.
 */
public class AllowAllRoleDirectory implements RoleDirectory {

	private boolean cancelled;

	@Override
	public boolean canExecute(OTOperation operation) {
		return true;
	}

	@Override
	public boolean setCredentials(String username, String password) {
		return true;
	}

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
