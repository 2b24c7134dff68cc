/*
 * Implemented by a checker that asks a web service and by one that treats every version as
 * current.
 */
package alma.obsprep.services.network.versioncheck;

import java.io.IOException;

/**
 * Tells whether a version of the Observing Tool is the current one.
 */
public interface VersionChecker {

	VersionCheckResult check(String version) throws IOException;
}
