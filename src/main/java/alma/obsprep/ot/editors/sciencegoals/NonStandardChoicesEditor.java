/*
 * Builds a Swing panel that lists non-standard observing choices as starred labels, grouped under
 * bold headings for field setup, spectral setup, calibration, and control and performance. Each
 * label is stored in a map under a FieldID and registered with the model under that same ID. When
 * the model later pushes a value for one of those IDs, update shows the label if the value reads
 * as "true" and hides it otherwise; updates for any other ID go to the superclass. The constructor
 * must set the model before building, and build before publishing.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.bo.obsproject.data.SinglePointData;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.TechnicalJustificationModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Provide a list of non-standard choices in the Obs. Project Editor.
 */
public class NonStandardChoicesEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = -3647513617315894590L;
	public static final FieldID FID_ACAINVALID_SETUP = new FieldID("NSC.acaInvalidSetup");
	public static final FieldID FID_ANY_USER_CAL = new FieldID("NSC.any_user_cal");
	public static final FieldID FID_EXTRA_TIME = new FieldID("NSC.extra_time");
	public static final FieldID FID_HIGH_DATARATE = new FieldID("NSC.highDataRate");
	public static final FieldID FID_NON_STD_CONT = new FieldID("NSC.fid_non_std_cont");
	public static final FieldID FID_NYQUIST_SEP = new FieldID("NSC.mosaic_sep");
	public static final FieldID FID_SINGLE_POL = new FieldID("NSC.single_pol");
	public static final FieldID FID_TARGET_MAX_EL_LOW = new FieldID("NSC.target_max_el_low");
	public static final FieldID FID_TIME_CONSTRAINED = new FieldID("NSC.timeConstrained");
	/**
	 * Each editor has its own labels, as a Swing component shows in only one panel at a time.
	 */
	public final JLabel ACAINVALID_SETUP = new JLabel("* ACA suggestion overridden");
	public final JLabel ANY_USER_CAL = new JLabel("* User-defined calibration");
	public final JLabel EXTRA_TIME = new JLabel("* More time requested");
	/**
	 * This field is declared above HIGH_DATARATE, so it is initialised first and the label text
	 * gets the warning data rate from AlmaPolicies, read once when the editor is constructed.
	 */
	String highdataratelabel = " High Data rate (> " + AlmaPolicies.getInstance().getWarningDataRateMBPS() + " MB /s)";
	public final JLabel HIGH_DATARATE = new JLabel("*" + highdataratelabel);
	
	public final JLabel NON_STD_CONT = new JLabel("* Non-standard continuum frequencies");
	public final JLabel NYQUIST_SEP = new JLabel("* Non-Nyquist mosaic spacing");
	public final JLabel SINGLE_POL = new JLabel("* Single Polarization");
	public final JLabel TARGET_MAX_EL_LOW = new JLabel("* Low max elevation");
	public final JLabel TIME_CONSTRAINED = new JLabel("* Time Constrained");
	/**
	 * Maps each field to this editor's label whose visibility it drives. A repeated FieldID
	 * replaces the earlier label.
	 */
	private final Map<FieldID, JComponent> nonStandardChoice = new HashMap<FieldID, JComponent>();
	/**
	 * Passed to the base class build by build().
	 */
	private String groupType = "Technical Justification";

	/**
	 * Create a new NonStandardChoicesEditor object.
	 * 
	 * @param model
	 *            observation data model object
	 * @param readOnly
	 *            not used
	 */
	public NonStandardChoicesEditor(Model model, boolean readOnly) {
		setModel(model);
		build();
		// Publishing comes last so that the labels registered during build are already in place
		// when the model sends its values.
		model.publish();
	} 

	/**
	 * Create a new NonStandardChoicesEditor object.
	 * 
	 * @param model
	 *            observation data model object
	 */
	public NonStandardChoicesEditor(Model model) {
		// Forwards true for readOnly, which the two-argument constructor ignores.
		this(model, true);
	}

	protected void build(){
		super.build(groupType);
	}

	/**
	 * Add sections to the editor.
	 */
	@Override
	protected void addComponents(String groupType) {
		// All rows go into one group with no help and no collapsing, so every registered label
		// stays in the same panel.
		addNonCollapsingGroupNoHelp(createNonStandardChoicesSection(), "Non-standard choices");
	}

	/**
	 * The rows are added top to bottom in call order, because each heading and label uses gridx 0
	 * and no gridy. Moving a call moves its row in the panel.
	 */
	public JPanel createNonStandardChoicesSection() {
		JPanel panel = createNewGroup();
		createNewLayout(panel);
		addHeading(panel,"Field setup:");
		addNonStandardChoice(panel,TARGET_MAX_EL_LOW,FID_TARGET_MAX_EL_LOW);
		addNonStandardChoice(panel,NYQUIST_SEP,FID_NYQUIST_SEP);
		addHeading(panel,"Spectral Setup:");
		addNonStandardChoice(panel,SINGLE_POL,FID_SINGLE_POL);
		addNonStandardChoice(panel,NON_STD_CONT,FID_NON_STD_CONT);
		addHeading(panel,"Calibration:");
		addNonStandardChoice(panel,ANY_USER_CAL,FID_ANY_USER_CAL);
		addHeading(panel,"Control and Performance:");		
		addNonStandardChoice(panel,EXTRA_TIME,FID_EXTRA_TIME);
		addNonStandardChoice(panel,ACAINVALID_SETUP,FID_ACAINVALID_SETUP);
		addNonStandardChoice(panel,TIME_CONSTRAINED,FID_TIME_CONSTRAINED);
		addNonStandardChoice(panel,HIGH_DATARATE,FID_HIGH_DATARATE);

		return panel;
	}

	/**
	 * Add a bold heading label to the panel.
	 * @param panel
	 * @param heading
	 */
	private void addHeading(JComponent panel,String heading){
		GridBagConstraints gc = getGridBagConstraints(true);
		// The top inset of 10 is larger than the insets on choice rows, which spaces each group
		// from the one above.
		gc.insets = new Insets(10, 0, 5, 0);
		gc.gridx = 0;
		// The HTML wrapper makes Swing render the heading in bold.
		String headingText = "<html><b>"+heading+"</b></html>";
		panel.add(new JLabel(headingText), gc);

	}
	
	private void addNonStandardChoice(JComponent nonStandardPanel,JLabel name,FieldID fid){
		
		// Only the constraints from the second call, with weightx 0, are used. Their insets are
		// then replaced by 3 on every side.
		GridBagConstraints gc = getGridBagConstraints(true);
		name.setHorizontalAlignment(SwingConstants.LEFT);
		gc = getGridBagConstraints(false);
		gc.gridx = 0;
		gc.insets = new Insets(3, 3, 3, 3);
		nonStandardPanel.add(name, gc);
		// This map entry is what lets update find the label. Two calls with the same FieldID leave
		// only the later label under visibility control.
		nonStandardChoice.put(fid, name);
		register(name, fid);
		
	}
	private GridBagConstraints getGridBagConstraints(boolean weightingX) {
		GridBagConstraints gc = new GridBagConstraints();
		// Anchoring WEST with horizontal fill keeps each row left-aligned in column 0.
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(2, 2, 2, 2);   //padding
		gc.weighty = 0;
		gc.weighty = 0;
		gc.fill  = GridBagConstraints.HORIZONTAL;
		// A weightx of 1 lets headings take extra horizontal space. Choice rows use 0.
		if (weightingX){
			gc.weightx = 1;
		}
		else{
			gc.weightx = 0;
		}
		return gc;
	}
	
	   public void update(FieldID fid, Object value) {
		   if (nonStandardChoice.containsKey(fid)){
			   // Boolean parsing is case-insensitive, so only "true" shows the label and any other
			   // text hides it. For example, "TRUE" shows the label and "yes" hides it. The value
			   // must be non-null, because toString is called on it.
			   nonStandardChoice.get(fid).setVisible(new Boolean(value.toString()));
		   }else
		   super.update(fid, value);
	   }
	/**
	 * For testing.
	 * 
	 * @param ignore
	 *            not used
	 */
	public static void main(String[] ignore) {
		// The data directory property is set before the support classes are initialised.
		System.setProperty("otData.dir", "config/otData");
		InitServices.initModelSupportClasses();
		JFrame frame = new JFrame("Non standard parameters Editor");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		ScienceGoal sg = ScienceGoalData.createScienceGoal();
		sg.getPerformanceParameters().setIsTimeConstrained(true);
		// Adds two targets, each holding one single point and typed as multiple points, to give
		// the editor a populated science goal.
		TargetParameters tp = TargetParametersData.createTargetParameters();
		SinglePoint sp = SinglePointData.createSinglePoint();
	
		tp.setSourceName("Target1");
		tp.addField(sp);
		tp.setType(TargetParametersData.TYPE_F_MULTIPLEPOINTS);
		sg.addTargetParameters(tp);
		tp = TargetParametersData.createTargetParameters();
		sp = SinglePointData.createSinglePoint();
			
		tp.setSourceName("Target2");
		tp.addField(sp);
		tp.setType(TargetParametersData.TYPE_F_MULTIPLEPOINTS);
		sg.addTargetParameters(tp);

		
		// The editor is built and its initial values published before the document is set on the
		// model.
		TechnicalJustificationModel model = new TechnicalJustificationModel(null); 
		NonStandardChoicesEditor editor = new NonStandardChoicesEditor(model);
		model.setDocument(sg);
		frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.LINE_AXIS));
		frame.getContentPane().setPreferredSize(new Dimension(900, 700));
		frame.getContentPane().add(editor);
		frame.pack();
		frame.setVisible(true);
	}
}
