package alma.obsprep.roledirectory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.URL;

import org.junit.Test;

import stubs.obsprepservice.ObsprepServiceServer;

public class RoleDirectoryTest {

	@Test
	public void allowsAPrivilegedOperationOnlyToAPrivilegedUser() throws Exception {
		HttpServer server = ObsprepServiceServer.start(0, "1.0");
		try {
			RoleDirectory roles = new CachedRoleDirectory(new WebServiceRoleDirectory(
					new URL("http://localhost:" + server.getAddress().getPort() + "/ObsprepSubmissionService")));
			assertTrue(roles.canExecute(OTOperation.SERVICE_PING));
			assertFalse(roles.setCredentials("aaardvark", "wrong"));
			assertFalse(roles.canExecute(OTOperation.CHANGE_PI));
			assertTrue(roles.setCredentials("aaardvark", "aardvark-pw"));
			assertTrue(roles.canExecute(OTOperation.CHANGE_PI));
			assertTrue(roles.setCredentials("bbassett", "bassett-pw"));
			assertFalse(roles.canExecute(OTOperation.CHANGE_PI));
		} finally {
			server.stop(0);
		}
	}
}
