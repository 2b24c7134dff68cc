/*
 * Builds a read-only Swing form that lays out computed sensitivity, imaging and correlator figures
 * next to a set of free-text justification boxes, one box per TechJustEditor constant. Every
 * display field and text area is registered under a FieldID, and values coming from the model
 * reach the view through update. In update, boolean flag ids show or hide the line containers and
 * warning labels, FID_LINE_WIDTH is copied into three fields, and justification ids show, hide or
 * fill their text boxes. Any other id goes to the base class. update dereferences container fields
 * that stay null until the section builders have run, so it must not be called before build.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.widgets.OTBasicTextArea;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.models.sciencegoals.TechnicalJustificationModel;
import alma.obsprep.util.LogLoggerProviderImpl;
import alma.obsprep.util.UnitMapConfigurator;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Keeps references to every line container and warning label that update toggles, because update
 * needs them long after the builders have returned.
 */
public class TechnicalJustificationEditor extends EditorWithGridBagLayout {
	
	private static final long serialVersionUID = 6105832616755431952L;
	
	/**
	 * Each editor has its own warning labels, as a Swing component has only one parent.
	 */
	private final JLabel wideBandwidthWarning = decoratedWarningLabel("Note that the bandwidth used for sensitivity is much wider than the line of interest.<br/> " +
	        "This should be the case only if your sensitivity requirement is based on the continuum flux.<b></html>");
	
	/**
	 * Placed in the correlator section and shown or hidden only by
	 * FID_SHOW_MAY_NOT_RESOLVE_WARNING.
	 */
	private final JLabel mayNotResolveWarning = decoratedWarningLabel("Note that the spectral resolution is larger than 1/3 of the the spectral line width and that your line may not be resolved.</b></html>");
	
	/**
	 * Sits directly below the line-flux row and is toggled by FID_SHOW_SNR_LOW_WARNING.
	 */
	private final JLabel snrLowWarning = decoratedWarningLabel("Note that one or more of the S/N estimates are &lt; 3. Please double-check the RMS and/or line fluxes entered " +
	        "and/or address the issue below.");
	
	/**
	 * Placed after the dynamic range row and toggled by FID_SHOW_MAX_DR_WARNING.
	 */
	private final JLabel dynamicRangeWarning = decoratedWarningLabel("Note that the dynamic range is higher than that offered for the chosen band in Cycle 3. " +
	        "Please double-check your input and/or address the issue below.");
	/**
	 * update sets both its enabled state and its visibility from
	 * FID_LINEWIDTH_GREATER_THAN_SPW_WARNING, and then returns without calling the base update.
	 */
	private final JLabel linewidthGreaterThanSPWWarning = decoratedWarningLabel("Note that the line width is larger than the representative spectral window width. Please double-check your input and/or address the issue below.");
	
    /**
     * These private ids have no model value of their own. update copies every FID_LINE_WIDTH value
     * into them, so one line width appears in the flux row, the correlator row and the sensitivity
     * ratio row.
     */
    private static final FieldID FID_LINE_WIDTH_AGAIN = new FieldID("TechnicalJustificationEditor.lineWidthAgain");
    private static final FieldID FID_LINE_WIDTH_CALC  = new FieldID("TechnicalJustificationEditor.lineWidthCalc");
    public  static final FieldID FID_LINE_ACHIEVED_SNR = new FieldID("TechnicalJustificationEditor.lineAchievedSNR");
    /**
     * Used for the ACA recommendation label in the imaging section. update has no branch for it,
     * so its values go to super.update.
     */
    public  static final FieldID FID_ACA_LABEL = new FieldID("TechnicalJustificationEditor.acaLabel");
     
    /**
     * Each of the 12 constants pairs the id of its text area with the prompt shown above it and a
     * short description. The label's own id is derived from the area's id, so the label and the
     * box can be registered and looked up separately, yet hidden together.
     */
    public enum TechJustEditor {
    	ED_ACA_SETUP(new FieldID("TechnicalJustificationEditor.EditorForACA"), "Justify over-riding of the OT recommendation for the ACA", "ACA setup justification"),
    	ED_ADDITIONAL_TIME(new FieldID("TechnicalJustificationEditor.EditorForAdditionalTime"), "Justify override of OT's sensitivity-based time estimate.", "justification for time override"),
    	ED_CORRELATOR(new FieldID("TechnicalJustificationEditor.EditorForCorrelatorSetup"), 
    			"<html>Justify your correlator set-up with particular reference to the number of spectral resolution elements per line width. <br/>You may want to consider spectral averaging to lower the data rate</html>", 
    			"justification of correlator setup"),
    	ED_HIGH_DATA_RATE(new FieldID("TechnicalJustificationEditor.EditorForHighDataRate"), "Justify high data rate. Note that data rates can be reduced using spectral averaging.",
    			"justification of data rates"),
    	ED_LOW_MAX_ELEVATION(new FieldID("TechnicalJustificationEditor.EditorForLowMaxElevation"), "Justify low max elevation for target.", "justification for low target elevation"),
    	ED_NON_NYQUIST(new FieldID("TechnicalJustificationEditor.EditorForNonNyquist"), "Justify use of Non-nyquist sampling", " justification of non-nyquist mosaic spacing"),
    	ED_NON_STD_CONT_FREQ(new FieldID("TechnicalJustificationEditor.EditorForNonStdContinuumFreq"), "Justify non standard continuum frequencies.", "justification of continuum frequency chosen"),
    	ED_SINGLE_POLARISATION(new FieldID("TechnicalJustificationEditor.EditorForSinglePolarisation"), "Justify single polarisation.", "justification for single polarisation"),
    	ED_TIME_CONSTRAINT(new FieldID("TechnicalJustificationEditor.EditorForTimeConstraint"), "Justify and provide additional details on time constraints.", "justification of time constraints"),
    	ED_USER_DEFINED_CALIB(new FieldID("TechnicalJustificationEditor.EditorForUserDefinedCalibration"), "Justify selection of user-defined calibration.", "justification for user defined calibration"),
    	ED_ANGULAR_RESOLUTION(new FieldID("TechnicalJustificationEditor.EditorForAngularResolutionJustification"), "Justify the chosen angular resolution and largest angular scale for the source(s) in this Science Goal", "imaging justification"),
    	ED_SENSITIVITY(new FieldID("TechnicalJustificationEditor.EditorForSensitivityJustification"), "For line observations also justify the bandwidth used for the sensitivity calculation.", "sensitivity justification"),
    	;
    	public FieldID id;
    	public String label;
    	private FieldID label_id;
    	private String editor_description;
    	
    	/**
    	 * label_id is id.toString() plus "_lbl". A new constant therefore gets a distinct label id
    	 * as long as its own id string is distinct.
    	 */
    	private TechJustEditor(FieldID id, String label, String editor_description) {
    		this.id = id;
    		this.label = label;
    		this.label_id = new FieldID(id.toString()+"_lbl");
    		this.editor_description = editor_description;
    	}
    	
    	/**
    	 * Linear scan over all 12 constants using FieldID.equals. update relies on this to
    	 * recognise which ids belong to justification boxes.
    	 */
    	public static boolean isMember(FieldID id) {
    		TechJustEditor[] values = TechJustEditor.values();
    		for (TechJustEditor ed: values) {
    			if (ed.id.equals(id)) {
    				return true;
    			}
    		}
    		return false;
    	}
    	
    	/**
    	 * Returns the first constant whose id equals the argument, or null. update calls it only
    	 * after isMember has returned true, so null does not reach showJustificationEditor from
    	 * there.
    	 */
    	public static TechJustEditor getEditor(FieldID id) {
    		for(TechJustEditor ed: TechJustEditor.values()) {
    			if (ed.id.equals(id)) {
    				return ed;
    			}
    		}
    		return null;
    	}
    	
		public String getDescription() {
			return editor_description;
		}
    }
    
    /**
     * Public ids shared with the model. The FID_SHOW_*, *_SET and DISPLAY_* ids carry flags that
     * update parses as booleans. The rest are value fields whose text reaches the view through the
     * base update.
     */
    public static final FieldID FID_ACHIEVED_CONTINUUM_RMS = new FieldID("TechnicalJustification.achevedContinuumRms");
    public static final FieldID FID_AGGREGATE_BANDWIDTH_ALL_SPW = new FieldID("TechnicalJustificationEditor.desiredFrequencyWidth");
    public static final FieldID FID_ANGULAR_RES =  new FieldID("TechnicalJustificationEditor.angularResolution");
    public static final FieldID FID_BANDWIDTH_FOR_SENSITIVITY = new FieldID("TechnicalJustificationEditor.bandwidthForSensitivity");
    public static final FieldID FID_BANDWIDTH_FOR_SENSITIVITY_CALC = new FieldID("TechnicalJustificationEditor.bandwidthForSensitivityCalc");
    public static final FieldID FID_BAND_CALC_RESULT = new FieldID("TechnicalJustificationEditor.PeakFluxSnr");
    public static final FieldID FID_CONT_PEAK_FLUX_DENSITY = new FieldID("TechnicalJustificationEditor.PeakFluxDensity");
    public static final FieldID FID_CONT_PEAK_FLUX_SNR = new FieldID("TechnicalJustificationEditor.contPeakFluxSnr");
    /**
     * Controls only fluxComment, the requested-RMS peak flux row. The continuum rows are
     * controlled by FID_SHOW_CONT_RMS_CALC.
     */
    public static final FieldID FID_ANY_FLUX_SET = new FieldID("TechnicalJustificationEditor.contFluxSet");
    public static final FieldID FID_DESIRED_SENSITIVITY = new FieldID("TechnicalJustificationEditor.sensitivity");
    public static final FieldID FID_DYNAMIC_RANGE = new FieldID("TechnicalJustificationEditor.dynamicRange");
    public static final FieldID FID_LARGEST_ANGULAR_SCALE = new FieldID("TechnicalJustificationEditor.largestAngularScale");
    /**
     * Shows or hides both correlator rows, the line-width-over-resolution row and the spectral
     * window width row, at once.
     */
    public static final FieldID FID_LINEWIDTH_SET = new FieldID("TechnicalJustificationEditor.lineWidthSet");
    public static final FieldID FID_LINE_FLUX_SET = new FieldID("TechnicalJustificationEditor.lineFluxSet");
    public static final FieldID FID_LINE_RESOLUTIONS = new FieldID("TechnicalJustificationEditor.lineResolutions");
    public static final FieldID FID_LINE_WIDTH = new FieldID("TechnicalJustificationEditor.lineWidth");
    public static final FieldID FID_MIN_ANGULAR_RES = new FieldID("TechnicalJustificationEditor.MinResolution");
    public static final FieldID FID_PEAK_FLUX_DENSITY = new FieldID("TechnicalJustificationEditor.peakFluxDensity");
    public static final FieldID FID_PEAK_FLUX_SNR = new FieldID("TechnicalJustificationEditor.linePeakFluxSnr");
    public static final FieldID FID_PEAK_LINE_FLUX = new FieldID("TechnicalJustificationEditor.PeakLineFlux");   
    public static final FieldID FID_REPRESENTATIVE_SPEC_WIDTH = new FieldID("TechnicalJustificationEditor.representativeFrequency");
    public static final FieldID FID_RESOLUTION_VELOCITY = new FieldID("TechnicalJustificationEditor.ResolutionVelocity");
    public static final FieldID FID_SHOW_CONT_RMS_CALC = new FieldID("TechnicalJustificationEditor.showContRMSCalc");
    public static final FieldID FID_SHOW_DYNAMIC_RANGE = new FieldID("TechnicalJustificationEditor.displayDynamicRange");
    public static final FieldID FID_SHOW_MAX_DR_WARNING = new FieldID("TechnicalJustificationEditor.displayMaxDynamicRangeWarning");
    public static final FieldID FID_SHOW_MAY_NOT_RESOLVE_WARNING = new FieldID("TechnicalJustificationEditor.MayNotResolve");
    public static final FieldID FID_SHOW_SNR_LOW_WARNING = new FieldID("TechnicalJustificationEditor.FluxLowWarning");
    public static final FieldID FID_SHOW_WIDE_BANDWIDTH_WARNING = new FieldID("TechnicalJustificationEditor.WideBandwidthWarning");
    public static final FieldID FID_THIRD_OF_WIDTH = new FieldID("TechnicalJustificationEditor.ThirdOfWidth");
    public static final FieldID FID_LINEWIDTH_GREATER_THAN_SPW_WARNING = new FieldID("TechnicalJustificationEditor.LwGreaterThanSpw");
    /**
     * Hides and disables the whole "Choices to be justified" group rather than one row.
     */
    public static final FieldID DISPLAY_NON_STD_SECTION = new FieldID("TechnicalJustificationEditor.DisplayNonStandardSection");

    
	/**
	 * Static and shared by all editors. It is read only while fields are created in addField and
	 * addComponentToContainer, so entries added after build do not reach fields that already
	 * exist.
	 */
	final static Map<FieldID, String> tooltips = new HashMap<FieldID, String>();
	
	/**
	 * Each of these containers is assigned once during build and afterwards only shown or hidden.
	 * Until the builders run they are null.
	 */
	private JComponent lineWidthSensitivityCalc = null;
	private JComponent fluxComment = null;
	private JComponent spectralWindowComment = null;
	private JComponent spwWidthComment = null;
	private JComponent zeroLasComment = null;
	private JComponent dynamicRangeComment = null;
	private JComponent aggregateRMSComment = null;
	private JComponent lineFluxComment = null;
	private JComponent contFluxComment = null; 
	private JComponent nonStandardGroup = null;
	
	/**
	 * Passed as the group name to the base build.
	 */
	private String groupType = "Technical Justification";
	

    /**
     * The model is set before build and published after it, so the containers that update touches
     * already exist by the time publish runs.
     */
    public TechnicalJustificationEditor(Model m, boolean build_ui) {
        setModel(m);
        build();
        
        m.publish();
	}
    
    /**
     * Equivalent to passing true as the second argument.
     */
    public TechnicalJustificationEditor(Model m) {
    	this(m, true);
    }

	@Override
    protected void build() {  
		super.build(groupType);
	}

	/**
	 * Adds the four top-level groups in display order. Nothing in this file calls it directly.
	 * Only the last group is kept, because DISPLAY_NON_STD_SECTION hides that group as a whole.
	 */
	@Override
	protected void addComponents(String groupName) {
		addNonCollapsingGroup(createSensitivityJustificationSection(), "Sensitivity");
		addNonCollapsingGroup(createImagingJustificationSection(), "Imaging");
		addNonCollapsingGroup(createCorrelatorJustificationSection(), "Correlator configuration");
		nonStandardGroup =  addNonCollapsingGroup(createNonStandardJustificationSection(), "Choices to be justified");
	}

    
    /**
     * Builds the sensitivity figures as rows of read-only fields. The first two rows are
     * two-column grids, the later rows are full width, and each row is a line container whose
     * pieces are added label first, field second.
     */
    private JPanel createSensitivityFieldsSection() {
    	JPanel pane = createNewGroup();
    	GridBagConstraints gbc = getGridBagConstraints(true);
    	GridBagLayout layout = createNewLayout(pane);
    	
    	// GridLayout with 0 rows and 2 columns adds rows as needed, so the requested-RMS row and
    	// the peak flux row share one row side by side.
    	JPanel section1 = new JPanel(new GridLayout(0,2));
    	
    	JPanel section1_1 = createLineContainer();
    	addComponentToContainer(section1_1, FID_BANDWIDTH_FOR_SENSITIVITY, new JLabel("Requested RMS over "));
		addComponentToContainer(section1_1, FID_DESIRED_SENSITIVITY, new JLabel(" is "));
    	section1.add(section1_1);    	
    	
    	fluxComment = createLineContainer();
    	addComponentToContainer(fluxComment, FID_PEAK_FLUX_DENSITY, new JLabel("For a peak flux density of "));
    	
    	// Uses addField, not addComponentToContainer: the label stretches horizontally and the S/N
    	// field keeps its preferred width.
    	addField(fluxComment, " , the S/N is ", FID_PEAK_FLUX_SNR);
		
    	section1.add(fluxComment);
    	addComponent(4, pane, layout, gbc, section1);
    	
    	
    	
    	// section2
    	JPanel section2 = new JPanel(new GridLayout(0, 2));
    	
    	aggregateRMSComment = createLineContainer();
    	addComponentToContainer(aggregateRMSComment, FID_AGGREGATE_BANDWIDTH_ALL_SPW, new JLabel("Achieved RMS over the total "));
    	addComponentToContainer(aggregateRMSComment, FID_ACHIEVED_CONTINUUM_RMS, new JLabel("bandwidth is "));  	
    	section2.add(aggregateRMSComment);
    	
    	contFluxComment = createLineContainer();
    	addComponentToContainer(contFluxComment, FID_CONT_PEAK_FLUX_DENSITY, new JLabel("For a continuum flux density of "));
    	addField(contFluxComment, " , the achieved S/N is ", FID_CONT_PEAK_FLUX_SNR);
    	section2.add(contFluxComment);
		
    	addComponent(4, pane, layout, gbc, section2);
    	
    	
    	// section3
    	lineFluxComment = createLineContainer();
    	// The labels make the row read "peak flux, line width / 3 = third of width ) is S/N". For
    	// example, a width of 30 followed by a third-of-width value of 10 reads "( 30 / 3 = 10 )".
    	// The values themselves come from the model.
    	addComponentToContainer(lineFluxComment, FID_PEAK_LINE_FLUX, new JLabel("For a peak line flux of "));
    	addComponentToContainer(lineFluxComment, FID_LINE_WIDTH, new JLabel(" , the achieved S/N over 1/3 of the source line width ( "));
    	addComponentToContainer(lineFluxComment, FID_THIRD_OF_WIDTH, new JLabel(" / 3 = "));
    	addComponentToContainer(lineFluxComment, FID_LINE_ACHIEVED_SNR, new JLabel(" ) is "));
    	addComponent(4, pane, layout, gbc, lineFluxComment);
  		// Added right after the line-flux row so the low S/N note sits next to the numbers it
  		// refers to.
  		addComponent(4, pane, layout, gbc, snrLowWarning);
  		

    	lineWidthSensitivityCalc = createLineContainer();
    	addComponentToContainer(lineWidthSensitivityCalc, FID_LINE_WIDTH_AGAIN, new JLabel("Line width / bandwidth used for sensitivity ( "));
    	addComponentToContainer(lineWidthSensitivityCalc, FID_BANDWIDTH_FOR_SENSITIVITY_CALC, new JLabel(" / "));
    	addComponentToContainer(lineWidthSensitivityCalc, FID_BAND_CALC_RESULT, new JLabel(" ) = "));
    	
    	addComponent(4, pane, layout, gbc, lineWidthSensitivityCalc);
    	
    	// Hidden at build time. The FID_LINE_FLUX_SET branch of update shows or hides it together
    	// with lineFluxComment.
    	lineWidthSensitivityCalc.setVisible(false);	
    	
    	return pane;
    }
    
    /**
     * Stacks, top to bottom: the sensitivity figures, a gap, the wide-bandwidth warning, the
     * dynamic range row and its warning, a prompt, and the sensitivity justification box.
     */
    private JPanel createSensitivityJustificationSection() {
        JPanel pane = createNewGroup();
        GridBagLayout layout = createNewLayout(pane);
        GridBagConstraints gbc = getGridBagConstraints(false);
        
        // Lay out the fields first
        addComponent(pane, layout, gbc, createSensitivityFieldsSection());
        
        // Add a little bit of spacing
        addVerticalSpace(pane,  layout,  gbc, 5);

        // Add in a warning and dynamic range calculation which may or may not be shown
        addComponent(pane,  layout, gbc, wideBandwidthWarning);
        
		// Hidden or shown by FID_SHOW_DYNAMIC_RANGE, independently of the dynamic range warning
		// below it.
		dynamicRangeComment = createLineContainer();
        addComponentToContainer(dynamicRangeComment, FID_DYNAMIC_RANGE, new JLabel("Spectral Dynamic Range (continuum flux / line rms): "));
        addComponent(pane, layout, gbc, dynamicRangeComment);
        
		addComponent(pane,  layout,  gbc, dynamicRangeWarning);


        addLabel(pane, layout, gbc, "Justify your requested RMS and resulting S/N for the spectral line and/or continuum observations.");
	    
        addVerticalSpace(pane,  layout,  gbc, 2);
        
        // Registers the box under ED_SENSITIVITY's id and its label under the derived label id, so
        // update can later fill or hide them.
        addComponent(pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_SENSITIVITY));
        return pane;
    }

    /**
     * Stacks one read-only row per line: requested resolution, requested largest scale, and the
     * zero-scale note.
     */
    private JPanel createImagingFieldsSection() {
    	GridLayout layout = new GridLayout(0, 1);
    	layout.setHgap(20);
    	
    	JPanel pane = new JPanel(layout);
    	
    	JPanel cl = createLineContainer();
    	addComponentToContainer(cl, FID_ANGULAR_RES, new JLabel("Requested angular resolution : "));
    	pane.add(cl);
    	    	
    	cl = createLineContainer();
    	addComponentToContainer(cl, FID_LARGEST_ANGULAR_SCALE, new JLabel("Requested largest angular scale : "));
    	pane.add(cl);
    	
    	// update shows this row only when the largest angular scale parses to zero or less (or
    	// cannot be parsed), and hides it otherwise.
    	zeroLasComment = createLineContainer();
    	addComponentToContainer(zeroLasComment, FID_MIN_ANGULAR_RES, new JLabel("Based on the entered parameters the observations will have an angular " +
						"resolution better than : "));
   	
    	zeroLasComment.add(new JLabel(", but no other configuration constraints."));
    	pane.add(zeroLasComment);
    	    	
       return pane;
    }
    
    /**
     * Lays out the imaging figures, then the resolution justification, the ACA note with its box,
     * and the non-Nyquist box, with 10-unit gaps between them.
     */
    private JPanel createImagingJustificationSection() {
    	JPanel pane = createNewGroup();
    	GridBagLayout layout = createNewLayout(pane);
    	GridBagConstraints gbc = createNewConstraints();
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.weightx = 1.0;    	
    	// Do the fields first
    	addComponent(pane, layout, gbc, createImagingFieldsSection());
      
		addVerticalSpace(pane, layout, gbc, 10);
		addComponent(pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_ANGULAR_RESOLUTION));
		addVerticalSpace(pane, layout, gbc, 10);
		addLabel(pane, layout, gbc,FID_ACA_LABEL, "ACA is reccomended but not selected");
		addComponent(pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_ACA_SETUP));
		addVerticalSpace(pane, layout, gbc, 10);
		addComponent(pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_NON_NYQUIST));
    	return pane;
    }
    
    /**
     * The first row reads "line width / resolution = count". For example, 30 / 10 = 3 resolution
     * elements per line width. Each row is followed by its warning label, and both rows are
     * toggled together by FID_LINEWIDTH_SET.
     */
    private JPanel createCorrelatorFieldsSection() {
    	GridLayout layout = new GridLayout(0,1);
    	JPanel section = new JPanel(layout);
    	spwWidthComment=createLineContainer();
	    addComponentToContainer(spwWidthComment, FID_LINE_WIDTH_CALC, new JLabel("line width / representative spectral window resolution: "));
		addComponentToContainer(spwWidthComment, FID_RESOLUTION_VELOCITY, new JLabel(" / "));
    	addComponentToContainer(spwWidthComment, FID_LINE_RESOLUTIONS, new JLabel(" = "));
    	section.add(spwWidthComment);
    	section.add(mayNotResolveWarning);
    	
    	spectralWindowComment = createLineContainer();
    	addComponentToContainer(spectralWindowComment, FID_REPRESENTATIVE_SPEC_WIDTH, new JLabel("Representative spectral window width : "));
    	section.add(spectralWindowComment);
    	section.add(linewidthGreaterThanSPWWarning);
    	return section;
    }
    
    /**
     * The empty addLabel call adds a blank row between the figures and the correlator
     * justification box.
     */
    private JPanel createCorrelatorJustificationSection() {
    	JPanel pane = createNewGroup();
    	GridBagLayout layout = createNewLayout(pane);
    	GridBagConstraints gbc = createNewConstraints();
    	gbc.fill = GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.weightx = 1.0;
    	

    	addComponent(pane, layout, gbc, createCorrelatorFieldsSection());
    	addLabel(pane, layout, gbc, "");
    	addComponent(pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_CORRELATOR));

    	
    	return pane;
    }
     
	/**
	 * gridwidth REMAINDER puts each of the seven justification boxes on its own row. fill NONE
	 * keeps each box at its preferred width.
	 */
	private JPanel createNonStandardJustificationSection() {
    	JPanel pane = createNewGroup();
    	GridBagConstraints gbc = createNewConstraints();
    	GridBagLayout layout = createNewLayout(pane);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		
		addComponent(4, pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_USER_DEFINED_CALIB));
		addComponent(4, pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_ADDITIONAL_TIME));
		addComponent(4, pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_NON_STD_CONT_FREQ));
		addComponent(4, pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_SINGLE_POLARISATION));
		addComponent(4, pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_TIME_CONSTRAINT));
		addComponent(4, pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_HIGH_DATA_RATE));
		addComponent(4, pane, layout, gbc, createEditorBoxWithLabel(TechJustEditor.ED_LOW_MAX_ELEVATION));
		return pane;    
    }
    
    /**
     * Adds a label followed by a read-only, right-aligned field, with stretching constraints for
     * the label and non-stretching ones for the field. It registers the field under field_id and
     * returns the list [label, field].
     */
    private ArrayList<JComponent> addField(JComponent pane, String label, FieldID field_id) {
        ArrayList<JComponent> res = new ArrayList<JComponent>();
        GridBagConstraints gbc_field = getGridBagConstraints(true);
        JLabel description = new JLabel(label);
        pane.add(description, gbc_field);
        res.add(description);
        JTextField field = new JTextField();
        field.setHorizontalAlignment(JTextField.TRAILING);
		if (tooltips.containsKey(field_id)) {
			field.setToolTipText(tooltips.get(field_id));
		}
		field.setEditable(false);
        pane.add(field, getGridBagConstraints(false));
		register(field, field_id);
		res.add(field);
		return res;
    }
    
	/**
	 * Despite the parameter order, the description is added to the pane before the field, so the
	 * label always precedes its value. Both use the same stretching constraints. The returned list
	 * is ordered [field, label], the reverse of addField.
	 */
	private ArrayList<JComponent> addComponentToContainer(JComponent pane, FieldID field_id, JLabel description) {
        ArrayList<JComponent> res = new ArrayList<JComponent>();
        GridBagConstraints gbc_field = getGridBagConstraints(true);
        JTextField field = new JTextField();
        field.setHorizontalAlignment(JTextField.TRAILING);
        res.add(field);
		field.setEditable(false);
		// A tooltip, when present, goes on both the label and the field, so hovering over either
		// part of the pair shows it.
		if (tooltips.containsKey(field_id)) {
			description.setToolTipText(tooltips.get(field_id));
			field.setToolTipText(tooltips.get(field_id));
		}
		
		pane.add(description, gbc_field);
		res.add(description);
		

        pane.add(field, gbc_field);
		register(field, field_id);
		return res;
	}


    
	/**
	 * Both variants anchor west with 2-pixel insets and no vertical weight. With stretching: fill
	 * HORIZONTAL and weightx 1. Without: fill NONE and weightx 0, so the component keeps its
	 * preferred width.
	 */
	private GridBagConstraints getGridBagConstraints(boolean toStretch) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2,2,2,2);
		gbc.weighty = 0;
		gbc.weighty = 0; // Don't give priority to where the extra space goes
		
		// if we want it to expand fill horizontally and extend horizontally as much as possible
		if (toStretch) {
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
		}	else {
			gbc.weightx = 0;
			// Stop the fields from expanding horizontally
			gbc.fill = GridBagConstraints.NONE;
		}
		return gbc;
	}
	 
	/**
	 * Edits made in widgets pass to the base class unchanged. Only the model-to-view direction in
	 * update gets extra handling here.
	 */
	@Override
	public Object widgetUpdated(FieldID id, Object value) {
		return super.widgetUpdated(id, value);
	}

	@Override
	public Object widgetModified(FieldID id, Object value) {
		return super.widgetModified(id, value);
	}
	
	@Override
	public void refresh() {
		super.refresh();
	}
	
	/**
	 * Branches that do not return still fall through to super.update at the end. For
	 * FID_LARGEST_ANGULAR_SCALE, for example, the value is both used to toggle the zero-scale row
	 * and passed on to be shown. For the flag ids, value must be non-null, because toString is
	 * called on it.
	 */
	@Override
	public void update(FieldID id, Object value) {
		if (id.equals(FID_LINEWIDTH_SET)) {
			// Boolean.parseBoolean yields true only for "true" in any letter case. Any other text,
			// including "yes" or "1", hides the rows.
			boolean flag = Boolean.parseBoolean(value.toString());
			spwWidthComment.setVisible(flag);
			spectralWindowComment.setVisible(flag);
			
		}
		else if (id.equals(FID_SHOW_MAY_NOT_RESOLVE_WARNING)) {
			boolean flag = Boolean.parseBoolean(value.toString());
			mayNotResolveWarning.setVisible(flag);
		}		
		else if (id.equals(FID_LARGEST_ANGULAR_SCALE)) {
			double val = 0;
			try {
				// Parses only the text before the first space. "12.5 arcsec" gives 12.5, which
				// hides the row. "0 arcsec" gives 0, which shows it. Text that is not a number
				// leaves val at 0, so the row is shown.
				val = Double.parseDouble(value.toString().split(" ")[0]);
			} catch (NumberFormatException e) {
				
			}
			zeroLasComment.setVisible(val <= 0);
		}
		else if (id.equals(FID_SHOW_DYNAMIC_RANGE)) {
			boolean flag = Boolean.parseBoolean(value.toString());
			dynamicRangeComment.setVisible(flag);
		}
		else if (id.equals(FID_SHOW_WIDE_BANDWIDTH_WARNING)) {
			boolean flag = Boolean.parseBoolean(value.toString());
			wideBandwidthWarning.setVisible(flag);
		}
		else if (id.equals(FID_SHOW_SNR_LOW_WARNING)) {
			boolean flag = Boolean.parseBoolean(value.toString());
			snrLowWarning.setVisible(flag);
		}		
		else if (id.equals(FID_SHOW_MAX_DR_WARNING)) {
			boolean flag = Boolean.parseBoolean(value.toString());
			dynamicRangeWarning.setVisible(flag);
		}
		else if (id.equals(FID_SHOW_CONT_RMS_CALC)) {
			boolean flag = Boolean.parseBoolean(value.toString());
			aggregateRMSComment.setVisible(flag);
			contFluxComment.setVisible(flag);
		}
		else if (id.equals(FID_LINE_FLUX_SET)) {
			boolean flag = Boolean.parseBoolean(value.toString());	
			lineFluxComment.setVisible(flag);
			lineWidthSensitivityCalc.setVisible(flag);
		}
		else if (id.equals(FID_ANY_FLUX_SET)) {
			boolean flag = Boolean.parseBoolean(value.toString());	
			fluxComment.setVisible(flag);
		}
		else if (id.equals(FID_LINE_WIDTH)) {
			super.update(FID_LINE_WIDTH, value);
			super.update(FID_LINE_WIDTH_CALC, value);
			super.update(FID_LINE_WIDTH_AGAIN, value);
			return;
		}
		else if (TechJustEditor.isMember(id)) {
			if (value == null) {
				showJustificationEditor(false, TechJustEditor.getEditor(id));
			}
			else {	
				showJustificationEditor(true, TechJustEditor.getEditor(id));
				OTBasicTextArea area = (OTBasicTextArea) retrieve(id);
				area.setText((String)value);
			}
			return;
		}
		else if (id.equals(DISPLAY_NON_STD_SECTION)) {
			boolean flag = Boolean.parseBoolean(value.toString());
			nonStandardGroup.setEnabled(flag);
			nonStandardGroup.setVisible(flag);
			return;
		}
		else if (id.equals(FID_LINEWIDTH_GREATER_THAN_SPW_WARNING)) {
			boolean flag = Boolean.parseBoolean(value.toString());
			linewidthGreaterThanSPWWarning.setEnabled(flag);
			linewidthGreaterThanSPWWarning.setVisible(flag);
			return;
		}
		
		super.update(id,  value);
	}
	
	/**
	 * Looks up the text area and its label by the ids that createEditorBoxWithLabel registered, so
	 * it works only for constants whose box has been built.
	 */
	private void showJustificationEditor(boolean flag, TechJustEditor ed) {
		JComponent editor = retrieve(ed.id);
		JComponent label = retrieve(ed.label_id);
		editor.setVisible(flag);
		label.setVisible(flag);
	}
	
	/**
	 * Puts the prompt label above an 800 by 150 text area and registers both, under label_id and
	 * id respectively. The font is derived one point larger, for example 12 becomes 13.
	 */
	private JComponent createEditorBoxWithLabel(TechJustEditor ed) {
		JPanel panel = createNewGroup();
		GridBagLayout layout = createNewLayout(panel);
		GridBagConstraints gbc = createNewConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1.0;
		JLabel label = new JLabel(ed.label);
		addComponent(panel, layout, gbc, label);
		register(label, ed.label_id);
		OTBasicTextArea editor = makeOTBasicTextArea(ed.id, ed.label, 800, 150, true);
		Font f = editor.getFont();
		editor.setFont(f.deriveFont(f.getSize2D() + 1));
		addComponent(4, panel, layout, gbc, editor);
		register(editor, ed.id);
		return panel;
	}
	
	/**
	 * Wraps the text in HTML bold and colours it blue. The text passed in may carry its own HTML,
	 * so escapes such as &lt; are needed for literal characters.
	 */
	private static JLabel decoratedWarningLabel(String text) {
		// The blue foreground applies to the whole label, including any markup carried inside
		// text.
		StringBuilder sb = new StringBuilder("<html><b>").append(text).append("</b></html>");
		JLabel w = new JLabel(sb.toString());
		w.setForeground(Color.BLUE);
		return w;
	}
	
	/**
	 * Sets up logging and unit maps first, then builds a model with a null argument and runs the
	 * editor in the base class's test application.
	 */
	public static void main(String[] args) {
		Log.setRuntimeImplementation(new LogLoggerProviderImpl());
		UnitMapConfigurator.configureUnitMaps();
		TechnicalJustificationModel model = new TechnicalJustificationModel(null);
		runTestApp(new TechnicalJustificationEditor(model));
	}

}
