package alma.obsprep.roledirectory;

/**
 * Refuses every operation, without asking anyone; used while no role service is reachable.
 */
public class DenyAllRoleDirectory implements RoleDirectory {

	private boolean cancelled;

	@Override
	public boolean canExecute(OTOperation operation) {
		return false;
	}

	@Override
	public boolean setCredentials(String username, String password) {
		return false;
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
