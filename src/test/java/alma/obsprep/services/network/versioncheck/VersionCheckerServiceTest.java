/*
 * Checks that a version checker with no host configured still goes online and reports any version
 * as current.
 */
package alma.obsprep.services.network.versioncheck;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionCheckerServiceTest {

	@Test
	public void withoutAHostEveryVersionIsCurrent() throws Exception {
		VersionCheckerService offline = new VersionCheckerService();
		offline.goOnline();
		assertTrue(offline.check("1.0").isCurrent());
	}
}
