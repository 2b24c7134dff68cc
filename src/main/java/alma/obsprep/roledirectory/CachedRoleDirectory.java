/*
 * Wraps another role directory and keeps one canExecute answer per operation in an EnumMap. Logins
 * pass through to the wrapped directory and empty the map. The cancelled flag is kept here, not in
 * the wrapped directory.
 */
package alma.obsprep.roledirectory;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Remembers the answers of another role directory until the credentials change.
 */
public class CachedRoleDirectory implements RoleDirectory {

	private final RoleDirectory base;

	private final Map<OTOperation, Boolean> answers = new EnumMap<OTOperation, Boolean>(OTOperation.class);

	private boolean cancelled;

	public CachedRoleDirectory(RoleDirectory base) {
		this.base = base;
	}

	@Override
	public synchronized boolean canExecute(OTOperation operation) throws IOException {
		// Only completed calls are cached: if base.canExecute throws, nothing is stored and the
		// next call asks again.
		Boolean answer = answers.get(operation);
		if (answer == null) {
			answer = base.canExecute(operation);
			answers.put(operation, answer);
		}
		return answer;
	}

	@Override
	public synchronized boolean setCredentials(String username, String password) throws IOException {
		// The map is cleared before delegating, so even a failed login drops the answers given for
		// the previous user.
		answers.clear();
		return base.setCredentials(username, password);
	}

	@Override
	public boolean isAuthenticated() {
		return base.isAuthenticated();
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
