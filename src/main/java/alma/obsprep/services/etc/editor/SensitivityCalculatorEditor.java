/*
 * Builds and runs the Swing form of a sensitivity calculator. The form has a common-parameter
 * panel, a per-array panel for the 12m, 7m and Total Power arrays, a row of calculate buttons and
 * an HTML warning pane. Each widget is bound to a static FieldID through initEvents or register.
 * Edits reach update(), which reformats Latitude, Angle and Polarization values, starts the
 * model's calcIntegrationTime or calcSensitivity for the buttons, and routes calculation errors.
 * Verifiers report through invalidate and revalidate into the errorMessages map, keyed by
 * sceComponentLabels. That one map both enables the two calculate buttons and fills the feedback
 * pane. A change of observing frequency rebuilds the 12m beam-size verifier and its tooltip, and
 * republishes the 12m sensitivity model.
 */
package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.common.sensitivitycalculatorcore.lookup.AtmosphereTable;
import alma.common.sensitivitycalculatorcore.lookup.BasicReceiverBand;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.guiutil.mvc.verifiers.IntegerVerifier;
import alma.obsprep.guiutil.mvc.verifiers.Verifier;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.ot.boEditors.FrequencyVerifier;
import alma.obsprep.ot.boEditors.PositiveVerifier;
import alma.obsprep.ot.boEditors.ValueUnitPairVerifier;
import alma.obsprep.ot.editors.valuetypes.ExtendedValueUnitPairEditor;
import alma.obsprep.ot.editors.valuetypes.UserUnitValueUnitPairEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.util.LogLoggerProviderImpl;
import alma.obsprep.util.TextUtils;
import alma.obsprep.util.UnitMapConfigurator;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Length;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserSensitivity;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Acts as the WarningList for its own verifiers. The only warning state is errorMessages, and
 * every add or clear refreshes the buttons first and the HTML list second.
 */
public class SensitivityCalculatorEditor extends Editor implements WarningList {
	/**
	 * Warning key used when no valid integration time is available for a
	 * sensitivity calculation.
	 */
	private static final String ALL_INTEGRATION_TIME_VALUES="A valid integration time";
	/**
	 * Warning key used when no valid sensitivity is available for an
	 * integration time calculation.
	 */
	public static final String ALL_SENSITIVITY_VALUES="A valid sensitivity";
	/**
	 * Warning key for the 7m integration time field.
	 */
	public static final String _7M_INTEGRATION_TIME="7M Integration Time";
	/**
	 * Warning key for the TP integration time field.
	 */
	public static final String TP_INTEGRATION_TIME="TP Integration Time";
	/**
	 * Warning key for the 12m integration time field.
	 */
	public static final String _12M_INTEGRATION_TIME="12M Integration Time";
	/**
	 * Warning key for the 7m sensitivity field.
	 */
	public static final String _7M_SENSITIVITY="7M Sensitivity";
	/**
	 * Warning key for the TP sensitivity field.
	 */
	public static final String TP_SENSITIVITY="TP Sensitivity";
	/**
	 * Warning key for the 12m sensitivity field.
	 */
	public static final String _12M_SENSITIVITY="12M Sensitivity";
	/**
	 * Used for the display of error messages.
	 */
	private static final String CALCULATION_ERROR_ID="Calculation Error:";
	/**
	 * Maps a widget to its warning key. Only widgets entered here turn invalidate and revalidate
	 * calls into entries in errorMessages; for value-unit editors the key is their input text
	 * field.
	 */
	private HashMap<JComponent,String> sceComponentLabels=new HashMap<JComponent,String>();
	private static final long serialVersionUID = -1181541362866626171L;
	enum TimeDisplayOption {
		// Options with a null unit do not name a fixed unit.
		AUTOMATIC("Automatic", null), 
		CURRENT("Keep displayed unit", null),
		TIME_SEC("In sec", Time.UNIT_S),
		TIME_MIN("In min", Time.UNIT_MIN),
		TIME_HOUR("In hour", Time.UNIT_H),
		TIME_DAY("In day", Time.UNIT_D);

		private final String label;
		private final String unit;

		private TimeDisplayOption(String label, String unit) {
			this.label = label;
			this.unit = unit;
		}

		public String getLabel() {
			return label;
		}

		public String getUnit() {
			return unit;
		}

		static TimeDisplayOption getDefault() {
			return AUTOMATIC;
		}

		/**
		 * Options without a fixed unit.
		 */
		static TimeDisplayOption[] getIntegrationTimeUnits() {
			// Only AUTOMATIC and CURRENT pass the null-unit test, so the array holds those two in
			// declaration order; it supplies the choices of the integration-time unit-option
			// combo.
			ArrayList<TimeDisplayOption> al = new ArrayList<TimeDisplayOption>();
			for (TimeDisplayOption d : TimeDisplayOption.values()) {
				if (d.unit == null) {
					al.add(d);
				}
			}
			return al.toArray(new TimeDisplayOption[al.size()]);
		}

		/**
		 * Returns the units of TIME_SEC, TIME_MIN, TIME_HOUR and TIME_DAY, in that order; they
		 * become the unit list of the three integration-time editors.
		 */
		static String[] getKnownUnits() {
			ArrayList<String> al = new ArrayList<String>();
			for (TimeDisplayOption d : TimeDisplayOption.values()) {
				if (d.unit != null) {
					al.add(d.unit);
				}
			}
			return al.toArray(new String[al.size()]);
		}

		@Override
		public String toString() {
			return label;
		}

	}

	/**
	 * Same layout as TimeDisplayOption: AUTOMATIC and CURRENT carry no unit and fill the
	 * sensitivity unit-option combo, while the others name a fixed UserSensitivity unit.
	 */
	public enum SensitivityDisplayOption {
		AUTOMATIC("Automatic", null), 
		CURRENT("Keep displayed unit", null),
		SENSITIVITY_JY("In Jy", UserSensitivity.USERUNIT_JY), 
		SENSITIVITY_MJY("In mJy", UserSensitivity.USERUNIT_MJY), 
		SENSITIVITY_UJY("In uJy", UserSensitivity.USERUNIT_UJY), 
		SENSITIVITY_K("In K", UserSensitivity.USERUNIT_K), 
		SENSITIVITY_MK("In mK", UserSensitivity.USERUNIT_MK);

		private final String label;
		private final String unit;

		private SensitivityDisplayOption(String label, String unit) {
			this.label = label;
			this.unit = unit;
		}

		public String getLabel() {
			return label;
		}

		public String getUnit() {
			return unit;
		}

		static SensitivityDisplayOption getDefault() {
			return AUTOMATIC;
		}

		/**
		 * As for time, the result is AUTOMATIC followed by CURRENT.
		 */
		static SensitivityDisplayOption[] getSensitivityUnits() {
			ArrayList<SensitivityDisplayOption> al = new ArrayList<SensitivityDisplayOption>();
			for (SensitivityDisplayOption d : SensitivityDisplayOption.values()) {
				if (d.unit == null) {
					al.add(d);
				}
			}
			return al.toArray(new SensitivityDisplayOption[al.size()]);
		}

		static String[] getKnownUnits() {
			ArrayList<String> al = new ArrayList<String>();
			for (SensitivityDisplayOption d : SensitivityDisplayOption.values()) {
				if (d.unit != null) {
					al.add(d.unit);
				}
			}
			return al.toArray(new String[al.size()]);
		}

		@Override
		public String toString() {
			return label;
		}

	}

	/**
	 * setModel must come before build, because createIndividualParametersPanel reads getModel().
	 * publish runs last, once every widget and subscriber built by build is in place to receive
	 * the model's values.
	 */
	public SensitivityCalculatorEditor(Model model) {
		super();
		setModel(model);
		build();
		model.publish();
	}

	/**
	 * Casts unchecked, so the editor only works over a SensitivityCalculatorModel; any other Model
	 * fails with a ClassCastException as soon as build calls this.
	 */
	@Override
	public SensitivityCalculatorModel getModel() {
		return (SensitivityCalculatorModel) super.getModel();
	}

	/**
	 * The FieldIDs are static, so every editor instance uses the same identifiers when talking to
	 * its model.
	 */
	static final FieldID decFID = new FieldID();

	// >>>>>>>>>>>>>>>>>>>> Common Parameters
	static final FieldID polarizationFID = new FieldID();
	static final FieldID obsFrequencyVUPFID = new FieldID();
	static final FieldID bandwidthVUPFID = new FieldID();
	static final FieldID waterVapourChoiceTypeFID = new FieldID();
	static final FieldID waterVapourChooserFID = new FieldID();
	static final FieldID waterVapourFeedbackFID = new FieldID();
	static final FieldID tsysFID = new FieldID();
	static final FieldID ttauFID = new FieldID();

	// <<<<<<<<<<<<<<<<<<<< Common Parameters
	// >>>>>>>>>>>>>>>>>>>> Individual Parameters
	static final FieldID numberAntennasBFID = new FieldID();
	static final FieldID numberAntennasAFID = new FieldID();
	static final FieldID numberAntennasSFID = new FieldID();
	public static final FieldID beamSize12mVUPFID = new FieldID();
	static final FieldID beamsize7mFID = new FieldID();
	static final FieldID beamsizeTPFID = new FieldID();

	// sensitivity
	public static final FieldID sensitivity12mVUPFID = new FieldID();
	private static final FieldID sensitivity7mVUPFID = new FieldID();
	private static final FieldID sensitivityTPVUPFID = new FieldID();

	// integration time
	private static final FieldID intTime12mVUPFID = new FieldID();
	private static final FieldID intTime7mVUPFID = new FieldID();
	private static final FieldID intTimeTPVUPFID = new FieldID();

	// buttons
	public static final FieldID calculateExpTimeFID = new FieldID();

	private static final FieldID calculateSensitivityFID = new FieldID();
	private static final FieldID closeButtonFID = new FieldID();
	private static final FieldID printButtonFID = new FieldID();

	public static final FieldID errorMessageFID = new FieldID();
	public static final FieldID sensitivityDisplayOptionFID = new FieldID();

	private JEditorPane messageArea;
	/**
	 * Current warnings, keyed by a widget label such as "7M Sensitivity", by "Resolution :", by
	 * CALCULATION_ERROR_ID or by one of the two ALL_ keys. Putting an existing key replaces its
	 * message.
	 */
	private HashMap<String,String> errorMessages=new HashMap<String,String>();

	private boolean debug = false;
	private JButton calcSensButton;
	private JButton calcIntButton;

	// integration time display option combo box
	private JComboBox timeDisplayOptionCombo;

	// sensitivity display option combo box
	private JComboBox sensitivityDisplayOptionCombo;
	
	private JTextField decField;
	private SourceVisibleDecVerifier decVerifier;
	private SpectralResolutionVerifier bwVerifier;
	private ValueUnitPairEditor sens12editor;
	private ValueUnitPairEditor sens7editor;
	private ValueUnitPairEditor sensTPeditor;

	/**
	 * Stacks the four panels top to bottom. The focus policy is installed last because it records
	 * the size of traverse, which the panel builders fill.
	 */
	@Override
	protected void build() {
		WarningAwareBox b = new WarningAwareBox(BoxLayout.PAGE_AXIS);
		b.add(createCommonParametersPanel());
		b.add(createIndividualParametersPanel());
		b.add(createButtonBoxPanel());
		b.add(createFeedbackPanel());
		this.add(b);
		setupFocusTransversalPolicy();
	}
	
	/**
	 * Determines whether the "Close" button is placed in the button panel.
	 * If you return true, it will appear.
	 */
	protected boolean showsCloseButton() {
		return true;
	}

	/**
	 * Shorthand for a plain value-unit editor that keeps the unit list of its model.
	 */
	private ExtendedValueUnitPairEditor createVupe(ValueUnitPairModel m) {
		return createVupe(m, null);
	}

	private ExtendedValueUnitPairEditor createSensitivityVupe(
			UserUnitValueUnitPairModel m) {
		// Overrides flashBackground with an empty body, so value changes do not flash the
		// sensitivity editors.
		UserUnitValueUnitPairEditor vupe = new UserUnitValueUnitPairEditor(m) {
			private static final long serialVersionUID = 3576140176032401239L;

			@Override
			public void flashBackground() {
			}
		};
		layoutVupe(vupe);
		return vupe;
	}

	private ExtendedValueUnitPairEditor createSensitivityFeedbackVupe(
			ValueUnitPairModel m) {
		// Read-only display for a feedback model; only the text field is made non-editable, while
		// the unit combo is left as built.
		ExtendedValueUnitPairEditor vupe = createVupe(m, null);
		vupe.getInput().setEditable(false);
		return vupe;
	}

	private ExtendedValueUnitPairEditor createVupe(ValueUnitPairModel m,
			String[] units) {
		// flashBackground is emptied, and setEnabled only passes the flag to the text field and
		// unit combo. The editor's own enabled flag is therefore left unchanged.
		ExtendedValueUnitPairEditor vupe = new ExtendedValueUnitPairEditor(m,
				units) {
			private static final long serialVersionUID = 3576140176032401239L;

			@Override
			public void flashBackground() {
			}

			@Override
			public void setEnabled(boolean b) {
				this.getInput().setEnabled(b);
				this.getUnits().setEnabled(b);
			}

		};
		layoutVupe(vupe);
		return vupe;
	}

	/**
	 * Builds through createVupe, which already lays out the editor, and then lays it out a second
	 * time.
	 */
	private ValueUnitPairEditor createBandwidthVupe(UserUnitValueUnitPairModel m) {
		ValueUnitPairEditor vupe = createVupe(m);
		layoutVupe(vupe);
		return vupe;
	}

	private UserUnitValueUnitPairEditor createBeamsizeVupe(
			UserUnitValueUnitPairModel m) {
		// setEnabled only toggles the input and unit combo, as in createVupe.
		UserUnitValueUnitPairEditor vupe = new UserUnitValueUnitPairEditor(m) {

			@Override
			public void setEnabled(boolean b) {
				this.getInput().setEnabled(b);
				this.getUnits().setEnabled(b);
			}

		};
		layoutVupe(vupe);
		return vupe;
	}

	/**
	 * Lays the text field at column 0 and the unit combo at column 1 of a one-row GridBagLayout.
	 */
	private void layoutVupe(ValueUnitPairEditor vupe) {
		JTextField in = vupe.getInput();
		JComboBox units = vupe.getUnits();
		Dimension dim = in.getPreferredSize();

		// Get the height of the ComboBox...
		dim.height = units.getPreferredSize().height;
		// Gives the text field the combo's preferred height so the two line up in one row.
		in.setPreferredSize(dim);

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints ct = new GridBagConstraints();
		ct.gridx = 0;
		ct.gridy = 0;
		ct.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(in, ct);

		// Only the unit combo gets weightx 1, so any extra width goes to the combo rather than the
		// text field.
		ct.weightx = 1;
		ct.gridx++;
		gbl.setConstraints(units, ct);
		vupe.setLayout(gbl);
	}

	/**
	 * Subscribed to the observing-frequency model. Every frequency change rebuilds the 12m
	 * beam-size tooltip and verifier for the new range.
	 */
	private ModelChangeSubscriber beamsizeTooltipUpdater = new ModelChangeSubscriber() {
		public void modelChanged(Model m, FieldID fid, Object newValue) {
			updateBeamsizeTooltipsAndVerifiers();
		}

	};

	/**
	 * Subscribed to the frequency model and the 12m beam-size model. Republishes the 12m
	 * sensitivity model so its listeners see it again after either input changes.
	 */
	private ModelChangeSubscriber sensitivityUpdater = new ModelChangeSubscriber() {
		public void modelChanged(Model m, FieldID fid, Object oldValue) {
			SensitivityCalculatorModel.sensitivity12mModel.publish();
			
		}

	};
	


	private JComponent createCommonParametersPanel() {
		// Counts the labeled rows added below. layoutLabeledWidgets needs the count, so each new
		// row must also increment rows.
		int rows = 0;
		WarningAwarePanel panel = new WarningAwarePanel();

		// Declination, using alma.valuetypes.Latitude behind the scenes,
		// but with a customized verifier.
		JLabel decLabel = new JLabel("Dec");
		decField = new JTextField();
		decField.setToolTipText("Valid format is [+|-]DD:MM:SS.SSS");
		this.addLabeledWidget(panel, decLabel, decField);
		// The dec field is verified on each keystroke by SourceVisibleDecVerifier. Its label "Dec"
		// in sceComponentLabels makes a failed check show in the warning pane and disable both
		// calculate buttons.
		decVerifier = new SourceVisibleDecVerifier(this, decField);
		this.initEvents(decField, decFID, "KEYSTROKE_VERIFIER", decVerifier);
		// The order of traverse.add calls across all builders is the Tab order of the form.
		traverse.add(decField);
		this.sceComponentLabels.put(decField,"Dec");
		rows++;

		JLabel polLabel = new JLabel("Polarization");
		JComboBox polCombo = new JComboBox(Polarization.getLabels());
		polCombo.setToolTipText("Polarization type");
		this.addLabeledWidget(panel, polLabel, polCombo);
		this.initEvents(polCombo, polarizationFID);
		traverse.add(polCombo);
		rows++;

		JLabel obsFreqLabel = new JLabel("Observing Frequency");
		ValueUnitPairEditor obsFreqVUPE = createVupe(SensitivityCalculatorModel.obsFrequencyModel);
		// Both subscriptions keep the beam-size range and the 12m sensitivity display in step with
		// the frequency entered here.
		SensitivityCalculatorModel.obsFrequencyModel.subscribe(beamsizeTooltipUpdater);
		SensitivityCalculatorModel.obsFrequencyModel.subscribe(sensitivityUpdater);
		this.register(obsFreqVUPE, obsFrequencyVUPFID);
		obsFreqVUPE.setToolTipText(BasicReceiverBand
				.getAllowedFrequencyRangesDesc(true));
		obsFreqVUPE.setVerifier("KEYSTROKE_VERIFIER", new FrequencyVerifier(
				obsFreqVUPE, true));
		obsFreqVUPE.getInput().setColumns(12);
		this.addLabeledWidget(panel, obsFreqLabel, obsFreqVUPE);
		traverse.add(obsFreqVUPE.getInput());
		traverse.add(obsFreqVUPE.getUnits());
		rows++;

		JLabel bandwidthLabel = new JLabel("Bandwidth per Polarization");
		ValueUnitPairEditor bandwidthVUPE = createBandwidthVupe(SensitivityCalculatorModel.bandwidthModel);
		bandwidthVUPE.getInput().setColumns(12);
		this.register(bandwidthVUPE, bandwidthVUPFID);
		bandwidthVUPE
				.setToolTipText("<html>Bandwidth (frequency resolution) per polarization.<br>Valid range is between 0 GHz and 16 GHz.<br>This value multipled by the number of polarizations is used as effective bandwidth.<br>A speed unit(km/s, m/s) is allowed as well as a frequency unit(GHz,MHz,kHz,Hz).</html>");
		// Bounds are Double.MIN_VALUE, the smallest positive double, and 16.0.
		bwVerifier = new SpectralResolutionVerifier(bandwidthVUPE,
				Double.MIN_VALUE, 16.0);
		bandwidthVUPE.setVerifier("KEYSTROKE_VERIFIER", bwVerifier);
		this.addLabeledWidget(panel, bandwidthLabel, bandwidthVUPE);
		traverse.add(bandwidthVUPE.getInput());
		traverse.add(bandwidthVUPE.getUnits());
		rows++;

		JLabel wvLabel = new JLabel("<html>Water Vapour<br>&nbsp;&nbsp;&nbsp;Column Density</html>");
		// The two radio labels must match the "Automatic Choice" string that update compares
		// against, or the chooser and feedback visibility toggle stops working.
		OTButtonGroup wvChoiceTypeGroup = new OTButtonGroup(
				new String[] { "Automatic Choice", "Manual Choice" });
		wvChoiceTypeGroup.setToolTipText(new String[] {"Calculator chooses based on observing frequency",
				"User chooses preferred PWV octile"});
		this.initEvents(wvChoiceTypeGroup, waterVapourChoiceTypeFID);
		JComboBox wvChooser = new JComboBox(AtmosphereTable.WV_MAP);
		String tip = "PWV octile used to calculate Tsys";
		wvChooser.setToolTipText(tip);
		this.initEvents(wvChooser, waterVapourChooserFID);
		traverse.add(wvChooser);

		JTextField wvFeedback = new JTextField();
		wvFeedback.setEditable(false);
		wvFeedback.setToolTipText(tip);
		// Read-only feedback is shown for automatic choice and the chooser for manual choice;
		// update swaps their visibility when the choice type changes.
		this.register(wvFeedback, waterVapourFeedbackFID);

		Box wvControls = Box.createVerticalBox();
		wvControls.add(wvChoiceTypeGroup);
		wvControls.add(wvFeedback);
		wvControls.add(wvChooser);

		this.addLabeledWidget(panel, wvLabel, wvControls);
		rows++;

		JLabel ttauLabel = new JLabel("tau/Tsky");
		JTextField ttau = new JTextField();
		ttau.setEditable(false);
		ttau
				.setToolTipText("<html>Atmospheric parameters &tau &amp Tsky, not editable.");
		this.addLabeledWidget(panel, ttauLabel, ttau);
		this.register(ttau, ttauFID);
		rows++;

		JLabel tsysLabel = new JLabel("Tsys");
		JTextField tsys = new JTextField();
		tsys.setEditable(false);
		tsys
				.setToolTipText("The system temperature at the frequency of the selected band, not editable.");
		this.addLabeledWidget(panel, tsysLabel, tsys);
		this.register(tsys, tsysFID);
		rows++;

		layoutLabeledWidgets(panel, rows);

		panel.setBorder(new TitledBorder("Common Parameters"));
		return panel;
	}

	/**
	 * Lays out a grid with one row per parameter and one column per array, after a label column.
	 * Each row goes through addLine. The two unit-option combos are placed in rows of their own,
	 * right-aligned underneath.
	 */
	private JComponent createIndividualParametersPanel() {
		WarningAwarePanel panel = new WarningAwarePanel();
		SensitivityCalculatorModel m = getModel();
		Vector<Component> vec;

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints ct = new GridBagConstraints();
		panel.setLayout(gbl);
		ct.gridy = 0;
		ct.gridx = 0;
		ct.fill = GridBagConstraints.HORIZONTAL;

		vec = new Vector<Component>();
		vec.add(new JLabel(""));
		vec.add(new JLabel("12m Array"));
		vec.add(new JLabel("7m Array"));
		vec.add(new JLabel("Total Power Array"));

		addLine(panel, gbl, ct, vec);

		// # of Antennas
		vec = new Vector<Component>();
		vec.add(new JLabel("Number of Antennas"));
		JTextField bTxt = new JTextField();
		bTxt.setToolTipText("Less than or equal to 50");
		
		// The IntegerVerifier bounds are 0 to 50 here, then 0 to 12 for 7m and 0 to 4 for TP. A
		// failure is recorded under the label key put just after, which is not one of the hidden
		// per-field keys, so it disables both buttons.
		this.initEvents(bTxt, numberAntennasBFID, "KEYSTROKE_VERIFIER",
				new IntegerVerifier(this, bTxt, 0, 50));
		this.sceComponentLabels.put(bTxt, "Number of 12M Antennas");
		
		vec.add(bTxt);
		traverse.add(bTxt);
		JTextField aTxt = new JTextField();
		aTxt.setToolTipText("Less than or equal to 12");
		this.initEvents(aTxt, numberAntennasAFID, "KEYSTROKE_VERIFIER",
				new IntegerVerifier(this, aTxt, 0, 12));
		this.sceComponentLabels.put(aTxt, "Number of 7M Antennas");
		
		vec.add(aTxt);
		traverse.add(aTxt);
		JTextField sTxt = new JTextField();
		sTxt.setToolTipText("Less than or equal to 4");
		this.initEvents(sTxt, numberAntennasSFID, "KEYSTROKE_VERIFIER",
				new IntegerVerifier(this, sTxt, 0, 4));
		this.sceComponentLabels.put(sTxt, "Number of TP Antennas");
		vec.add(sTxt);
		traverse.add(sTxt);
		addLine(panel, gbl, ct, vec);

		// Resolution (beam size)
		vec = new Vector<Component>();
		vec.add(new JLabel("Resolution"));
		UserUnitValueUnitPairEditor beamSize12m = createBeamsizeVupe(m.beamsize12mModel);
		// Only the 12m beam size is editable; the 7m and TP beam sizes are read-only and shown as
		// formatted angles by update.
		SensitivityCalculatorModel.beamsize12mModel.subscribe(sensitivityUpdater);

		
		this.register(beamSize12m, beamSize12mVUPFID);
		vec.add(beamSize12m);
		traverse.add(beamSize12m.getInput());
		traverse.add(beamSize12m.getUnits());
		// The synthesized 7m beam size is bound with initEvents and reaches the field through
		// update, which formats an Angle value as text.
		JTextField beamSize7m = new JTextField();
		beamSize7m
				.setToolTipText("Synthesized beam size of ACA 7m array(L=30[m]). Not editable");
		beamSize7m.setEditable(false);
		initEvents(beamSize7m, beamsize7mFID);
		vec.add(beamSize7m);
		JTextField beamSizeTP = new JTextField();
		beamSizeTP.setToolTipText("Main beam size of ACA 12m antennas. Not editable");
		beamSizeTP.setEditable(false);
		initEvents(beamSizeTP, beamsizeTPFID);
		vec.add(beamSizeTP);

		addLine(panel, gbl, ct, vec);

		// Sensitivity
		vec = new Vector<Component>();
		vec.add(new JLabel("Sensitivity (rms)"));
		String tooltip = "<html>Either in flux density units(Jy,mJy) or in brightness temperature(K,mK) units.<br>Beamsize is needed if one of the units for brightness temperature is choosed.<br>To calculate sensitivity against integration time, choose one of the units in which you desire<br> the result and then press \"Calculate Sensitivity\" button</html>";
		// The three sensitivity editors take only positive values. Their warning keys are hidden
		// from the list but still drive the button state: all three failing disables the
		// integration-time button.
		sens12editor = createSensitivityVupe(SensitivityCalculatorModel.sensitivity12mModel);
		sens12editor.setVerifier("KEYSTROKE_VERIFIER", new PositiveVerifier(
				sens12editor));
		this.sceComponentLabels.put(sens12editor.getInput(), _12M_SENSITIVITY);
		register(sens12editor, sensitivity12mVUPFID);
		sens12editor.setToolTipText(tooltip);
		vec.add(sens12editor);
		traverse.add(sens12editor.getInput());
		traverse.add(sens12editor.getUnits());
		sens7editor = createSensitivityVupe(SensitivityCalculatorModel.sensitivity7mModel);
		register(sens7editor, sensitivity7mVUPFID);
		sens7editor.setVerifier("KEYSTROKE_VERIFIER", new PositiveVerifier(
				sens7editor));
		this.sceComponentLabels.put(sens7editor.getInput(), _7M_SENSITIVITY);
		sens7editor.setToolTipText(tooltip);
		vec.add(sens7editor);
		traverse.add(sens7editor.getInput());
		traverse.add(sens7editor.getUnits());
		sensTPeditor = createSensitivityVupe(SensitivityCalculatorModel.sensitivityTPModel);
		register(sensTPeditor, sensitivityTPVUPFID);
		sensTPeditor.setVerifier("KEYSTROKE_VERIFIER", new PositiveVerifier(
				sensTPeditor));
		this.sceComponentLabels.put(sensTPeditor.getInput(), TP_SENSITIVITY);
		sensTPeditor.setToolTipText(tooltip);
		vec.add(sensTPeditor);
		traverse.add(sensTPeditor.getInput());
		traverse.add(sensTPeditor.getUnits());

		addLine(panel, gbl, ct, vec);

		// Sensitivity feedback
		vec = new Vector<Component>();
		vec.add(new JLabel("  (equivalent to)"));
		String tooltip_feedback = "Information. Not editable";

		// Feedback editors come from each sensitivity model's feedback model; they are neither
		// registered nor in the Tab order.
		ValueUnitPairEditor fb12 = createSensitivityFeedbackVupe(SensitivityCalculatorModel.sensitivity12mModel
				.getFeedbackModel());
		fb12.setToolTipText(tooltip_feedback);
		vec.add(fb12);
		ValueUnitPairEditor fb7 = createSensitivityFeedbackVupe(SensitivityCalculatorModel.sensitivity7mModel
				.getFeedbackModel());
		fb7.setToolTipText(tooltip_feedback);
		vec.add(fb7);

		ValueUnitPairEditor fbTP = createSensitivityFeedbackVupe(SensitivityCalculatorModel.sensitivityTPModel
				.getFeedbackModel());
		fbTP.setToolTipText(tooltip_feedback);
		vec.add(fbTP);

		addLine(panel, gbl, ct, vec);

		// Integration Time
		vec = new Vector<Component>();
		vec.add(new JLabel("Integration Time"));
		// All three integration-time editors offer the fixed time units of TimeDisplayOption in
		// declaration order.
		String[] utimes = TimeDisplayOption.getKnownUnits();
		ValueUnitPairEditor intTime12m = createVupe(m.intTime12mModel, utimes);
		register(intTime12m, intTime12mVUPFID);
		intTime12m.setVerifier("KEYSTROKE_VERIFIER", new PositiveVerifier(
				intTime12m));
		this.sceComponentLabels.put(intTime12m.getInput(), _12M_INTEGRATION_TIME);
		intTime12m.setToolTipText("Does not include time for calibration or setup");
		vec.add(intTime12m);
		traverse.add(intTime12m.getInput());
		traverse.add(intTime12m.getUnits());
		ValueUnitPairEditor intTime7m = createVupe(m.intTime7mModel, utimes);
		register(intTime7m, intTime7mVUPFID);
		intTime7m
				.setToolTipText("Does not include time for calibration or setup");
		intTime7m.setVerifier("KEYSTROKE_VERIFIER", new PositiveVerifier(
				intTime7m));
		this.sceComponentLabels.put(intTime7m.getInput(), _7M_INTEGRATION_TIME);
		vec.add(intTime7m);
		traverse.add(intTime7m.getInput());
		traverse.add(intTime7m.getUnits());
		ValueUnitPairEditor intTimeTP = createVupe(m.intTimeTPModel, utimes);
		register(intTimeTP, intTimeTPVUPFID);
		intTimeTP
				.setToolTipText("Does not include time for calibration or setup");
		intTimeTP.setVerifier("KEYSTROKE_VERIFIER", new PositiveVerifier(
				intTimeTP));
		this.sceComponentLabels.put(intTimeTP.getInput(), TP_INTEGRATION_TIME);
		vec.add(intTimeTP);
		traverse.add(intTimeTP.getInput());
		traverse.add(intTimeTP.getUnits());
		addLine(panel, gbl, ct, vec);

		// add time displayOptionCombo
		WarningAwarePanel hpanel = new WarningAwarePanel();
		JLabel option_label = new JLabel("Integration Time Unit Option");
		timeDisplayOptionCombo = new JComboBox(TimeDisplayOption
				.getIntegrationTimeUnits());
		// Passes the chosen option straight to the model, which uses it when it calculates an
		// integration time.
		timeDisplayOptionCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				TimeDisplayOption timeOption = (TimeDisplayOption) timeDisplayOptionCombo
						.getSelectedItem();
				SensitivityCalculatorEditor.this.getModel()
						.setTimeDisplayOption(timeOption);
			}

		});
		String timeOptionTooltip = "<html>This is the option to control the unit of result value in calculating integration time.<br>"
				+ "The calculator selects one of the units in " + TimeDisplayOption.AUTOMATIC + " case,<br>"
				+ "returns the results in the unit currently displayed in " + TimeDisplayOption.CURRENT
				+ " case, <br>" + "and retuns the results in the specified unit in other cases.<br></html>";
		timeDisplayOptionCombo.setToolTipText(timeOptionTooltip);
		timeDisplayOptionCombo.setSelectedItem(TimeDisplayOption.getDefault());
		hpanel.add(option_label);
		hpanel.add(timeDisplayOptionCombo);

		// Places the option row after the grid rows, starting at column 2 and spanning 5 columns,
		// right-aligned and not stretched.
		ct.gridx = 2;
		ct.gridwidth = 5;
		ct.anchor = GridBagConstraints.EAST;
		ct.fill = GridBagConstraints.NONE;
		ct.gridy++;
		gbl.setConstraints(hpanel, ct);
		panel.add(hpanel);

		// add sensitivity displayOptionCombo
		hpanel = new WarningAwarePanel();
		option_label = new JLabel("Sensitivity Unit Option");
		sensitivityDisplayOptionCombo = new JComboBox(SensitivityDisplayOption
				.getSensitivityUnits());
		sensitivityDisplayOptionCombo
				.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						SensitivityDisplayOption senseOption = (SensitivityDisplayOption) sensitivityDisplayOptionCombo
								.getSelectedItem();
						// Each model also receives the unit its editor shows now, so the CURRENT
						// option can keep that unit.
						if (senseOption != null) {
							if (sens12editor != null) {
								String selectedUnit = (String) sens12editor
										.getUnits().getSelectedItem();
								SensitivityCalculatorModel.sensitivity12mModel
										.setSensitivityDisplayOption(
												senseOption, selectedUnit);
							}
							if (sens7editor != null) {
								String selectedUnit = (String) sens7editor
										.getUnits().getSelectedItem();
								SensitivityCalculatorModel.sensitivity7mModel
										.setSensitivityDisplayOption(
												senseOption, selectedUnit);
							}
							if (sensTPeditor != null) {
								String selectedUnit = (String) sensTPeditor
										.getUnits().getSelectedItem();
								SensitivityCalculatorModel.sensitivityTPModel
										.setSensitivityDisplayOption(
												senseOption, selectedUnit);
							}
						}
					}

				});
		String sensitivityOptionTooltip = "<html>This is the option to control the unit of result value in calculating sensitivity.<br>"
				+ "The calculator selects one of the units in " + SensitivityDisplayOption.AUTOMATIC + " case,<br>"
				+ "returns the results in the unit currently displayed in " + SensitivityDisplayOption.CURRENT
				+ " case, <br>" + "and retuns the results in the specified unit in other cases.<br></html>";
		sensitivityDisplayOptionCombo.setToolTipText(sensitivityOptionTooltip);
		sensitivityDisplayOptionCombo.setSelectedItem(SensitivityDisplayOption
				.getDefault());
		hpanel.add(option_label);
		hpanel.add(sensitivityDisplayOptionCombo);

		ct.gridx = 2;
		ct.gridwidth = 5;
		ct.anchor = GridBagConstraints.EAST;
		ct.fill = GridBagConstraints.NONE;
		ct.gridy++;
		gbl.setConstraints(hpanel, ct);
		panel.add(hpanel);

		panel.setBorder(new TitledBorder("Individual Parameters"));
		return panel;
	}

	/**
	 * Each component goes to an even column and is followed by a 5-pixel strut in the next odd
	 * column. With four components, a row uses columns 0 to 7. gridy is advanced at the end so the
	 * next call starts a new row.
	 */
	private void addLine(JComponent panel, GridBagLayout gbl,
			GridBagConstraints ct, Vector<Component> vec) {

		ct.gridx = 0;
		int n = vec.size();
		for (int i = 0; i < n; ++i) {
			Component c = vec.get(i);
			gbl.setConstraints(c, ct);
			panel.add(c);

			// add strut

			ct.gridx++;

			Component cc = Box.createHorizontalStrut(5);
			gbl.setConstraints(cc, ct);
			panel.add(cc);
			ct.gridx++;

		}
		ct.gridy++;

	}

	private JComponent createButtonBoxPanel() {
		JPanel panel = new JPanel();

		calcIntButton = new JButton("Calculate Integration Time");
		calcIntButton
				.setToolTipText("Calculate integration time against the sensitivity provided.");
		// Pressing either button reaches update through its FieldID, which starts the matching
		// model calculation. Both buttons are enabled or disabled only by revalidateButtons.
		initEvents(calcIntButton, calculateExpTimeFID);
		traverse.add(calcIntButton);

		calcSensButton = new JButton("Calculate Sensitivity");
		calcSensButton
				.setToolTipText("Calculate sensitivity against the integration time provided.");
		initEvents(calcSensButton, calculateSensitivityFID);
		traverse.add(calcSensButton);

		panel.add(calcIntButton);
		panel.add(Box.createHorizontalStrut(20));
		panel.add(calcSensButton);

		// showsCloseButton is the hook that hides Close, for example when the editor is embedded
		// rather than shown in its own frame.
		if (showsCloseButton()) {
			JButton closeButton = new JButton("Close");
			closeButton.setToolTipText("Exit the Sensitivity Calculator Tool");
			this.initEvents(closeButton, closeButtonFID);
			traverse.add(closeButton);
			panel.add(Box.createHorizontalStrut(20));
			panel.add(closeButton);
		}

		// The Print button, which dumps the model document to standard output, is added only when
		// debug is true at build time.
		if (debug) {
			JButton printButton = new JButton("Print");
			printButton.setToolTipText("Print all the parameter ( for debug )");
			this.initEvents(printButton, printButtonFID);
			traverse.add(printButton);
			panel.add(Box.createHorizontalStrut(20));
			panel.add(printButton);
		}
		return panel;
	}

	private JComponent createFeedbackPanel() {
		messageArea = new JEditorPane();
		messageArea.setEditable(false);
		// The HTML kit lets DisplayList render the warnings as a red bulleted list.
		messageArea.setEditorKit(new HTMLEditorKit());
		messageArea.setPreferredSize(new Dimension(200, 150));
		return messageArea;
	}

	public JEditorPane getMessageArea() {
		return messageArea;
	}

	/**
	 * Field initializers run before the constructor body calls build(), so this list already
	 * exists when the panel builders append to it.
	 */
	private ArrayList<Component> traverse = new ArrayList<Component>();

	private void setupFocusTransversalPolicy() {
		FocusTraversalPolicy policy = new FocusTraversalPolicy() {
			// The size is captured once, when build installs the policy, so components added to
			// traverse later never join the cycle.
			int size = traverse.size();

			@Override
			public Component getFirstComponent(Container focusCycleRoot) {
				// The first and default component is decField, the first entry added. The last
				// component is whichever button was added last.
				return traverse.get(0);
			}

			@Override
			public Component getLastComponent(Container focusCycleRoot) {
				return traverse.get(size - 1);
			}

			@Override
			public Component getComponentAfter(Container focusCycleRoot, Component c) {
				int n = traverse.indexOf(c);
				// The next component wraps past the end and skips disabled and hidden components. A
				// component not in the list has index -1 and so leads to the first entry.
				Component c2 = traverse.get((n + 1) % size);
				return c2.isEnabled() && c2.isVisible() ? c2 : getComponentAfter(focusCycleRoot, c2);
			}

			@Override
			public Component getComponentBefore(Container focusCycleRoot, Component c) {
				// A component not in the list gives index -1, so with 20 entries (-1 - 1 + 20) %
				// 20 = 18 selects the second-to-last entry. Disabled or hidden entries are skipped
				// as in getComponentAfter.
				int n = traverse.indexOf(c);
				Component c2 = traverse.get((n - 1 + size) % size);
				return c2.isEnabled() && c2.isVisible() ? c2 : getComponentBefore(focusCycleRoot, c2);
			}

			@Override
			public Component getDefaultComponent(Container focusCycleRoot) {
				return traverse.get(0);
			}

		};
		this.setFocusTraversalPolicyProvider(true);
		this.setFocusTraversalPolicy(policy);
	}

	@Override
	public void update(FieldID source, Object value) {
		SensitivityCalculatorModel m = getModel();
		
		// Handled in order: frame close, debug print, polarization label, water-vapour mode
		// toggle, the two calculations, calculation errors, dec text, read-only beam sizes, and
		// then the default passthrough to Editor.
		if (source.equals(closeButtonFID)) {
			// Does nothing before the editor is in a root pane. Otherwise the root pane's parent
			// is cast to JFrame, so the editor must sit directly in a JFrame, as showWindow
			// arranges.
			JRootPane rp = this.getRootPane();
			if (rp == null)
				return;
			JFrame frame = (JFrame) rp.getParent();
			frame.dispose();
			return;
		} else if (source.equals(printButtonFID)) {
			System.out.println(m.getDocument().toString());
			return;
		} else if (source.equals(polarizationFID)) {
			// The combo holds label strings, so a Polarization value from the model is turned into
			// its label before the combo is set.
			if (value instanceof Polarization) {
				Polarization polVUC = (Polarization) value;
				super.update(source, polVUC.getLabel());
			} else {
				super.update(source, value);
			}
			return;
		} else if (source.equals(waterVapourChoiceTypeFID)) {
			String wvChoiceType = (String) value;
			// Any value other than "Automatic Choice", including null, counts as manual.
			boolean auto = "Automatic Choice".equals(wvChoiceType);

			// Toggle the components that can be interacted with.
			retrieve(waterVapourChooserFID).setVisible(!auto);
			retrieve(waterVapourFeedbackFID).setVisible(auto);
			super.update(source, value);
		} else if (source.equals(calculateExpTimeFID)) {
			m.calcIntegrationTime();
		} else if (source.equals(calculateSensitivityFID)) {
			m.calcSensitivity();
		} else if (source.equals(errorMessageFID)) {
			// A null message clears the single "Calculation Error:" entry. Any other value
			// replaces it. That entry alone never disables the buttons.
			if (value == null) {
				clearWarnings(CALCULATION_ERROR_ID);
			} else {
				addWarningToList(CALCULATION_ERROR_ID, value.toString());
			}
		} else if (source.equals(decFID)) {
			// A Latitude is shown in DD:MM:SS form.
			if (value instanceof Latitude) {
				Latitude dec = (Latitude) value;
				try {
					// A dec that cannot be formatted is logged as a warning, and the field keeps
					// its previous text.
					super.update(source, dec.toDDMMSS());
				} catch (OutOfRangeException e) {
					Log.logger(this).warning(e.getMessage());
				} catch (InvalidCoordException e) {
					Log.logger(this).warning(e.getMessage());
				}
			} else {
				super.update(source, value);
			}
			return;
		} else if (source.equals(beamsize7mFID) || source.equals(beamsizeTPFID)) {
			if (value instanceof Angle) {
				super.update(source, TextUtils.format((Angle) value));
			} else {
				super.update(source, value);
			}
			return;
		} else {
			super.update(source, value);
		}
	}

	/**
	 * Attaches freq to the angle built from the wavelength of freq and the baseline length.
	 */
	private static UserAngle syntheticBeamsize(Frequency freq, Length baseLen) {
		UserAngle angle = UserAngle.arcAngle(freq.getWavelength(), baseLen);
		angle.setObservingFrequency(freq);
		return angle;
	}

	private void updateBeamsizeTooltipsAndVerifiers() {
		ValueUnitPairEditor beamsizeEditor = (ValueUnitPairEditor) this
				.retrieve(beamSize12mVUPFID);
		Frequency freq = (Frequency) SensitivityCalculatorModel.obsFrequencyModel.getVUP();
		// Without a frequency no beam-size range can be computed, so the old verifier and tooltip
		// stay in place.
		if (freq==null) return; // Frequency has not been entered.
		// The sensitivity is read once, here. The verifier built below keeps checking this value
		// until the next frequency change rebuilds it.
		final UserSensitivity sensitivity = (UserSensitivity) SensitivityCalculatorModel.sensitivity12mModel.getVUP();

		Length longestBl = Length.createLength(16.0, Length.UNIT_KM);

		// Beam sizes for the shortest (doubled) and longest baselines.
		Length shortestBl = Length.createLength(150.0, Length.UNIT_M);
		UserAngle shortestBlBeam = syntheticBeamsize(freq, shortestBl);
		shortestBlBeam.convertToUnit(Angle.UNIT_ARCSEC);
		final Angle maxBeamsize = Angle.createAngle();
		// The upper limit is twice the 150 m beam. By the wavelength/L formula in the tooltip, 345
		// GHz has a wavelength of about 0.869 mm, giving about 1.195 arcsec for 150 m, doubled to
		// about 2.39. For 16 km the minimum is about 0.0112 arcsec.
		maxBeamsize.setContentAndUnit(shortestBlBeam.multiply(2.0));

		UserAngle longestBlBeam = syntheticBeamsize(freq, longestBl);
		longestBlBeam.convertToUnit(Angle.UNIT_ARCSEC);
		final Angle minBeamsize = Angle.createAngle();
		minBeamsize.setContentAndUnit(longestBlBeam);

		String tttext = String
				.format(
						"Desired angular resolution. Should be between wavelength/(L=%.2f[km]) and 2 * wavelength/(L=%.0f[m]) : %.3f and %.3f(arcsec)",
						longestBl.getContentInUnits(Length.UNIT_KM),
						shortestBl.getContentInUnits(Length.UNIT_M), minBeamsize
								.getContent(), maxBeamsize.getContent());
		beamsizeEditor.setToolTipText(tttext);

		// Limits are given in default units, rounded to 8 decimals, so the verifier compares
		// against the same figures users see in the range.
		Verifier bsVer = new ValueUnitPairVerifier(beamsizeEditor, round(minBeamsize
				.getContentInDefaultUnits(), 8), round(
				maxBeamsize.getContentInDefaultUnits(), 8)) {
			@Override
			public Object validate(JTextField text) throws OutOfRangeException,
					NumberFormatException {
				// Clears the previous resolution warning before each check, so only the latest
				// result is listed.
				SensitivityCalculatorEditor.this.clearWarnings("Resolution :");
				try {
					return super.validate(text);
				} catch (OutOfRangeException e) {
					double d = Double.parseDouble(text.getText());
					// A zero beam size passes whenever the captured sensitivity reports
					// inModelUnit().
					if (sensitivity.inModelUnit() && d == 0.0) {
						return d;
					}

					StringBuilder sb = new StringBuilder();
					// An editable, enabled field with an out-of-range value is rejected with the
					// min < beam < max range at the current frequency. The &lt; entities are
					// needed because the pane renders the message as HTML.
					if (text.isEnabled() && text.isEditable()) {
						sb.append(TextUtils.format(minBeamsize, 3));
						sb.append(" &lt; ");
						String beamsize = "(Beamsize of 12m array)";
						sb.append(beamsize);
						sb.append(" &lt; ");
						sb.append(TextUtils.format(maxBeamsize, 3));
						sb.append(" for ");
						sb.append(TextUtils.format(freq, 3));
						sb.append(" observation.");
						SensitivityCalculatorEditor.this.addWarningToList("Resolution :", sb.toString());
						throw new OutOfRangeException(sb.toString());
					}

					// Reached only when the field is disabled or read-only, so sb is still empty
					// here. A non-positive value is then rejected when the sensitivity is not in
					// model units.
					if (!sensitivity.inModelUnit() && d <= 0) {
						String errorMsg = "<html>Beamsize must be greater than 0.0 to specify sensitivity in ";
						errorMsg += "one of the Temperature units.<br>";
						errorMsg += sb.toString() + "</html>";

						SensitivityCalculatorEditor.this.addWarningToList(
								"Resolution :",
								errorMsg);

						throw new OutOfRangeException(errorMsg);
					}

					// Negative beam sizes are never accepted.
					if (d < 0) {
						SensitivityCalculatorEditor.this.addWarningToList("Resolution :", sb.toString());
						throw new OutOfRangeException(sb.toString());
					}

					// A positive value outside the range is accepted while the field is not
					// editable.
					return d;
				}
			}
		};
		beamsizeEditor.setVerifier("KEYSTROKE_VERIFIER", bsVer);
		// Runs the new verifier on the current text at once, so a beam size that the new frequency
		// has put out of range is flagged without waiting for a keystroke.
		bsVer.verify();
	}

	/**
	 * Rounds half away from zero through BigDecimal: round(2.5, 0) gives 3.0 and round(-2.5, 0)
	 * gives -3.0. A negative places throws IllegalArgumentException.
	 */
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	public static void main(String[] args) {
		// The data directory, logging and unit maps are configured before any model or editor is
		// built, since those are created inside showWindow.
		System.setProperty ("otData.dir", "config/otData");
		Log.setRuntimeImplementation(new LogLoggerProviderImpl());
		UnitMapConfigurator.configureUnitMaps();
		// Replaces the DISPOSE_ON_CLOSE set by showWindow, so closing the stand-alone window ends
		// the program.
		showWindow().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Opens the calculator in a window of its own, over an engine with the sample values.
	 */
	public static JFrame showWindow() {
		JFrame f = new JFrame("Sensitivity Calculator");
		// The editor is built and published while the model has no document; setDocument at the
		// end supplies the engine's values.
		SensitivityCalculatorModel m = new SensitivityCalculatorModel(null);
		SensitivityCalculatorEditor panel = new SensitivityCalculatorEditor(m);
		SensitivityCalculatorEngine engine = new SensitivityCalculatorEngine();
		// Sample inputs: 345 GHz, bandwidth 7.5, 60 s for each array and a 1 arcsec 12m beam.
		// Sensitivities start at 0 with display units uJy for 12m and mJy for 7m and TP.
		engine.setObservingFrequencyInGHZ(345.0);
		engine.setBandwidth(7.5);
		engine.set12MIntegrationTimeInSec(60.0);
		engine.set7MIntegrationTimeInSec(60.0);
		engine.setTPIntegrationTimeInSec(60.0);
		engine.set12MBeamsizeInArcsecs(1.0);

		engine.set12MSensitivityInJ(0.0);
		engine.set7MSensitivityInJ(0.0);
		engine.setTPSensitivityInJ(0.0);
		engine
				.set12MSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.UJY);
		engine
				.set7MSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.MJY);
		engine
				.setTPSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.MJY);
		m.setDocument(engine);

		f.getContentPane().add(panel);
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.pack();
		f.setVisible(true);
		return f;
	}

	/* ----- WarningList methods used by a verifier. ----- */
	private int numberOfNonSensitivityOrIntegrationWarnings(Set<String> keys) {
		// Removes entries from the set it is given, so callers must pass a copy. The result counts
		// the warnings, such as dec, antennas, resolution or calculation error, that disable both
		// buttons.
		keys.remove(_12M_SENSITIVITY);
		keys.remove(TP_SENSITIVITY);
		keys.remove(_7M_SENSITIVITY);
		keys.remove(_12M_INTEGRATION_TIME);
		keys.remove(TP_INTEGRATION_TIME);
		keys.remove(_7M_INTEGRATION_TIME);
		keys.remove(ALL_SENSITIVITY_VALUES);
		keys.remove(ALL_INTEGRATION_TIME_VALUES);
		return keys.size();
	}
	
	private boolean shouldEnableIntegration() {
		// Works on a copy because the count below removes keys. The copy is taken before
		// ALL_SENSITIVITY_VALUES is put, so that key never enters the count.
		Set<String> keys=new HashSet<String>();
		keys.addAll(errorMessages.keySet());
		// Integration time needs at least one valid sensitivity. Only when all three sensitivity
		// keys are present is the ALL_SENSITIVITY_VALUES message added and the button disabled.
		if (keys.contains(_12M_SENSITIVITY) &&
			keys.contains(TP_SENSITIVITY) &&
			keys.contains(_7M_SENSITIVITY)) {
			errorMessages.put(ALL_SENSITIVITY_VALUES,"must be entered in order to calculate an integration time.");
			return false;
		}
		errorMessages.remove(ALL_SENSITIVITY_VALUES);
		return (numberOfNonSensitivityOrIntegrationWarnings(keys)==0);
	}
	
	private boolean shouldEnableSensitivity() {
		Set<String> keys=new HashSet<String>();
		keys.addAll(errorMessages.keySet());
		// Mirrors shouldEnableIntegration: all three integration-time keys present adds the
		// ALL_INTEGRATION_TIME_VALUES message and disables the sensitivity button.
		if (keys.contains(_12M_INTEGRATION_TIME) &&
			keys.contains(TP_INTEGRATION_TIME) &&
			keys.contains(_7M_INTEGRATION_TIME)) {
			errorMessages.put(ALL_INTEGRATION_TIME_VALUES,"must be entered in order to calculate a sensitivity.");
			return false;
		}
		errorMessages.remove(ALL_INTEGRATION_TIME_VALUES);
		return (numberOfNonSensitivityOrIntegrationWarnings(keys)==0);
	}
	
	//Set the buttons to be disabled/enabled based on the
	//error messages present.
	//Both buttons are enabled if there are no errors or only a
	//"Calculation Error:" error; otherwise each button is enabled
	//as decided by shouldEnableSensitivity/shouldEnableIntegration.
	 private void revalidateButtons() {
		 // Example: with only the three sensitivity keys present, the size is 3, so the short cut
		 // is skipped. The sensitivity button is enabled because no other keys remain after
		 // removal. The integration-time button is disabled, and ALL_SENSITIVITY_VALUES is added
		 // for the list.
		 if ((errorMessages.size()<=0) ||
		     ((errorMessages.size()<=1) && (errorMessages.get(CALCULATION_ERROR_ID)!=null))) {
		    calcIntButton.setEnabled(true);
		    calcSensButton.setEnabled(true);
		    return;
		 }
		 // Both calls can add or remove their ALL_ entry in errorMessages. That is why every
		 // caller runs this before DisplayList, so the list shows the current ALL_ messages.
		 calcSensButton.setEnabled(shouldEnableSensitivity());
		 calcIntButton.setEnabled(shouldEnableIntegration());
	 }
	
	private boolean shouldHideWarning(String key) {
		// The six per-field keys are left out of the list but still count toward the button state.
		// Their combined effect is reported through the ALL_ messages instead.
		return (
				key.equals(TP_INTEGRATION_TIME)||
				key.equals(TP_SENSITIVITY)||
				key.equals(_12M_INTEGRATION_TIME)||
				key.equals(_12M_SENSITIVITY)||
				key.equals(_7M_INTEGRATION_TIME)||
				key.equals(_7M_SENSITIVITY)        
				);
	}
	
	private void DisplayList() {
		// create the feedback content
		String message = "";	
		// An empty map still sets a non-breaking space, which clears any earlier list from the
		// pane.
		if (this.errorMessages.isEmpty()) {
			messageArea.setText("<html>&nbsp</html>");
		} else {
			String theList="<html><body text='red'><ul>";
			// HashMap iteration has no fixed order, so the order of the bullets can vary. Keys and
			// messages are inserted into the HTML as they are.
			for (Iterator iter=errorMessages.entrySet().iterator();iter.hasNext();) {
				Map.Entry entry=(Map.Entry)iter.next();
				String warningKey=(String)entry.getKey();
				if (shouldHideWarning(warningKey)) {
					continue;
				}
				theList+="<li>"+warningKey+" "+(String)entry.getValue()+"</li>";
			}
			theList+="</ul></body></html>";
			messageArea.setText(theList);
			messageArea.setForeground(Color.RED);
		}
	}
	
	@Override
	public void invalidate(JComponent comp, String message) {
		super.invalidate(comp, message);
		// Only widgets entered in sceComponentLabels add a warning; any other widget is handled by
		// Editor alone.
		String compKey=sceComponentLabels.get(comp);
		if (null!=compKey) {
			addWarningToList(compKey, message);
		}
	}
	
	@Override
	public void revalidate(JComponent comp) {
		super.revalidate(comp);
	    // The buttons are refreshed here and again inside clearWarnings. Widgets without a label
	    // key still get this first refresh.
	    revalidateButtons();
		String compKey=sceComponentLabels.get(comp);
		if (null!=compKey) {
			clearWarnings(compKey);
		}
	}
	
	@Override
	public void addWarningToList(String key, String warning) {
		// A repeated key overwrites the earlier message, so each key shows at most one warning.
		errorMessages.put(key, warning);
		revalidateButtons();
		DisplayList();
	}
	
	@Override
	public void clearWarnings(String key) {
		// Clearing a missing key changes nothing in the map, but the buttons and the list are
		// still refreshed.
		if (errorMessages.containsKey(key)) {
			errorMessages.remove(key);
		}
		revalidateButtons();
		DisplayList();
	}
	
}
