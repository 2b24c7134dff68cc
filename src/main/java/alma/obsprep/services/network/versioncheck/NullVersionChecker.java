/*
 * Answers every check as current, reporting the checked version itself as the latest; it never
 * throws.
 */
package alma.obsprep.services.network.versioncheck;

/**
 * Used offline: knows no other version, so every version counts as current.
 */
public class NullVersionChecker implements VersionChecker {

	@Override
	public VersionCheckResult check(String version) {
		return new VersionCheckResult(true, version);
	}
}
