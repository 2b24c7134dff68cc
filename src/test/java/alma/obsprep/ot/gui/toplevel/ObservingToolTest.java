/*
 * Drives the whole tool end to end. `start` points user.home at a fresh temporary directory, turns
 * on debug mode, runs main and keeps the one GUI. Tests click menu items later on the event
 * thread, then poll with waitFor until the model or the components show the result, because the
 * work happens asynchronously. All tests share the same running tool and home directory, so each
 * makes its own proposal or file instead of relying on what an earlier test left.
 */
package alma.obsprep.ot.gui.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static alma.obsprep.ot.gui.toplevel.ToolUser.find;
import static alma.obsprep.ot.gui.toplevel.ToolUser.inDialog;
import static alma.obsprep.ot.gui.toplevel.ToolUser.waitFor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.help.CSH;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.bo.obsproject.data.SinglePointData;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.investigator.PiSummaryEditor;
import alma.obsprep.ot.editors.schedblock.SpectralWindowEditor;
import alma.obsprep.ot.editors.sciencegoals.EstimatedTimeInfoBuilderTest;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;

/**
 * Starts the tool as its main does and drives its main window through the menus.
 */
public class ObservingToolTest {

	/**
	 * Temporary home of the run; saved projects are written here, and the preferences test expects
	 * it as the favourite directory.
	 */
	private static File home;

	private static ObservingToolGui gui;

	@BeforeClass
	public static void start() throws Exception {
		home = Files.createTempDirectory("home").toFile();
		// Set before main, so files the tool keeps under the user's home go to the temporary one.
		System.setProperty("user.home", home.getPath());
		// Debug mode provides the Debug menu and its Check Help IDs item used below.
		System.setProperty("ot.debug", "true");
		ObservingTool.main(new String[0]);
		// The GUI is read right after main returns and shared by every test.
		gui = ObservingToolController.getMyInstance().getGui();
	}

	/** Chooses the menu item, named or captioned so, later on the event thread. */
	private static void menu(String item) {
		// The item is matched by component name or by its caption, searched through the menus'
		// popups too.
		AbstractButton b = find(gui.frame.getJMenuBar(), AbstractButton.class, item);
		assertNotNull(item, b);
		// invokeLater rather than invokeAndWait, because the click may open a modal dialog such as
		// a file chooser that would block the caller; the test then finds and answers that dialog.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Adds a science goal to a new proposal through the menus; returns the goal once added. */
	private static ScienceGoal newScienceGoal() throws Exception {
		// The current project is kept so the new one is recognised by identity.
		ObsProject before = gui.getActiveProject();
		menu("Menu.NewProp");
		// Returns null, and so keeps waiting, until a different project is active.
		ObsProject project = waitFor(() -> gui.getActiveProject() != before ? gui.getActiveProject() : null);
		menu("Add Science Goal");
		// Polls until the proposal holds exactly one goal, then returns that goal.
		return waitFor(() -> project.getObsProposal().getAbstractScienceGoalScienceGoal().length == 1
				? project.getObsProposal().getAbstractScienceGoalScienceGoal()[0] : null);
	}

	private static void choose(File file) throws Exception {
		// Waits for a showing dialog with a file chooser. Approving it on the event thread closes
		// the dialog and lets the waiting menu action continue.
		JFileChooser fc = inDialog(JFileChooser.class, null);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
	}

	@Test
	public void windowHasItsMenusAndToolBar() {
		assertTrue(gui.frame.isShowing());
		// Menus are found by their component names, not by their captions.
		for (String m : new String[] { "FileMenu", "EditMenu", "ViewMenu", "SearchMenu", "ToolMenu", "HelpMenu" }) {
			assertNotNull(m, find(gui.frame.getJMenuBar(), JMenu.class, m));
		}
		assertNotNull(find(gui.frame.getJMenuBar(), JMenu.class, "Debug"));
		// More than 20 toolbar components serves as a rough check that the toolbar was filled.
		assertTrue(find(gui.frame.getContentPane(), JToolBar.class, null).getComponentCount() > 20);
	}

	@Test
	public void newProposalSavedAndOpenedAgain() throws Exception {
		menu("Menu.NewProp");
		ObsProject made = waitFor(gui::getActiveProject);
		ProjectTree tree = gui.primaryProjectCompartment().getProjectTreePanels().getPhase1Tree().getTree();
		// The phase 1 tree is rooted at the new proposal.
		assertEquals(made.getObsProposal(), tree.getRoot());

		File file = new File(home, "saved.aot");
		menu("Menu.Save");
		choose(file);
		// Saving finishes after the chooser closes, so the test polls until the file exists.
		waitFor(file::exists);

		menu("Menu.NewProj");
		// A new project has no proposal, which tells it apart from the saved one.
		waitFor(() -> gui.getActiveProject() != made && gui.getActiveProject().getObsProposal() == null);
		menu("Menu.Open");
		choose(file);
		// The opened project is recognised by the compartment's file location matching the saved
		// file.
		ObsProject read = waitFor(() -> file.equals(gui.primaryProjectCompartment().getFileLocation()) ? gui.getActiveProject() : null);
		// Entity IDs of both project and proposal survive the round trip.
		assertEquals(made.getEntityID(), read.getEntityID());
		assertEquals(made.getObsProposal().getEntityID(), read.getObsProposal().getEntityID());

		// the selected object's editor area: the proposal's PI
		BusinessObject proposal = read.getObsProposal();
		// Selection must happen on the event thread; the editor area then shows the PI summary.
		SwingUtilities.invokeAndWait(() -> gui.primaryProjectCompartment().getProjectTreePanels().select(proposal));
		waitFor(() -> find(gui.frame.getContentPane(), PiSummaryEditor.class, null));
	}

	@Test
	public void spectralWindowOfAGeneratedSchedBlockShowsItsEditor() throws Exception {
		ObsProject before = gui.getActiveProject();
		menu("Menu.NewProp");
		ObsProject project = waitFor(() -> gui.getActiveProject() != before ? gui.getActiveProject() : null);
		// The goal is built in memory and added straight to the proposal, so generation has a
		// target and a 345.796 GHz window to work from.
		ScienceGoal goal = ScienceGoalData.createScienceGoal();
		goal.getPerformanceParameters().getRepresentativeFrequency().setContentAndUnit(345.796, "GHz");
		goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(1, "arcsec");
		goal.getPerformanceParameters().getDesiredSensitivity().setContentAndUnit(1, "mJy");
		TargetParameters target = TargetParametersData.createTargetParameters();
		target.getSourceCoordinates().getLatitude().setContentAndUnit(-30, "deg");
		target.addField(SinglePointData.createSinglePoint());
		goal.addTargetParameters(target);
		goal.getSpectralSetupParameters().addScienceSpectralWindow(0, 1,
				ScienceSpectralWindow.createScienceSpectralWindow(345.796, "CO 3-2", 468.75, 0.244));
		project.getObsProposal().addAbstractScienceGoal(goal);
		// Phase 2 generation turns the goal into scheduling blocks, and the test polls for the
		// first one.
		menu("Menu.Ph2Gen");
		SchedBlock sb = waitFor(() -> project.getObsPlan().getSchedBlock().length > 0 ? project.getObsPlan().getSchedBlock()[0] : null);
		// The window is reached through the second observing group's first target and the first
		// baseband of its correlator configuration.
		AbstractSpectralWindow spw = sb.getObservingGroup()[1].getOrderedTarget()[0].getTarget().getSpectralSpec()
				.getCorrelatorConfiguration().getBaseBandConfig()[0].getSpectralWindow()[0];
		SwingUtilities.invokeAndWait(() -> gui.primaryProjectCompartment().getProjectTreePanels().select(spw));
		SpectralWindowEditor editor = waitFor(() -> find(gui.frame.getContentPane(), SpectralWindowEditor.class, null));
		// The editor shows the name and bandwidth carried over from the goal's window.
		assertEquals("CO 3-2", ((JTextField) editor.retrieve(SpectralWindowEditor.NAME_FID)).getText());
		assertEquals("468.75 MHz", ((JTextField) editor.retrieve(SpectralWindowEditor.EFF_BANDWIDTH_FID)).getText());
	}

	@Test
	public void addScienceGoalAddsANewGoalShownInItsEditor() throws Exception {
		ScienceGoal goal = newScienceGoal();
		SingleFieldScienceGoalEditor editor = waitFor(() -> find(gui.frame.getContentPane(), SingleFieldScienceGoalEditor.class, null));
		// The editor's model holds the very goal object that was added.
		assertSame(goal, editor.getModel().getDocument());
	}

	@Test
	public void validateCountsTheProblemsAndShowsThem() throws Exception {
		// The project is exported with ImpexFactory and opened through the menu, so validation
		// runs on what was read back.
		ObsProject project = ObsProject.createObsProject();
		project.setObsProposal(ObsProposal.createObsProposal());
		project.getObsProposal().addAbstractScienceGoal(EstimatedTimeInfoBuilderTest.goal(0.1, -30, 1));
		ScienceGoal unreachable = EstimatedTimeInfoBuilderTest.goal(0.1, -30, 1);
		// The second goal gets a far finer resolution, a request for more time and a desired time,
		// so validation finds problems in it.
		unreachable.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(0.001, "arcsec");
		((PerformanceParametersT) unreachable.getPerformanceParameters().getmCastor()).setNeedsMoreTime(true);
		unreachable.getPerformanceParameters().getDesiredTime().setContentAndUnit(1, "h");
		project.getObsProposal().addAbstractScienceGoal(unreachable);
		File file = new File(home, "goals.aot");
		try (OutputStream out = new FileOutputStream(file)) {
			ImpexFactory.exportProject(project, out);
		}
		menu("Menu.Open");
		choose(file);
		ObsProject read = waitFor(() -> file.equals(gui.primaryProjectCompartment().getFileLocation()) ? gui.getActiveProject() : null);

		menu("Menu.Validate");
		// Validation reports its counts in a label found by that text.
		waitFor(() -> find(gui.frame.getContentPane(), JLabel.class, "1 error, 1 warning"));
		menu("Menu.NextProb");
		// Next Problem must select the second goal's performance parameters, which is where its
		// problem lies.
		BusinessObject shown = read.getObsProposal().getAbstractScienceGoalScienceGoal()[1].getPerformanceParameters();
		waitFor(() -> gui.primaryProjectCompartment().getProjectTreePanels().getSelectedObject() == shown);
	}

	@Test
	public void fileThatIsNoProjectIsRefused() throws Exception {
		File bad = new File(home, "bad.aot");
		// Plain text, so reading it as a project fails.
		Files.write(bad.toPath(), "not a project".getBytes());
		ObsProject before = gui.getActiveProject();
		menu("Menu.Open");
		choose(bad);
		JOptionPane pane = inDialog(JOptionPane.class, null);
		// An error dialog names the file. Once it is answered, the active project stays the same.
		assertTrue(String.valueOf(pane.getMessage()).contains("Cannot open bad.aot"));
		// Setting the pane's value answers the dialog as the OK button does.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		assertEquals(before, gui.getActiveProject());
	}

	@Test
	public void preferencesSavedAreReadAtTheNextStart() throws Exception {
		// The perspective item is found by its caption; the controller's preferences record the
		// choice.
		menu("Activate Perspective 2");
		waitFor(() -> "2".equals(ObservingToolController.getMyInstance().getPreferences().getPerspective()));
		// The favourite directory for project files is the selected file's directory, which here
		// is the temporary home.
		GuiFactory.getFactory().giveFileChooser("ProjectFiles").setSelectedFile(new File(home, "x.aot"));
		// The job collects the current state into the preferences and saves them; the file is then
		// loaded afresh, as the next start would load it.
		ObservingToolController.getMyInstance().jobCollectAndSavePreferences().go();

		ObsToolUserPrefs read = ObsToolUserPrefs.load(ObsToolUserPrefs.file());
		assertEquals("2", read.getPerspective());
		assertEquals(home.getAbsolutePath(), java.util.Arrays.stream(read.getFavoriteDirectory())
				.filter(d -> "ProjectFiles".equals(d.getKey())).findFirst().get().getDir());
	}

	/** Shows a new science goal in the main window, and what Debug > Check Help IDs prints then. */
	private static String[] checkHelpIds(String missingId) throws Exception {
		// Waits until the editor shows this new goal, not one left by an earlier test.
		ScienceGoal goal = newScienceGoal();
		waitFor(() -> {
			SingleFieldScienceGoalEditor editor = find(gui.frame.getContentPane(), SingleFieldScienceGoalEditor.class, null);
			return editor != null && editor.getModel().getDocument() == goal;
		});
		if (missingId != null) {
			// Giving the first group panel a help ID that is not in the help set makes the check
			// report it.
			CSH.setHelpIDString(find(gui.frame.getContentPane(), EditorWithGridBagLayout.GroupPanel.class, null), missingId);
		}
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// System.out is swapped to capture what the check prints. It is restored in finally, so
		// later tests print normally even if the click fails.
		System.setOut(new PrintStream(printed, true));
		try {
			// invokeAndWait makes sure all output is printed before the capture ends.
			SwingUtilities.invokeAndWait(find(gui.frame.getJMenuBar(), AbstractButton.class, "Check Help IDs")::doClick);
		} finally {
			System.setOut(out);
		}
		// The output is split at the heading of the bad mappings: the first part lists the good
		// mappings, and a second part exists only if some ID is bad.
		return printed.toString().split("Bad Component Reference Manual ID Mappings\\s*-+\\s*");
	}

	@Test
	public void helpIdsOfTheScienceGoalEditorAreInTheHelpSet() throws Exception {
		String[] lists = checkHelpIds(null);
		for (String page : new String[] { "General", "Field Setup", "Spectral Setup", "Calibration Setup",
				"Control and Performance", "Technical Justification" }) {
			// Each tab page of the goal editor maps to its own table-of-contents entry.
			assertTrue(lists[0], lists[0].contains("--> TOC-Phase 1 and Phase 2 Science Goals-" + page + "\n"));
		}
		// A single part means no bad mapping was printed.
		assertEquals(1, lists.length);
	}

	@Test
	public void helpIdMissingFromTheHelpSetIsReported() throws Exception {
		String[] lists = checkHelpIds("TOC-No such topic");
		// The bad entry is printed as the component's name, an arrow and the ID.
		assertEquals("SgNoteEditor --> TOC-No such topic", lists[1].trim());
	}
}
