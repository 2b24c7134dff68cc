/*
 * Builds the multi-page editor for a single-field science goal. The constructor creates six
 * sub-editors from parts of one SingleFieldScienceGoalModel, registers them as subviews, gives
 * each a context-help ID, and adds them as pages with short instructions. It then wires
 * subscriptions so that target-parameter changes reach the control editor and the field's
 * rectangle model, and control-parameter changes also reach the rectangle model. The
 * technical-justification page is hidden in the all-pages view, and its model is republished when
 * that view is turned on or that page is shown. main builds a sample science goal with five
 * spectral windows and runs the editor on its own.
 */
package alma.obsprep.services.sfi;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.TestUtilities;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.MultipageViewException;
import alma.obsprep.ot.boEditors.MultiPageEditor;
import alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditor;
import alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor;
import alma.obsprep.ot.editors.sciencegoals.SfiControlParameterEditor;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.editors.sciencegoals.SgNoteEditor;
import alma.obsprep.ot.editors.sciencegoals.TechnicalJustificationEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.obsproject.RectangleModel;
import alma.obsprep.ot.models.sciencegoals.TechnicalJustificationModel;
import alma.valuetypes.Speed;

import javax.help.CSH;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * This class is the editor for a Single Field Science Goal. 
 * 
 *
 */
public class SingleFieldScienceGoalEditor extends MultiPageEditor {
	/**
	 * Serial ID-number
	 */
	private static final long serialVersionUID = -6769486630034767127L;

	/**
	 * Kept as a field because getControlParameterEditor returns it and it subscribes to
	 * target-parameter changes below.
	 */
	private SfiControlParameterEditor sfiControlEditor;
	
	/**
	 * Constructor.
	 *
	 * @param model.
	 */
	public SingleFieldScienceGoalEditor(SingleFieldScienceGoalModel model) {	
		// The superclass receives the goal model first; every sub-model used below is taken from
		// it.
		super(model);
		
		//
		// Create the various subeditors.
		SgNoteEditor sgNoteEditor = new SgNoteEditor(model.getSgNoteModel(), true);
		FieldSetupEditor fieldSetupEditor = new FieldSetupEditor(model.getSgFieldSetupModel(),false,false);
		fieldSetupEditor.setName("SingleFieldScienceGoalEditor.FieldSetupEditor");
		SfiSpectralSetupEditor spectralSetupEditor = new SfiSpectralSetupEditor(model.getSpectralSetupParametersModel());
		sfiControlEditor = new SfiControlParameterEditor(model.getSfiControlParameterModel(),false);
		// Unlike the other sub-editors, the calibration editor is given the whole goal model
		// rather than a sub-model.
		CalibrationSetupParametersEditor calibrationSetupEditor = new CalibrationSetupParametersEditor(model);
		TechnicalJustificationEditor technicalJustificationEditor = new TechnicalJustificationEditor(model.getTechnicalJustificationModel(),true);
		
		//
		// Register them as subviews.
		registerSubView(sgNoteEditor);
		// Registration order differs from page order: the control editor is registered before the
		// calibration editor but added as a page after it.
		registerSubView(fieldSetupEditor);
		registerSubView(spectralSetupEditor);
		registerSubView(sfiControlEditor);
		registerSubView(calibrationSetupEditor);
		registerSubView(technicalJustificationEditor);
		
		//
		// Add help ids to subcomponents.
		CSH.setHelpIDString(sgNoteEditor, "TOC-Phase 1 and Phase 2 Science Goals-General");
		// The same help IDs are set again below on each page panel, so help works from both the
		// editor and its page.
		CSH.setHelpIDString(fieldSetupEditor, "TOC-Phase 1 and Phase 2 Science Goals-Field Setup");
		CSH.setHelpIDString(spectralSetupEditor, "TOC-Phase 1 and Phase 2 Science Goals-Spectral Setup");
		CSH.setHelpIDString(sfiControlEditor, "TOC-Phase 1 and Phase 2 Science Goals-Control and Performance");
		CSH.setHelpIDString(calibrationSetupEditor, "TOC-Phase 1 and Phase 2 Science Goals-Calibration Setup");
		CSH.setHelpIDString(technicalJustificationEditor, "TOC-Phase 1 and Phase 2 Science Goals-Technical Justification");
		
		//
		// Add them as pages.
		String help;
		
		// addPage returns the new PagePanel, which receives the help ID; the string array is the
		// page's instruction text.
		help = "TOC-Phase 1 and Phase 2 Science Goals-General";
		CSH.setHelpIDString(addPage(sgNoteEditor, 
									new PageDescriptor("General"),
									new String[] {
										"Enter a name and description for the purpose of this science goal.",
										"This text is optional but you may find it useful to keep a note."
									}
								   ), help);
		
		help = "TOC-Phase 1 and Phase 2 Science Goals-Field Setup";
		CSH.setHelpIDString(addPage(fieldSetupEditor, 
									new PageDescriptor("Field Setup"),
									new String [] {
										"Input source details and mapping info or use the Visual Editor on the spatial tab.",
										"You must choose between checking 1 Rectangular Field on all sources or none.",
										"Check 1 Rectangular Field on the first source before adding others to put rectangular mosaics around multiple sources."
									}
								   ), help);
		
		PagePanel spectralPanel;
		// Only the instruction text depends on the capability: a maximum of four windows gets the
		// one-per-baseband text, and any other maximum gets the text for up to 16 windows, four
		// per baseband.
		if(AlmaCapabilities.getInstance().getMaxNumberSw() == 4) {
			spectralPanel = addPage(spectralSetupEditor, 
								new PageDescriptor("Spectral Setup"), 
								new String[] {
									"In the table below, it is possible to define up to four" +
			                                " spectral windows, one per baseband.",
									"Each baseband is 2GHz wide and can be separately" +
			                                " configured i.e. each spectral window can have a different bandwidth and resolution.",
									"Note that for bands 3, 4, 6, 7 and 8, it is not possible to put" +
			                                " 3 basebands in one sideband and the fourth one in the other."
								});
		} else {										
			spectralPanel = addPage(spectralSetupEditor, 
								new PageDescriptor("Spectral Setup"), 
								new String[] {
									"In the table below, it is possible to define up to 16 spectral windows," +
			                                " 4 per baseband as long as the total Fraction per baseband is no more than 1.",
									"Each baseband is 2GHz wide and can be separately configured i.e. each spectral window " +
			 									"can have a different bandwidth and resolution.",
									"Note that for bands 3, 4, 6, 7 and 8, it is not possible to put" +
			    									" 3 basebands in one sideband and the fourth one in the other."
								});
		}
		// Set after the branch because both branches assign spectralPanel.
		CSH.setHelpIDString(spectralPanel, "TOC-Phase 1 and Phase 2 Science Goals-Spectral Setup");

		help = "TOC-Phase 1 and Phase 2 Science Goals-Calibration Setup";
		CSH.setHelpIDString(addPage(calibrationSetupEditor,
									new PageDescriptor("Calibration Setup"),
									new String[] {
										"Select calibration setup.",
										"If \"system\" is selected," +
		 									" the ALMA system will select default calibrators. "	,
								}
								  ), help);

		help = "TOC-Phase 1 and Phase 2 Science Goals-Control and Performance";
		CSH.setHelpIDString(addPage(sfiControlEditor, 
									new PageDescriptor("Control and Performance"),
									new String[] {
										"These parameters are used to control various aspects of the observations, including the required antenna configurations and integration times."
									}
								   ), help);

		help = "TOC-Phase 1 and Phase 2 Science Goals-Technical Justification";
		PagePanel techPage = addPage(technicalJustificationEditor,
											 new PageDescriptor("Technical Justification"),
											 new String[] { 
												"Enter a Technical Justification for this Science Goal, paying special attention to the parameters reproduced below."
											 });
		// Hides this page when all pages are shown in one view; it stays reachable page by page.
		techPage.setVisibleInMultiView(false);
		CSH.setHelpIDString(techPage,help);
		
		//
		// Add model event updaters.
		// - Changes of the target parameter model are forwarded to the control parameter editor.
		// - Changes of the control parameter model and of the target parameter model are
		//   forwarded to the rectangle model located in the target parameter model.
		fieldSetupEditor.getModel().getTargetParametersModel().subscribe(sfiControlEditor);;
		// The field's rectangle model listens to control-parameter changes
		// for ACA and to target-parameter changes for 12 m pointings.
		RectangleModel rectangleModel = model.getSgFieldSetupModel().getTargetParametersModel().getFieldModel().getRectangleModel();
		// Subscriptions are made only after every editor exists, since the control editor itself
		// is one of the subscribers.
		model.getSfiControlParameterModel().subscribe(rectangleModel.getAcaEnabledUpdater());
		fieldSetupEditor.getModel().getTargetParametersModel().subscribe(rectangleModel.getUpdate12Pointings());
	}

	/**
	 * Returns the same control editor that was registered and added as the Control and Performance
	 * page.
	 */
	public SfiControlParameterEditor getControlParameterEditor() { return sfiControlEditor; }

	@Override
	public void showAllPageInOneView(boolean value) {
		// The superclass switches the view first, then the justification model is republished.
		super.showAllPageInOneView(value);
		if(value) {
			// publish TechnicalJustification
			TechnicalJustificationModel tjModel = ((SingleFieldScienceGoalModel)getModel()).getTechnicalJustificationModel();
			// Passing the current document back in republishes the justification model without
			// changing its content.
			tjModel.setDocument(tjModel.getDocument());
		}
	}
	
	
	@Override
	public void displayPageNumber(int pageNo) throws MultipageViewException {
		// Matches the page by its descriptor name, so renaming the "Technical Justification" page
		// would stop this publish.
		if ("Technical Justification".equals(getPageName(pageNo))) {
			// when switching to technical justification page => publish TechnicalJustification
			TechnicalJustificationModel tjModel = ((SingleFieldScienceGoalModel)getModel()).getTechnicalJustificationModel();
			// Publishing happens before the superclass switches pages, so the page opens on the
			// freshly published model.
			tjModel.publish();
		}
		super.displayPageNumber(pageNo);
	}	
	
	
	/**
	 * This method is used for testing the component autonomously.
	 * 
	 * @param args
	 */
	public static void main(String[] args) throws Exception {
		// select the Metal look and feel
		UIManager.LookAndFeelInfo[] lookAndFeelInfos = UIManager.getInstalledLookAndFeels();
		// Picks Metal if it is installed; otherwise the default look and feel stays in place.
		for (int i = 0; i < lookAndFeelInfos.length; i++) {
			if ("Metal".equals(lookAndFeelInfos[i].getName())) {
				UIManager.setLookAndFeel(lookAndFeelInfos[i].getClassName());
				break;
			}
		}

		// set the otData directory
		System.setProperty("otData.dir", "config/otData");
		// initialize the model support classes
		InitServices.initModelSupportClasses();
		JFrame frame = new JFrame("Single Field Spectral Setup Editor");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Builds the project, proposal and goal chain so the science goal has a parent proposal
		// and project.
		ObsProject obsproject = ObsProject.createObsProject();
		
		ObsProposal obsproposal = ObsProposal.createObsProposal();
		obsproject.setObsProposal(obsproposal);

		ScienceGoal sg = ScienceGoal.createScienceGoal();
		obsproposal.addAbstractScienceGoal(sg);
		// Gives the goal a centre velocity of 1000 km/s.
		sg.getKeyTargetParameters().getSourceVelocity().getCenterVelocity().setContentAndUnit(1000.0, Speed.UNIT_KM_S);
		SpectralSetupParameters spectralSetupParameters = sg.getSpectralSetupParameters();
		spectralSetupParameters.setPolarisation(SpectralSetupParameters.POLARISATION_DOUBLE);
		// Clears any existing spectral windows so only the five test windows below are present.
		spectralSetupParameters.clearAbstractScienceSpectralWindow();
		// add the test spectral windows
		ScienceSpectralWindow scienceSW1 = ScienceSpectralWindow.createScienceSpectralWindow(88.6316, "HCN v=0 J=1-0", 62.5, 62.5/1024);
		ScienceSpectralWindow scienceSW2 = ScienceSpectralWindow.createScienceSpectralWindow(89.18853, "HCO+ v=0 1-0", 62.5, 62.5/1024);
		ScienceSpectralWindow scienceSW3 = ScienceSpectralWindow.createScienceSpectralWindow(89.48741000000001, "HOC+ v=0 1-0", 62.5, 62.5/1024);
		scienceSW1.setGroupResourceUse(ScienceSpectralWindow.GROUPRESOURCEUSE_QUARTER);
		scienceSW2.setGroupResourceUse(ScienceSpectralWindow.GROUPRESOURCEUSE_QUARTER);
		scienceSW3.setGroupResourceUse(ScienceSpectralWindow.GROUPRESOURCEUSE_QUARTER);

		// 0.030517578125 equals 62.5/2048, half the value used above; these two windows each take
		// half of their group.
		ScienceSpectralWindow scienceSW4 = ScienceSpectralWindow.createScienceSpectralWindow(102.21757000000001, "NH2CHO 2(1,2)-1(0,1)", 62.5, 0.030517578125000003);
		ScienceSpectralWindow scienceSW5 = ScienceSpectralWindow.createScienceSpectralWindow(102.58748, "CF+ v=0 1-0", 62.5, 0.030517578125000003);
		scienceSW4.setGroupResourceUse(ScienceSpectralWindow.GROUPRESOURCEUSE_HALF);
		scienceSW5.setGroupResourceUse(ScienceSpectralWindow.GROUPRESOURCEUSE_HALF);


		// The first index is 0 for windows 1 to 3 and 1 for windows 4 and 5, and the second counts
		// up within each: three quarters in one group, two halves in the other.
		spectralSetupParameters.addScienceSpectralWindow(0,0,scienceSW1);
		spectralSetupParameters.addScienceSpectralWindow(0,1,scienceSW2);
		spectralSetupParameters.addScienceSpectralWindow(0,2,scienceSW3);
		spectralSetupParameters.addScienceSpectralWindow(1,0,scienceSW4);
		spectralSetupParameters.addScienceSpectralWindow(1,1,scienceSW5);
		spectralSetupParameters.setType(SpectralSetupParameters.TYPE_FULL);
		// The model is created with null and receives the science goal only after the editor is
		// built on it.
		SingleFieldScienceGoalModel model = new SingleFieldScienceGoalModel(null);
		SingleFieldScienceGoalEditor editor = new SingleFieldScienceGoalEditor(model);
		model.setDocument(sg);

		// Shows all pages at once, which also triggers the justification republish in
		// showAllPageInOneView.
		editor.showAllPageInOneView(true);
		TestUtilities.runTestApp(editor);
	}

}
