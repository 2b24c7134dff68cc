/*
 * Immutable pair of the check's verdict and the latest version as reported. The latest version is
 * null when a web-service answer lacks it.
 */
package alma.obsprep.services.network.versioncheck;

/**
 * The answer of a version check: whether the checked version is current, and the latest one.
 */
public class VersionCheckResult {

	private final boolean current;

	private final String latestVersion;

	public VersionCheckResult(boolean current, String latestVersion) {
		this.current = current;
		this.latestVersion = latestVersion;
	}

	public boolean isCurrent() {
		return current;
	}

	public String getLatestVersion() {
		return latestVersion;
	}
}
