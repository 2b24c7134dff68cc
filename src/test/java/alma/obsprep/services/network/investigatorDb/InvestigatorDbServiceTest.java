/*
 * Runs the investigator database client against a local stub web service started once for the
 * class on a free port. It checks searches by name, email and uid, the fault raised when a list
 * contains an email that does not match, and that a failed connection leaves the client offline.
 */
package alma.obsprep.services.network.investigatorDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alma.obsprep.ot.userdb.User;
import alma.obsprep.ot.userdb.exceptions.InvalidArgumentException;
import alma.obsprep.services.network.exceptions.ConnectionException;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.investigatordb.InvestigatorDbServer;

public class InvestigatorDbServiceTest {

	private static int port;
	private static Endpoint server;

	@BeforeClass
	public static void startService() throws Exception {
		port = freePort();
		server = InvestigatorDbServer.start(port);
	}

	@AfterClass
	public static void stopService() {
		server.stop();
	}

	private static int freePort() throws Exception {
		// Binding port 0 lets the system choose a free port; the socket closes on return so the
		// port can be bound again.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void searchesThroughTheWebService() throws Exception {
		InvestigatorDbService service = new InvestigatorDbService();
		service.setUrl("http://localhost:" + port + "/");
		service.goOnline();
		assertTrue(service.isOnline());
		List<User> found = service.matchName(Arrays.asList("bassett", "celia")).getMatches();
		assertEquals(2, found.size());
		assertEquals("Bassétt", found.get(1).getSurname());
		assertEquals("aaardvark", service.matchEmail("adrian.aardvark@observatory.example").getMatches().get(0).getUid());
		assertEquals("N/A", service.matchUid("eeel").getMatches().get(0).getAffiliation());
		try {
			service.matchEmail(Arrays.asList("adrian.aardvark@observatory.example", "nobody"));
			fail();
		} catch (InvalidArgumentException e) {
			// Only the fault code is checked, not the message.
			assertEquals("129", e.getFaultInfo().getCode());
		}
	}

	@Test(expected = ConnectionException.class)
	public void unreachableServiceStaysOffline() throws Exception {
		InvestigatorDbService service = new InvestigatorDbService();
		// Nothing listens on a port that was just released, so going online fails.
		service.setUrl("http://localhost:" + freePort());
		try {
			service.goOnline();
		} finally {
			// Checked in finally, so the offline state is asserted while the expected exception
			// propagates.
			assertFalse(service.isOnline());
		}
	}
}
