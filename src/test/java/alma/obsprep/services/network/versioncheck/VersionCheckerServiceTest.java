package alma.obsprep.services.network.versioncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import stubs.obsprepservice.ObsprepServiceServer;

public class VersionCheckerServiceTest {

	@Test
	public void tellsOfANewerVersionAndIsCurrentOffline() throws Exception {
		HttpServer server = ObsprepServiceServer.start(0, "10.2.1");
		try {
			VersionCheckerService service = new VersionCheckerService();
			service.setUrl("http://localhost:" + server.getAddress().getPort() + "/");
			service.goOnline();
			VersionCheckResult older = service.check("10.1");
			assertFalse(older.isCurrent());
			assertEquals("10.2.1", older.getLatestVersion());
			assertTrue(service.check("10.10").isCurrent());
		} finally {
			server.stop(0);
		}
		VersionCheckerService offline = new VersionCheckerService();
		offline.goOnline();
		assertTrue(offline.check("1.0").isCurrent());
	}
}
