/*
 * Builds the Swing actions of the main window and groups them in two holders: ApplicationWide for
 * actions that need only the controller and the GUI, and ProjectTied for actions on the GUI's
 * current project or selection. Every action follows the same path: named sets the name, icon and
 * Ctrl accelerator, and setPerformer attaches the job, which also enables the action. Submit
 * actions are Store objects built from the controller's project repository. notYet actions open
 * the factory's not-implemented view, and plain actions have no job and stay disabled until
 * something sets a performer.
 */
package alma.obsprep.ot.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SidebandRatioCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.gui.resources.Icons;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.services.etc.editor.SensitivityCalculatorEditor;
import alma.obsprep.services.summaryfeedback.FeedbackSummaryWindow;
import alma.valuetypes.SkyCoordinates;

/**
 * The actions of the main window. An action whose job is not in the tool yet has no performer and
 * stays disabled until its job sets one; an action for a tool that is not part of this program
 * says so.
 */
public class OTActions {

	/** The name, accelerator key (with Ctrl) and icon of an action. */
	public static class ActionProperties {
		/**
		 * Text of the menu item or button, stored under Action.NAME.
		 */
		public String name;
		/**
		 * A KeyEvent VK_ code that is always combined with Ctrl; 0 means no shortcut.
		 */
		public int accelKey;
		/**
		 * null leaves the action without a small icon.
		 */
		public Icon icon;
	}

	/**
	 * Fills in the standard Action keys and returns the same object for chaining; it works for any
	 * Action, not only OTAction.
	 */
	public static Action createAction(Action action, ActionProperties prop) {
		action.putValue(Action.NAME, prop.name);
		if (prop.icon != null) action.putValue(Action.SMALL_ICON, prop.icon);
		// For example, accelKey VK_S gives Ctrl+S.
		if (prop.accelKey != 0) action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(prop.accelKey, InputEvent.CTRL_DOWN_MASK));
		return action;
	}

	/** An action that runs the job; with a null job, one that waits for its performer. */
	private static OTAction action(String name, Icon icon, int accelKey, Runnable job) {
		// named returns the same OTAction already labelled, and setPerformer then enables it only
		// for a non-null job.
		OTAction a = named(new OTAction(), name, icon, accelKey);
		a.setPerformer(job);
		return a;
	}

	private static OTAction named(OTAction a, String name, Icon icon, int accelKey) {
		ActionProperties prop = new ActionProperties();
		prop.name = name;
		prop.icon = icon;
		prop.accelKey = accelKey;
		// createAction returns its argument, so the cast gives back a itself.
		return (OTAction) createAction(a, prop);
	}

	/** Submit: stores the project in the archive through the controller's project repository. */
	private static OTAction store(String name, Icon icon, boolean asNew, ObservingToolGui gui) {
		// The controller and its project repository are looked up once, when the action is built,
		// not each time it runs.
		ObservingToolController controller = ObservingToolController.getMyInstance();
		// named never calls setPerformer, so the action stays enabled or disabled as the Store
		// constructor leaves it; Store gets no accelerator.
		return named(new Store(controller, gui, asNew, controller.heap.getProjectRepository()), name, icon, 0);
	}

	private static OTAction plain(String name, Icon icon) {
		// With a null job, the action is disabled until a caller sets a performer.
		return action(name, icon, 0, null);
	}

	/** An action for a tool that this program does not hold: it shows the view that says so. */
	private static OTAction notYet(final String name, Icon icon, final ObservingToolGui gui) {
		// The lambda captures name, so the dialog title and the view both use the action's label;
		// the dialog is parented to the main frame.
		return action(name, icon, 0, () -> JOptionPane.showMessageDialog(gui.frame,
				GuiFactory.getFactory().giveNotYetImplementedView(name), name, JOptionPane.PLAIN_MESSAGE));
	}

	/** An action that adds a new parameter set of the type to the selected scheduling block. */
	private static OTAction addParameters(String name, final Class<? extends ObservingParameters> type, final ObservingToolGui gui) {
		// Each run creates a new parameter set of the given class and passes it, with the method
		// reference that attaches it, to addToSchedBlock.
		return action(name, null, 0,
				() -> gui.addToSchedBlock(ObservingParameters.createObservingParameters(type), SchedBlock::addObservingParameters));
	}

	/** The actions that do not depend on a project. */
	public static class ApplicationWide {

		/**
		 * Public fields, filled once by the constructor, that menus and tool bars read directly.
		 */
		public OTAction quit, preferencesDialog, seePreviousProblem, seeNextProblem, viewFeedback, viewOverview,
				importStdLibrary, importLibrary, expTimeCalc, disableOusCompProtect, helpQuickStartGuide,
				helpUserManual, helpReferenceManual, about, releasenotes;

		public ApplicationWide(final ObservingToolController controller, final ObservingToolGui gui) {
			// Ctrl+Q quits through the controller.
			quit = action("Quit", null, KeyEvent.VK_Q, controller::quit);
			preferencesDialog = action("Preferences...", null, 0, gui::showPreferences);
			// The boolean chooses the direction: false for the previous problem, true for the
			// next.
			seePreviousProblem = action("Previous Problem", Icons.seePreviousProblem, 0, () -> gui.seeProblem(false));
			seeNextProblem = action("Next Problem", Icons.seeNextProblem, 0, () -> gui.seeProblem(true));
			viewFeedback = action("Feedback", null, 0, gui::showFeedback);
			viewOverview = notYet("Overview", null, gui);
			importStdLibrary = notYet("Standard Library", Icons.library, gui);
			importLibrary = notYet("From Library...", null, gui);
			// A static method reference, so the calculator window opens without going through the
			// GUI.
			expTimeCalc = action("Sensitivity Calculator", Icons.runETC, 0, SensitivityCalculatorEditor::showWindow);
			// The job does nothing; setting SELECTED_KEY to FALSE makes Swing treat the action as
			// a toggle, so a check-box menu item built from it keeps its own checked state.
			disableOusCompProtect = action("Disable OUS Composition Protection", null, 0, () -> { });
			disableOusCompProtect.putValue(Action.SELECTED_KEY, Boolean.FALSE);
			// Each help page is chosen by the string key passed to showHelp.
			helpQuickStartGuide = action("Quick Start Guide", Icons.help, 0, () -> gui.showHelp("QuickStartGuide"));
			helpUserManual = action("User Manual", null, 0, () -> gui.showHelp("UserManual"));
			helpReferenceManual = action("Reference Manual", null, 0, () -> gui.showHelp("ReferenceManual"));
			about = action("About", null, 0, gui::showAbout);
			releasenotes = action("Release Notes", null, 0, () -> gui.showHelp("ReleaseNotes"));
		}
	}

	/** The actions on the project of one compartment of the main window. */
	public static class ProjectTied {

		/**
		 * Filled once per ProjectTied; every action works on the gui passed to the constructor.
		 */
		public OTAction newProposal, newDDTProposal, newProject, newCommissioningProject, open, openfind, retrieve,
				save, saveAs, validate, submit, submitasnew;

		public OTAction cut, copy, paste, rename, delete, repair, expandNodes, collapseNodes, csvSuspend, csvResume,
				terminate;

		public OTAction addPhaseIScienceGoal, addSingleFieldScienceGoal, addHolographySetup,
				addOpticalPointingScienceGoal, addRadiometricPointing, addBaselineCalibrationGoal,
				addCalibratorSurveyGoal, addObsUnitSet, addSchedblock, addObservingGroup, addTarget, addFieldSource,
				addBLSpectralSpec, addACASpectralSpec, addSquareLawSpectralSpec, addOpticalCameraSpec,
				addScienceParameters, addPhaseCalParameters, addPointingCalParameters, addAmplitudeCalParameters,
				addPolarizationCalParameters, addFocusCalParameters, addAtmosphericCalParameters,
				addDelayCalParameters, addSidebandRatioCalParameters, addBandpassCalParameters,
				addOpticalPointingParameters, addRadiometricPointingParameters, addHolographyParameters,
				attachComponents, setRepresentativeTarget;

		public OTAction calTool, loTool, runWizard, runProjectSummaryDisplay, runPhaseIGeneratorBatch,
				runPhaseIIGeneratorBatch, exportSB, scienceGoalFeedback, generateWholePDF;

		public ProjectTied(final ObservingToolGui gui) {
			// true asks newProject for a proposal, while New Project below passes false; Ctrl+N
			// goes to the proposal.
			newProposal = action("New Proposal", Icons.newProposal, KeyEvent.VK_N, () -> gui.newProject(true));
			newDDTProposal = notYet("New DDT Proposal", Icons.phase1DDTProject, gui);
			newProject = action("New Project", Icons.newProject, 0, () -> gui.newProject(false));
			newCommissioningProject = notYet("New Commissioning Project", Icons.commissionProject, gui);
			open = action("Open...", Icons.open, KeyEvent.VK_O, gui::open);
			openfind = action("Find...", null, 0, gui::find);
			retrieve = action("Retrieve...", Icons.retrieveFromArchive, 0, gui::retrieve);
			save = action("Save", Icons.save, KeyEvent.VK_S, gui::save);
			saveAs = action("Save As...", null, 0, gui::saveAs);
			validate = action("Validate", Icons.validateProject, 0, gui::validate);
			// submit and submitasnew differ only in the asNew flag given to Store.
			submit = store("Submit...", Icons.sendToArchive, false, gui);
			submitasnew = store("Submit as New...", null, true, gui);

			// Ctrl+X, Ctrl+C and Ctrl+V call the GUI's clipboard methods.
			cut = action("Cut", null, KeyEvent.VK_X, gui::cut);
			copy = action("Copy", null, KeyEvent.VK_C, gui::copy);
			paste = action("Paste", null, KeyEvent.VK_V, gui::paste);
			rename = action("Rename...", null, 0, gui::rename);
			delete = action("Delete", Icons.delete, 0, gui::delete);
			repair = action("Repair...", null, 0, gui::repair);
			// One expandNodes method serves both actions; the flag chooses expand or collapse.
			expandNodes = action("Expand All", Icons.plus, 0, () -> gui.expandNodes(true));
			collapseNodes = action("Collapse All", Icons.minus, 0, () -> gui.expandNodes(false));
			csvSuspend = notYet("Suspend", null, gui);
			csvResume = notYet("Resume", null, gui);
			terminate = notYet("Terminate", null, gui);

			// Both science-goal actions have no job and stay disabled until a performer is set on
			// them.
			addPhaseIScienceGoal = plain("Add Science Goal", Icons.scienceGoal);
			addSingleFieldScienceGoal = plain("Add Single Field Science Goal", Icons.newScienceGoalPhase2);
			addHolographySetup = notYet("Holography Setup", null, gui);
			addOpticalPointingScienceGoal = notYet("Optical Pointing", Icons.optical, gui);
			addRadiometricPointing = notYet("Radiometric Pointing", null, gui);
			addBaselineCalibrationGoal = notYet("Baseline Calibration", null, gui);
			addCalibratorSurveyGoal = notYet("Calibrator Survey", null, gui);
			// Each run builds the ObsUnitSet from a new, empty binding.
			addObsUnitSet = action("Add ObsUnitSet", Icons.obsUnitSet, 0, () -> gui.add(new ObsUnitSet(new ObsUnitSetT())));
			addSchedblock = action("Add Scheduling Block", Icons.schedBlock, 0, () -> gui.add(SchedBlock.createSchedBlock()));
			// Parts of a scheduling block go through addToSchedBlock together with the SchedBlock
			// method that attaches them; the lambda builds a new object on every run, so repeated
			// clicks add separate parts.
			addObservingGroup = action("Add Observing Group", Icons.observingGroup, 0,
					() -> gui.addToSchedBlock(ObservingGroup.createObservingGroup(), SchedBlock::addObservingGroup));
			// createTarget gives each new target its own part id from SchedBlock.newPartId.
			addTarget = action("Add Target", Icons.target, 0, () -> gui.addToSchedBlock(Target.createTarget(), SchedBlock::addTarget));
			// Every new field source gets the same name, "FieldSource"; this code does not make
			// names unique.
			addFieldSource = action("Add Field Source", null, 0, () -> gui.addToSchedBlock(
					FieldSource.createFieldSource("FieldSource", SkyCoordinates.createAbsoluteCoordinates(), null), SchedBlock::addFieldSource));
			// Only the baseline-correlator spectral spec can be added; the ACA and square-law
			// variants below open the not-implemented view.
			addBLSpectralSpec = action("Add Spectral Spec (Baseline Correlator)", Icons.spectralSetupElement, 0,
					() -> gui.addToSchedBlock(SpectralSpec.createSpectralSpec("SpectralSpec"), SchedBlock::addSpectralSpec));
			addACASpectralSpec = notYet("Add Spectral Spec (ACA Correlator)", Icons.spectralSetupElement, gui);
			addSquareLawSpectralSpec = notYet("Add Spectral Spec (Square Law Detector)", Icons.spectralSetupElement, gui);
			addOpticalCameraSpec = notYet("Optical Camera Spec", null, gui);
			// The parameter actions share one pattern: the class literal decides what
			// createObservingParameters builds.
			addScienceParameters = addParameters("Add Science Parameters", ScienceParameters.class, gui);
			addPhaseCalParameters = addParameters("Add Phase Calibration Parameters", PhaseCalParameters.class, gui);
			addPointingCalParameters = addParameters("Add Pointing Calibration Parameters", PointingCalParameters.class, gui);
			addAmplitudeCalParameters = addParameters("Add Amplitude Calibration Parameters", AmplitudeCalParameters.class, gui);
			addPolarizationCalParameters = addParameters("Add Polarization Calibration Parameters", PolarizationCalParameters.class, gui);
			addFocusCalParameters = addParameters("Add Focus Calibration Parameters", FocusCalParameters.class, gui);
			// Atmospheric calibration opens the not-implemented view, although it sits among the
			// working parameter actions.
			addAtmosphericCalParameters = notYet("Add Atmospheric Calibration Parameters", null, gui);
			addDelayCalParameters = addParameters("Add Delay Calibration Parameters", DelayCalParameters.class, gui);
			addSidebandRatioCalParameters = addParameters("Add Sideband Ratio Calibration Parameters", SidebandRatioCalParameters.class, gui);
			addBandpassCalParameters = addParameters("Add Bandpass Calibration Parameters", BandpassCalParameters.class, gui);
			addOpticalPointingParameters = notYet("Optical Pointing Parameters", null, gui);
			addRadiometricPointingParameters = notYet("Radiometric Pointing Parameters", null, gui);
			addHolographyParameters = notYet("Holography Parameters", null, gui);
			attachComponents = notYet("Attach Components", Icons.attach, gui);
			setRepresentativeTarget = notYet("Set Representative Target", null, gui);

			calTool = notYet("Calibrator Selection Tool", Icons.runCalTool, gui);
			loTool = notYet("LO Tool", null, gui);
			// Phase 2 Generation calls generateSchedBlocks on the GUI.
			runWizard = action("Phase 2 Generation", Icons.newGenerateSB, 0, gui::generateSchedBlocks);
			runProjectSummaryDisplay = action("Project Time Summary", Icons.clock, 0, gui::showTimeSummary);
			runPhaseIGeneratorBatch = notYet("Phase 1 Generator (Batch)", null, gui);
			runPhaseIIGeneratorBatch = notYet("Phase 2 Generator (Batch)", null, gui);
			exportSB = notYet("Export Scheduling Blocks", Icons.exportProject, gui);
			// The active project is read when the action runs, not when it is built, so the
			// project in front at the time of the click is used.
			scienceGoalFeedback = action("Science Goal Feedback", null, 0, () -> FeedbackSummaryWindow.showProject(gui.getActiveProject()));
			// Also reads the active project at run time and hands it to the feedback window's
			// export.
			generateWholePDF = action("Generate Whole PDF", null, 0, () -> FeedbackSummaryWindow.exportProject(gui.getActiveProject()));
		}
	}
}
