/*
 * Tests choosing a proposal's PI in the editor against a local web-service endpoint, which the
 * editor finds through a system property set before it starts. All tests share one editor window.
 * Each search opens the dialog from its button, fills the search type and text in one event-thread
 * step, and returns the results table for the test to pick from. Messages shown in option panes
 * are read and closed before the test goes on.
 */
package alma.obsprep.ot.editors.investigator;

import static org.junit.Assert.assertEquals;
import static alma.obsprep.ot.gui.toplevel.ToolUser.find;
import static alma.obsprep.ot.gui.toplevel.ToolUser.inDialog;
import static alma.obsprep.ot.gui.toplevel.ToolUser.waitFor;

import java.awt.Window;
import java.net.ServerSocket;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.models.obsproject.ObsProposalModel;
import alma.obsprep.roledirectory.AllowAllRoleDirectory;
import alma.obsprep.roledirectory.DenyAllRoleDirectory;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.valuetypes.Status;
import alma.obsprep.ot.editors.investigator.tasks.InvestigatorDatabaseTaskFactory.TYPE;
import stubs.investigatordb.InvestigatorDbServer;

/**
 * Starts the editor's own main against the investigator database stand-in and sets the PI through
 * its Select PI... button and the search dialog.
 */
public class PiSummaryEditorTest {

	/**
	 * The endpoint that answers the editor's investigator searches; it is stopped once after all
	 * tests.
	 */
	private static Endpoint server;

	private static PiSummaryEditor editor;

	@BeforeClass
	public static void start() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket closes again before the endpoint
		// binds to it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = InvestigatorDbServer.start(port);
		// Set before main starts the editor, so the editor's lookups go to this port.
		System.setProperty("ot.investigatordb.url", "http://localhost:" + port);
		PiSummaryEditor.main(new String[0]);
		// main returns before the editor can be found, so the test polls the showing windows until
		// one contains it.
		editor = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				PiSummaryEditor e = w.isShowing() ? find(w, PiSummaryEditor.class, null) : null;
				if (e != null) return e;
			}
			return null;
		});
	}

	@AfterClass
	public static void stop() {
		// Tear-down reverses start: first the editor's window, then the endpoint, then the
		// property.
		SwingUtilities.getWindowAncestor(editor).dispose();
		server.stop();
		System.clearProperty("ot.investigatordb.url");
	}

	/** Clicks Select PI... and searches in the dialog that opens; returns the table of users found. */
	private static JTable search(TYPE by, String text) throws Exception {
		// The click is queued rather than awaited; the dialog it opens is then found through its
		// search-type box.
		SwingUtilities.invokeLater(find(editor, AbstractButton.class, "PiSummaryEditor.setPiButton")::doClick);
		Window dialog = SwingUtilities.getWindowAncestor(inDialog(JComboBox.class, "InvestigatorSearchDialog.searchBy"));
		// Search type, query and the search button are set in one event-thread step, so the search
		// runs with both values in place.
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, JComboBox.class, "InvestigatorSearchDialog.searchBy").setSelectedItem(by);
			find(dialog, JTextField.class, "InvestigatorSearchDialog.query").setText(text);
			find(dialog, AbstractButton.class, "InvestigatorSearchDialog.search").doClick();
		});
		// The table may still be empty when returned; chooseFirst waits for rows.
		return find(dialog, JTable.class, "InvestigatorSearchDialog.users");
	}

	/** Chooses the first user listed and takes them. */
	private static void chooseFirst(JTable users) throws Exception {
		// Waits for the search results to arrive before selecting.
		waitFor(() -> users.getRowCount() > 0);
		// Selection and the use button run together on the event thread, queued so that any
		// message the choice shows can be answered.
		SwingUtilities.invokeLater(() -> {
			users.setRowSelectionInterval(0, 0);
			find(SwingUtilities.getWindowAncestor(users), AbstractButton.class, "InvestigatorSearchDialog.use").doClick();
		});
	}

	/** The message shown, which is then closed. */
	private static String message() throws Exception {
		JOptionPane pane = inDialog(JOptionPane.class, null);
		// Setting the value answers the pane and closes its dialog; the message is returned after
		// that.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return String.valueOf(pane.getMessage());
	}

	private static ObsProposal proposal() {
		// The proposal held by the editor's model, read after each choice to see what was set.
		return (ObsProposal) editor.getModel().getDocument();
	}

	@Test
	public void piIsChosenFromTheUsersFound() throws Exception {
		chooseFirst(search(TYPE.NAME, "bassett"));
		JTextField summary = find(editor, JTextField.class, "PiSummaryEditor.piSummary");
		// The summary updates only after the choice, so the test waits for the expected text
		// instead of checking once.
		waitFor(() -> "Bertie Bassett (bertie.bassett@observatory.example)".equals(summary.getText()));
		assertEquals("bbassett", proposal().getPrincipalInvestigator().getUserId());

		// the PI chosen again is refused
		chooseFirst(search(TYPE.EMAIL, "bertie.bassett@observatory.example"));
		// Searching by e-mail finds the same user, who is refused as a duplicate; the message must
		// be answered before the PI is checked again.
		assertEquals("The investigator you selected is already part of your project and will not be duplicated.", message());
		assertEquals("bbassett", proposal().getPrincipalInvestigator().getUserId());
	}

	@Test
	public void noMatchIsSaid() throws Exception {
		JTable users = search(TYPE.UID, "nobody");
		// The no-match message is shown before the table is checked to be empty.
		assertEquals("No matching users found.", message());
		assertEquals(0, users.getRowCount());
		// Cancel closes the search dialog so the next search opens a new one.
		SwingUtilities.invokeAndWait(find(SwingUtilities.getWindowAncestor(users), AbstractButton.class, "Cancel")::doClick);
	}

	@Test
	public void piOfASubmittedProjectFollowsTheRoleDirectory() throws Exception {
		ObsProject project = ObsProject.createObsProject();
		ObsProposal submittedProposal = ObsProposal.createObsProposal();
		// The proposal is attached to a project whose bound document is then put into the phase-1
		// submitted state.
		project.setObsProposal(submittedProposal);
		((alma.entity.xmlbinding.obsproject.ObsProject) project.getmCastor()).setStatus(Status.STATE_PHASE1SUBMITTED);
		ObservingToolController ctrl = ObservingToolController.getMyInstance();
		// Each role directory is installed on the controller's heap before a new editor is built
		// for the same proposal.
		for (RoleDirectory roles : new RoleDirectory[] { new DenyAllRoleDirectory(), new AllowAllRoleDirectory() }) {
			ctrl.heap.setRoleDirectory(roles);
			SwingUtilities.invokeAndWait(() -> {
				PiSummaryEditor submitted = new PiSummaryEditor(new ObsProposalModel(submittedProposal), ctrl);
				// Select PI is enabled only under the allow-all directory and disabled under
				// deny-all.
				assertEquals(roles instanceof AllowAllRoleDirectory,
						find(submitted, AbstractButton.class, "PiSummaryEditor.setPiButton").isEnabled());
			});
		}
	}
}
