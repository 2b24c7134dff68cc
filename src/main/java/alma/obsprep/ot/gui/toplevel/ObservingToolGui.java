/*
 * Builds the main window around one project compartment, the single open project with its file,
 * trees, actions and problem model, so the primary and active accessors return the same thing. The
 * constructor wires the menus and tool bar from GuiFactory, registers editors and validators, and
 * lays out the trees on the left and the editors over the feedback tabs on the right. It also lets
 * preferences switch the tree layout. Archive work goes through remote, which runs requests as a
 * background job and hands results back to the event thread. File work goes through ImpexFactory.
 */
package alma.obsprep.ot.gui.toplevel;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.logging.Level;

import javax.help.HelpBroker;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.filechooser.FileNameExtensionFilter;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.widgets.IndeterminateProgressMonitor;
import alma.obsprep.ot.actions.OTActions;
import alma.obsprep.ot.editors.investigator.PiSummaryEditor;
import alma.obsprep.ot.editors.sciencegoals.EstimatedTimeInfoBuilder;
import alma.obsprep.ot.editors.schedblock.SpectralWindowEditor;
import alma.obsprep.ot.gui.feedback.ProblemTableModel;
import alma.obsprep.ot.models.obsproject.ObsProposalModel;
import alma.obsprep.ot.models.schedblock.SpectralWindowModel;
import alma.obsprep.ot.persistence.IProjectRepository;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.MendMyStruct;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreePanels;
import alma.obsprep.ot.project.transfer.BOTransferHandler;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.ot.valdef.ValidatorSet;
import alma.obsprep.ot.valdef.obsproject.PerformanceParametersValidator;
import alma.obsprep.ot.valdef.others.TestBoCanFindProjectValidator;
import alma.obsprep.ot.valdef.others.TestBoParentValidator;
import alma.obsprep.ot.valdef.others.TestEntityKnowsProjectValidator;
import alma.obsprep.ot.valdef.others.TestEntityRefsNotBrokenValidator;
import alma.obsprep.ot.valdef.others.TestObjectStatusValidator;
import alma.obsprep.ot.valdef.others.TestObsUnitKnowsProjectValidator;
import alma.obsprep.ot.valdef.others.TestTargetAttachmentsValidator;
import alma.obsprep.problems.Problem;
import alma.obsprep.services.generator.refactored.sbbuilder.TwelveMSBGenerator;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;
import alma.obsprep.services.sfi.SingleFieldScienceGoalModel;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.IHelpfulError;
import alma.obsprep.util.LoggingSetup;
import alma.obsprep.util.job.AbstractJob;
import alma.obsprep.util.job.JobUtility;

/**
 * The main window: menus and tool bar, the trees of the open project, the editors of the selected
 * object, and the problems, information and log of the tool. The Debug menu is shown when the
 * system property ot.debug is true.
 */
public class ObservingToolGui {

	/** Key of the file chooser of project files, whose folder is kept in the preferences. */
	private static final String PROJECT_FILES = "ProjectFiles";

	public final JFrame frame;

	private final ObservingToolController controller;

	private final GuiFactory factory = GuiFactory.getFactory();

	private final ProjectCompartment compartment;

	private final Editors editors = new Editors();

	private final ValidatorSet validators = new ValidatorSet();

	private final GuiFactory.Problems problems;

	private final GuiFactory.Information information;

	private final JTabbedPane feedback = new JTabbedPane();

	private final JScrollPane editorsArea;

	private final JSplitPane editorsAndFeedback;

	/**
	 * Holds the current tree panels; layTrees swaps its content when the layout changes.
	 */
	private final JPanel treesHolder = new JPanel(new BorderLayout());

	/** Cut, copy, paste and drag-and-drop in the project trees. */
	private final BOTransferHandler transfer;

	/**
	 * Made on first request by getPreferencesDialog.
	 */
	private PreferencesDialog preferencesDialog;

	/**
	 * Made on the first find and then reused, keeping its last results.
	 */
	private FindProjectDialog findDialog;

	/**
	 * At most one monitor is kept; showProgressMonitor closes the previous one.
	 */
	private IndeterminateProgressMonitor progressMonitor;

	/**
	 * Created on the first showHelp, from the reference manual's help set.
	 */
	private HelpBroker helpBroker;

	/** How the trees are laid out, see ProjectTreePanels. */
	private boolean treesMethod;

	/** The open project, its file, its trees, actions and problems. */
	public class ProjectCompartment {

		private ObsProject project;

		private File fileLocation;

		private ProjectTreePanels treePanels;

		private final OTActions.ProjectTied actions = new OTActions.ProjectTied(ObservingToolGui.this);

		/**
		 * Shared by the problems tab, the problem printer and validate; setPrimaryProject clears
		 * it.
		 */
		private final ProblemTableModel problemModel = new ProblemTableModel();

		public ProjectTreePanels getProjectTreePanels() {
			return treePanels;
		}

		public File getFileLocation() {
			return fileLocation;
		}

		public OTActions.ProjectTied getProjectTiedActions() {
			return actions;
		}
	}

	public ObservingToolGui(ObservingToolController controller) {
		this.controller = controller;
		// Registered before the actions are made, so the controller's getGui already returns this
		// window while they are built.
		controller.heap.setGui(this);
		OTActions.ApplicationWide appActions = new OTActions.ApplicationWide(controller, this);
		factory.setApplicationWideActions(appActions);
		// The first argument answers, each time it is asked, whether the disableOusCompProtect
		// action is selected; an unset value counts as false. The second lets the handler refresh
		// the trees and select an object.
		transfer = new BOTransferHandler(
				() -> Boolean.TRUE.equals(appActions.disableOusCompProtect.getValue(Action.SELECTED_KEY)), this::showChange);
		frame = factory.giveFrame();
		frame.setName("MainFrame");
		GuiFactory.setParentWindow(frame);
		compartment = new ProjectCompartment();
		OTActions.ProjectTied actions = compartment.actions;

		JMenuBar bar = new JMenuBar();
		bar.add(factory.giveFileMenu(actions));
		bar.add(factory.giveEditMenu(actions));
		bar.add(factory.giveViewMenu(actions));
		bar.add(factory.giveSearchMenu());
		bar.add(factory.giveToolMenu(actions));
		bar.add(factory.giveHelpMenu());
		if (Boolean.getBoolean("ot.debug")) bar.add(factory.giveDebugMenu(controller));
		frame.setJMenuBar(bar);

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		for (Action a : factory.giveToolBarActions(actions)) {
			// A null action in the list marks a separator.
			if (a == null) {
				toolBar.addSeparator();
			} else {
				JButton b = toolBar.add(a);
				b.setToolTipText((String) a.getValue(Action.NAME));
			}
		}

		problems = (GuiFactory.Problems) factory.giveProblems();
		problems.setModel(compartment.problemModel);
		// The action command of a table event carries an index as text; it is parsed to find the
		// problem to show.
		problems.addTableActionListener(e -> showProblem(problems.get(Integer.parseInt(e.getActionCommand()))));
		factory.giveProblemPrinter(this).setModel(compartment.problemModel);
		information = (GuiFactory.Information) factory.giveInformation();
		final GuiFactory.LoggingPanel logging = (GuiFactory.LoggingPanel) factory.giveLogging();
		// Messages forwarded at Level.WARNING are added to the logging tab on the event thread,
		// because the logger may be called from another thread.
		LoggingSetup.forward(Level.WARNING, msg -> SwingUtilities.invokeLater(() -> logging.addMessage(msg)));
		feedback.addTab("Problems", problems);
		feedback.addTab("Information", factory.giveScrollPane(information));
		feedback.addTab("Logging", factory.giveScrollPane(logging));

		// makeEditors shows the editors of every class the object is an instance of. A science
		// goal therefore gets two editors, the estimated-time view first.
		editors.register(ObsProposal.class, op -> new PiSummaryEditor(new ObsProposalModel(op), controller));
		editors.register(ScienceGoal.class, sg -> new Editor() {
			{
				// The estimate is computed once, when the editor is made, and reflects the goal as
				// it was then.
				JEditorPane estimate = new JEditorPane("text/html", new EstimatedTimeInfoBuilder(sg.getPerformanceParameters()).info());
				estimate.setEditable(false);
				add(estimate);
			}

			protected void build() {
			}
		});
		editors.register(ScienceGoal.class, sg -> new SingleFieldScienceGoalEditor(new SingleFieldScienceGoalModel(sg)));
		// Both science-goal actions run the same performer.
		actions.addPhaseIScienceGoal.setPerformer(this::addScienceGoal);
		actions.addSingleFieldScienceGoal.setPerformer(this::addScienceGoal);
		editors.register(AbstractSpectralWindow.class, spw -> new SpectralWindowEditor(new SpectralWindowModel(spw)));
		// validate runs these validators over the whole project, into the shared problem model.
		validators.registerValidator(new TestBoParentValidator());
		validators.registerValidator(new TestTargetAttachmentsValidator());
		validators.registerValidator(new TestEntityKnowsProjectValidator());
		validators.registerValidator(new TestEntityRefsNotBrokenValidator());
		validators.registerValidator(new TestObsUnitKnowsProjectValidator());
		validators.registerValidator(new TestBoCanFindProjectValidator());
		validators.registerValidator(new TestObjectStatusValidator());
		validators.registerValidator(new PerformanceParametersValidator());

		editorsArea = factory.giveScrollPane(factory.giveCombinedEditorsPanel());
		editorsAndFeedback = factory.giveSplitPane(JSplitPane.VERTICAL_SPLIT);
		editorsAndFeedback.setTopComponent(editorsArea);
		editorsAndFeedback.setBottomComponent(feedback);
		// The editors get 70% of any extra height when the split is resized; the divider starts at
		// 480 pixels.
		editorsAndFeedback.setResizeWeight(0.7);
		editorsAndFeedback.setDividerLocation(480);
		JSplitPane main = factory.giveSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		main.setLeftComponent(treesHolder);
		main.setRightComponent(editorsAndFeedback);
		main.setDividerLocation(320);
		// The trees are laid out before any preferences are applied; the listener below relays the
		// perspective later.
		layTrees(true);

		frame.add(toolBar, BorderLayout.NORTH);
		frame.add(main, BorderLayout.CENTER);
		frame.add(factory.givePerspectiveLabel(controller), BorderLayout.SOUTH);
		// Perspective "2" selects the false layout, and any other value, null included, selects
		// the true one. layTrees does nothing when the layout is unchanged.
		controller.addPreferencesListener(prefs -> layTrees(!"2".equals(prefs.getPerspective())));
		setTitle();
		frame.setSize(1200, 800);
		frame.setLocationRelativeTo(null);
	}

	/** Lays out the trees as the perspective says: one above the other, or as tabs. */
	private void layTrees(boolean method) {
		// Returns early only when panels exist and the layout is unchanged, so the first call
		// always builds them.
		if (compartment.treePanels != null && treesMethod == method) return;
		treesMethod = method;
		// New panels bring new trees, so the transfer handler and popup menus are installed again
		// and the project is set on them; showProject also resets the editors.
		compartment.treePanels = factory.giveTreePanels(this, method);
		treesHolder.removeAll();
		treesHolder.add(compartment.treePanels);
		treesHolder.revalidate();
		installOn(compartment.treePanels.getPhase1Tree().getTree(), factory.givePhase1TreePopupMenuItemList(compartment.actions));
		installOn(compartment.treePanels.getPhase2Tree().getTree(), factory.givePhase2TreePopupMenuItemList(compartment.actions));
		showProject(false);
	}

	/** Lets the objects of the tree be dragged and dropped, and gives the tree its popup menu. */
	private void installOn(ProjectTree tree, List<Action> popupItems) {
		tree.setTransferHandler(transfer);
		tree.setDragEnabled(true);
		// DropMode.ON drops onto a node rather than between nodes, so a dropped object goes to the
		// node under the pointer.
		tree.setDropMode(DropMode.ON);
		JPopupMenu popup = new JPopupMenu();
		for (Action a : popupItems) {
			// A null entry marks a separator, as in the tool bar.
			if (a == null) {
				popup.addSeparator();
			} else {
				popup.add(a);
			}
		}
		tree.setComponentPopupMenu(popup);
	}

	private void setTitle() {
		// The file name wins over the project name; with neither, the title is the tool's name
		// alone. Example: a project named Orion saved as orion.aot shows "Observing Tool -
		// orion.aot".
		String name = compartment.fileLocation != null ? compartment.fileLocation.getName()
				: compartment.project != null ? compartment.project.getProjectName() : null;
		frame.setTitle("Observing Tool" + (name == null ? "" : " - " + name));
	}

	/**
	 * Primary and active are the same compartment, since the window holds one project.
	 */
	public ProjectCompartment primaryProjectCompartment() {
		return compartment;
	}

	public ProjectCompartment activeProjectCompartment() {
		return compartment;
	}

	public ObsProject getPrimaryProject() {
		return compartment.project;
	}

	public ObsProject getActiveProject() {
		return compartment.project;
	}

	/** @return the projects open in the window */
	public List<ObsProject> getProjects() {
		// A list of zero or one project, new on each call.
		List<ObsProject> all = new ArrayList<ObsProject>();
		if (compartment.project != null) all.add(compartment.project);
		return all;
	}

	/** @return the problems found in the project */
	public ProblemListModel getProblemModel(ObsProject op) {
		return compartment.problemModel;
	}

	public Editors getEditors() {
		return editors;
	}

	/**
	 * Shows the project in the window.
	 *
	 * @param fileLocation the file it was read from, or null
	 * @param expand whether to open all nodes of its trees
	 */
	public void setPrimaryProject(ObsProject op, File fileLocation, boolean expand) {
		compartment.project = op;
		compartment.fileLocation = fileLocation;
		// The problems of the previous project are cleared before the new one is shown.
		compartment.problemModel.clear();
		showProject(expand);
		setTitle();
	}

	private void showProject(boolean expand) {
		try {
			// A failure to show the project is reported, and the editors are still reset and the
			// trees may still expand.
			compartment.treePanels.setObsProject(compartment.project);
		} catch (Exception e) {
			GUIUtilities.error(null, "The project cannot be shown.", e);
		}
		// No object is selected after a project is shown, so the editor area is emptied.
		showEditors(null);
		if (expand) expandNodes(true);
	}

	/** Makes a new project, with a proposal or without. */
	public void newProject(boolean withProposal) {
		ObsProject op = ObsProject.createObsProject();
		op.setProjectName(withProposal ? "New Proposal" : "New Project");
		if (withProposal) {
			ObsProposal proposal = ObsProposal.createObsProposal();
			// The proposal's title starts as the project name, New Proposal.
			proposal.setTitle(op.getProjectName());
			op.setObsProposal(proposal);
		}
		// A new project has no file yet, so its first save asks for one.
		setPrimaryProject(op, null, true);
	}

	private JFileChooser projectFileChooser() {
		JFileChooser fc = factory.giveFileChooser(PROJECT_FILES);
		fc.setFileFilter(new FileNameExtensionFilter("Project files (.aot)", "aot"));
		return fc;
	}

	public void open() {
		JFileChooser fc = projectFileChooser();
		if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) openFile(fc.getSelectedFile());
	}

	/** File > Open Project > Find: lists the projects of the archive, to retrieve or delete one. */
	public void find() {
		// Made once, with the heap's project repository at that moment; later opens reuse it along
		// with its last results.
		if (findDialog == null) findDialog = new FindProjectDialog(this, controller.heap.getProjectRepository());
		findDialog.setVisible(true);
	}

	/** File > Open Project > Retrieve: asks for a project code and opens that project of the archive. */
	public void retrieve() {
		String code = JOptionPane.showInputDialog(frame, "Project code:", "Retrieve Project", JOptionPane.QUESTION_MESSAGE);
		// Cancel gives null and blank input is ignored. The code is trimmed, so " ABC " retrieves
		// ABC.
		if (code != null && !code.trim().isEmpty()) retrieve(code.trim());
	}

	public void retrieve(String code) {
		// The retrieved project opens without a file, so its first save asks where to write.
		remote("Retrieving Project...", () -> controller.heap.getProjectRepository().retrieve(code,
				IProjectRepository.RetrieveVariant.retrieve), op -> setPrimaryProject(op, null, true));
	}

	/**
	 * Runs the request to the archive in a thread of its own while the progress window shows, and
	 * hands its result to the event thread; a failure is shown with its meaning.
	 */
	<T> void remote(String message, Callable<T> request, Consumer<T> then) {
		// The monitor opens on the calling thread before the job starts, so callers are expected
		// to be on the event thread.
		showProgressMonitor(true, message);
		new AbstractJob(message, false, JobUtility.thread) {
			public void job() {
				try {
					T result = request.call();
					// Each outcome first closes the monitor on the event thread, then hands on the
					// result or the error.
					SwingUtilities.invokeLater(() -> {
						showProgressMonitor(false, message);
						then.accept(result);
					});
				} catch (Exception e) {
					SwingUtilities.invokeLater(() -> {
						showProgressMonitor(false, message);
						// An IHelpfulError supplies a message meant for the user; any other
						// exception shows its own message.
						GUIUtilities.error(null, e instanceof IHelpfulError ? ((IHelpfulError) e).getUserMeaning() : e.getMessage(), e);
					});
				}
			}
		}.go();
	}

	/** Reads the project file and shows its project; a file that is not a project is refused. */
	public void openFile(File file) {
		try {
			// The file is read through its URL. On success it becomes the project's file, so Save
			// writes back to it.
			setPrimaryProject(ImpexFactory.importObsProject(file.toURI().toURL()), file, true);
		} catch (Exception e) {
			// Every failure is reported as "not a project file", whatever its cause.
			GUIUtilities.error(null, "Cannot open " + file.getName() + ": it is not a project file of this tool.", e);
		}
	}

	public void save() {
		// A project without a file, whether new or retrieved, goes through Save As.
		if (compartment.fileLocation == null) {
			saveAs();
		} else {
			saveFile(compartment.fileLocation);
		}
	}

	public void saveAs() {
		if (compartment.project == null) return;
		JFileChooser fc = projectFileChooser();
		if (fc.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) return;
		File file = fc.getSelectedFile();
		// The .aot extension is added when missing, checked case-insensitively: orion gives
		// orion.aot, while Orion.AOT is kept.
		if (!file.getName().toLowerCase().endsWith(".aot")) file = new File(file.getPath() + ".aot");
		// Asks before overwriting an existing file, unless it is already the project's own file.
		if (file.exists() && !file.equals(compartment.fileLocation)
				&& !GUIUtilities.confirm(null, file.getName() + " exists already. Overwrite it?")) return;
		saveFile(file);
	}

	/** Writes the project to the file, which is then the project's file. */
	public void saveFile(File file) {
		if (compartment.project == null) return;
		try (OutputStream out = new FileOutputStream(file)) {
			ImpexFactory.exportProject(compartment.project, out);
			// The file becomes the project's file only after the export succeeds; on failure the
			// previous one stays.
			compartment.fileLocation = file;
			setTitle();
		} catch (Exception e) {
			GUIUtilities.error(null, "Cannot save the project to " + file, e);
		}
	}

	/** Runs the validators over the project and shows the problems found. */
	public void validate() {
		if (compartment.project == null) return;
		// The problems go into the shared model, which the problems tab and the printer show.
		validators.validate(compartment.project, compartment.problemModel);
		feedback.setSelectedComponent(problems);
	}

	private ScienceGoal[] scienceGoals() {
		try {
			ObsProposal proposal = compartment.project == null ? null : compartment.project.getObsProposal();
			// No project, no proposal or an unloaded proposal each give an empty array, so callers
			// can always loop.
			return proposal == null ? new ScienceGoal[0] : proposal.getAbstractScienceGoalScienceGoal();
		} catch (UnknownEntityException e) {
			return new ScienceGoal[0];
		}
	}

	/** Adds a new science goal to the proposal and shows it. */
	public void addScienceGoal() {
		try {
			ObsProposal proposal = compartment.project == null ? null : compartment.project.getObsProposal();
			if (proposal == null) {
				GUIUtilities.error(null, "Only a proposal holds science goals.");
				return;
			}
			ScienceGoal sg = ScienceGoal.createScienceGoal();
			// showChange refreshes both trees and selects the new goal.
			proposal.addAbstractScienceGoal(sg);
			showChange(sg);
		} catch (UnknownEntityException e) {
			GUIUtilities.error(null, "The proposal is not loaded.", e);
		}
	}

	/** Turns the science goals of the proposal into scheduling blocks of the plan. */
	public void generateSchedBlocks() {
		if (compartment.project == null) return;
		try {
			TwelveMSBGenerator.generate(compartment.project);
		} catch (Exception e) {
			// A failed generation is reported, yet the trees are still redrawn and expanded.
			GUIUtilities.error(null, "Cannot generate the scheduling blocks: " + e.getMessage());
		}
		showProject(true);
	}

	/** Shows the estimated times of each science goal of the proposal. */
	public void showTimeSummary() {
		Box box = Box.createVerticalBox();
		for (ScienceGoal sg : scienceGoals()) {
			JEditorPane pane = new JEditorPane("text/html", new EstimatedTimeInfoBuilder(sg.getPerformanceParameters()).info());
			pane.setEditable(false);
			pane.setBorder(BorderFactory.createTitledBorder(sg.getName()));
			box.add(pane);
		}
		// Without science goals, the dialog holds one label instead of an empty box.
		if (box.getComponentCount() == 0) box.add(new JLabel("The project has no science goals."));
		GuiFactory.Dialog dialog = new GuiFactory.Dialog(frame);
		dialog.setTitle("Project Time Summary");
		dialog.add(factory.giveScrollPane(box));
		dialog.rescaleToMonitor(0.5);
		dialog.setVisible(true);
	}

	/** The tree in which an object is selected; the phase 2 tree if none is. */
	private ProjectTree selectedTree() {
		ProjectTree tree = compartment.treePanels.getPhase1Tree().getTree();
		// The phase 1 tree takes precedence when both trees have a selection.
		return tree.getSelectedObject() != null ? tree : compartment.treePanels.getPhase2Tree().getTree();
	}

	public void cut() {
		transfer.cut(selectedTree());
	}

	public void copy() {
		transfer.copy(selectedTree());
	}

	public void paste() {
		transfer.paste(selectedTree());
	}

	/** Shows the trees as the objects are now, with the object selected, if one is given. */
	private void showChange(BusinessObject bo) {
		// Both trees are refreshed whatever the change; the selection moves only when an object is
		// given.
		compartment.treePanels.getPhase1Tree().getTree().refresh();
		compartment.treePanels.getPhase2Tree().getTree().refresh();
		if (bo != null) compartment.treePanels.select(bo);
	}

	/** Takes the selected object out of its parent, unless it is the root of its tree. */
	public void delete() {
		ProjectTree tree = selectedTree();
		BusinessObject bo = tree.getSelectedObject();
		if (bo == null) return;
		// Only composition children can leave a parent, and a tree's root is refused even when it
		// is one.
		if (!(bo instanceof CompositionChild) || bo == tree.getRoot()) {
			GUIUtilities.warning(null, bo.getNameOrDefault() + " cannot be deleted.");
		} else if (GUIUtilities.confirm(null, "Delete " + bo.getNameOrDefault() + "?")) {
			((CompositionChild) bo).removeFromParent();
			showChange(null);
		}
	}

	public void rename() {
		// Unlike delete, the selection comes from the tree panels as a whole; an object without a
		// specific name is skipped without a message.
		BusinessObject bo = compartment.treePanels.getSelectedObject();
		if (!(bo instanceof BOWithSpecificName)) return;
		String name = JOptionPane.showInputDialog(frame, "New name of " + bo.getNameOrDefault() + ":",
				((BOWithSpecificName) bo).getName());
		// Cancel gives null and keeps the old name; any other input, even blank, is set.
		if (name == null) return;
		((BOWithSpecificName) bo).setName(name);
		showChange(bo);
	}

	/** Adds the new object to the selected one, as pasting it there would. */
	public void add(CompositionChild child) {
		BusinessObject dest = compartment.treePanels.getSelectedObject();
		if (dest == null) {
			GUIUtilities.warning(null, "Select the object to add the " + ((BusinessObject) child).getNameOrDefault() + " to.");
			return;
		}
		try {
			// Any exception from the import is shown with the target's name.
			transfer.importInto(child, dest, TransferHandler.MOVE);
		} catch (Exception e) {
			GUIUtilities.error(null, "Cannot add to " + dest.getNameOrDefault(), e);
		}
	}

	/** Adds the new part to the selected scheduling block. */
	public <P extends BusinessObject> void addToSchedBlock(P part, BiConsumer<SchedBlock, P> add) {
		BusinessObject sb = compartment.treePanels.getSelectedObject();
		if (!(sb instanceof SchedBlock)) {
			GUIUtilities.warning(null, "Select the scheduling block to add the " + part.getNameOrDefault() + " to.");
			return;
		}
		// The caller's add decides where in the block the part goes; the trees then show the part
		// and select it.
		add.accept((SchedBlock) sb, part);
		showChange(part);
	}

	/** Gives the project new entity ids, all or only the temporary ones; its references follow. */
	public void repair() {
		if (compartment.project == null) return;
		// offer returns the index of the chosen option: 0 for all ids, 1 for temporary ones. Any
		// other result, such as Cancel, returns here.
		int which = GUIUtilities.offer(null, "Give the project new entity ids?", "All ids", "Only temporary ids", "Cancel");
		if (which != 0 && which != 1) return;
		try {
			// true rewrites all ids, false only the temporary ones.
			MendMyStruct.rewrite(compartment.project, which == 0);
			showChange(null);
			addInformationMessage("Repair", "The project has new entity ids.");
		} catch (Exception e) {
			GUIUtilities.error(null, "Cannot repair the project.", e);
		}
	}

	/** Selects the next (or previous) problem, and its object in the trees. */
	public void seeProblem(boolean forward) {
		// A negative index means there is no problem to move to.
		int i = problems.nextIndexInCycle(forward);
		if (i < 0) return;
		problems.setSelectedIndex(i);
		problems.scrollTo(i);
		// The row is selected and scrolled into view before its action runs.
		problems.doAction(i);
	}

	private void showProblem(Problem problem) {
		feedback.setSelectedComponent(problems);
		// Only a problem whose resource is a business object can be located in the trees; any
		// other problem just brings the problems tab forward.
		if (problem.getResource() instanceof BusinessObject) {
			compartment.treePanels.select((BusinessObject) problem.getResource());
		}
	}

	/**
	 * Opens the window that shows that remote work goes on, or closes it.
	 *
	 * @return the window opened, or null
	 */
	public IndeterminateProgressMonitor showProgressMonitor(boolean show, String message) {
		// Any monitor already open is closed first, so at most one is kept.
		if (progressMonitor != null) progressMonitor.close();
		progressMonitor = show ? new IndeterminateProgressMonitor(frame, message) : null;
		return progressMonitor;
	}

	public void addInformationMessage(String title, String details) {
		information.addMessage(title, details);
	}

	/** Shows the feedback panels, if they were pushed out of sight. */
	public void showFeedback() {
		// The tabs count as pushed out of sight when the divider sits within 60 pixels of the
		// bottom; it then moves to 60% of the height. Example: with a height of 800, a divider at
		// 760 is past 740, so it moves to about 480.
		if (editorsAndFeedback.getDividerLocation() > editorsAndFeedback.getHeight() - 60) {
			editorsAndFeedback.setDividerLocation(0.6);
		}
		feedback.setSelectedComponent(problems);
	}

	/** Opens (or closes) all nodes of the project trees. */
	public void expandNodes(boolean expand) {
		for (ProjectTree tree : new ProjectTree[] { compartment.treePanels.getPhase1Tree().getTree(),
				compartment.treePanels.getPhase2Tree().getTree() }) {
			if (expand) {
				// getRowCount is reread on each pass and expanding a row adds rows below it, so
				// the loop also opens nodes that appear while it runs.
				for (int row = 0; row < tree.getRowCount(); row++) tree.expandRow(row);
			} else {
				// Collapsing runs from the bottom so the indexes of rows above stay valid. It
				// stops at row 1, which leaves the first row open.
				for (int row = tree.getRowCount() - 1; row > 0; row--) tree.collapseRow(row);
			}
		}
	}

	/**
	 * Shows the editors of the object; for an object without editors, says so and shows its
	 * properties.
	 */
	public void showEditors(BusinessObject bo) {
		// A new panel replaces the whole editor area each time, so the editors of the previous
		// object are dropped.
		JPanel panel = factory.giveCombinedEditorsPanel();
		List<Editor> shown = editors.makeEditors(bo);
		for (Editor e : shown) {
			panel.add(e);
		}
		// An object without registered editors gets a placeholder above a tree table of its
		// properties; a null object leaves the panel empty.
		if (bo != null && shown.isEmpty()) {
			JPanel none = new JPanel(new BorderLayout());
			none.add(factory.giveNotYetImplementedView(bo.getClass().getSimpleName() + " editor"), BorderLayout.NORTH);
			try {
				none.add(factory.giveTreeTable(bo), BorderLayout.CENTER);
			} catch (java.beans.IntrospectionException e) {
				// the view alone
			}
			panel.add(none);
		}
		editorsArea.setViewportView(panel);
	}

	PreferencesDialog getPreferencesDialog() {
		// Made on first use. jobInitialApplyPreferences also reaches it through here, so it can
		// exist before it is ever shown.
		if (preferencesDialog == null) preferencesDialog = new PreferencesDialog(controller, this);
		return preferencesDialog;
	}

	public void showPreferences() {
		getPreferencesDialog().show(PreferencesDialog.TAB_NOCHANGE);
	}

	/** Opens the help window at the page of the id in the help set of the reference manual. */
	public void showHelp(String id) {
		// The broker is made once from the reference manual's help set and reused for every later
		// id.
		if (helpBroker == null) helpBroker = controller.heap.getReferenceManualHS().createHelpBroker();
		helpBroker.setCurrentID(id);
		helpBroker.setDisplayed(true);
	}

	public void showAbout() {
		// The version is reread from the bundled properties on each call.
		JOptionPane.showMessageDialog(frame, "Observing Tool\nVersion " + InitServices.getFullAlmaVersion(), "About",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
