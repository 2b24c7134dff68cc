/*
 * Walks one project through a ProjectRepository that talks HTTP to an ObsprepServiceServer: store,
 * query, retrieve, update, a refused stale update, a forced update and delete. The server starts
 * once for the class, on a port the system picks, and stops after it. Expected HTTP statuses
 * arrive as the error code of a PersistenceException, which assertStatus checks.
 */
package alma.obsprep.ot.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.submission.InOut;
import stubs.obsprepservice.ObsprepServiceServer;

/**
 * The archive's projects through the repository, against the submission service stand-in.
 */
public class ProjectRepositoryHttpTest {

	private static HttpServer server;

	@BeforeClass
	public static void start() throws Exception {
		InitServices.initModelSupportClasses();
		// Port 0 asks for any free port; repository() reads the port actually used from the
		// server's address.
		server = ObsprepServiceServer.start(0, "1.0");
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	private static ProjectRepository repository() {
		ProjectRepository repository = new ProjectRepository(new InOut.UserAuthenticatorX() {
			public String[] getCredentials() {
				return new String[] { "bbassett", "bassett-pw" };
			}

			public String[] getCredentialsAgain() {
				return null;
			}
		});
		repository.useHttp("http://localhost:" + server.getAddress().getPort() + "/");
		return repository;
	}

	@Test
	public void storedProjectIsFoundRetrievedUpdatedAndDeleted() throws Exception {
		ObsProject project = ObsProject.createObsProject();
		project.setProjectName("Dust in M31");
		project.setObsProposal(ObsProposal.createObsProposal());
		project.getObsProposal().getPrincipalInvestigator().setFullName("Zoe Zebra");
		ProjectRepository repository = repository();

		ObsProject stored = repository.store(project, IProjectRepository.Variant.submit, null);
		String code = stored.getCode();
		// Each row starts with the project code and then the project name. With these arguments
		// the lower-case term still finds the investigator's name set above.
		String[][] rows = repository.query2(0, "zebra", false, true, null);
		assertEquals(1, rows.length);
		assertEquals(code, rows[0][0]);
		assertEquals("Dust in M31", rows[0][1]);
		assertEquals(0, repository.query2(1, "zebra", false, true, null).length);
		assertEquals(1, repository.query2(1, "Dust in M31", true, false, null).length);

		ObsProject retrieved = repository.retrieve(code, IProjectRepository.RetrieveVariant.retrieve);
		assertEquals(stored.toXml(), retrieved.toXml());
		// Storing the retrieved copy keeps its code, so it updates the stored project instead of
		// adding another.
		assertEquals(code, repository.store(retrieved, IProjectRepository.Variant.submit, null).getCode());
		// the first version would overwrite the update, unless forced
		assertStatus(409, () -> repository.store(stored, IProjectRepository.Variant.submit, null));
		// forceupdate stores the stale version where submit was refused.
		repository.store(stored, IProjectRepository.Variant.forceupdate, null);

		repository.delete(code);
		assertStatus(404, () -> repository.retrieve(code, IProjectRepository.RetrieveVariant.retrieve));
		// After the delete even a forced store gets 404, so it does not recreate the project.
		assertStatus(404, () -> repository.store(stored, IProjectRepository.Variant.forceupdate, null));
	}

	/**
	 * Lets the lambdas throw the checked PersistenceException, which a Runnable cannot.
	 */
	private interface Request {
		void send() throws PersistenceException;
	}

	/**
	 * Any exception other than PersistenceException propagates and errors the test instead of
	 * failing it.
	 */
	private static void assertStatus(int status, Request request) {
		try {
			request.send();
			fail("no error " + status);
		} catch (PersistenceException e) {
			assertEquals(e.getMessage(), status, e.getErrorCode());
		}
	}
}
