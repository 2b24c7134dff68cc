/*
 * Shows one science goal as a stack of titled groups: header, field setup, spectral setup, then
 * the non-standard choices and their technical justifications. addComponents builds the widgets
 * and registers labels and text areas under field ids. The model then publishes values through
 * update. update turns each value into text, shows or hides spectral panels by the kind of setup,
 * and shows or hides justification sections by their flags. createOffView gives an off-screen copy
 * with a white background, which is what the exporters draw.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.TechnicalJustificationEditor.TechJustEditor;
import alma.obsprep.util.TextUtils;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Time;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The summary page of a science goal: its header (proposal, goal, band, time constraints,
 * description, the performance asked, targets and source properties), its fields, its spectral
 * setup and tunings, and its technical justifications with the non-standard choices that need
 * them.
 */
public class ScienceGoalSummaryView extends SummaryFeedbackView {

	private static final long serialVersionUID = 1L;

	/**
	 * Each technical justification has two ids: its text reuses the editor's field id, and its
	 * _FLG id carries a Boolean that says whether the goal needs it.
	 */
	public static final FieldID
	PROPOSALID = new FieldID("ScienceGoalSummary.proposalID"),
	TOOID = new FieldID("ScienceGoalSummary.toO"),
	TIMECONSTRAIND = new FieldID("ScienceGoalSummary.timeConstraints"),
	SGINDEX = new FieldID("ScienceGoalSummary.sgIndex"),
	NSGS = new FieldID("ScienceGoalSummary.numberOfSgs"),
	SGNAME = new FieldID("ScienceGoalSummary.sgName"),
	RECEIVERBAND = new FieldID("ScienceGoalSummary.receiverBand"),
	DESCRIPTION = new FieldID("ScienceGoalSummary.description"),
	SPECTRALLINESETUPPANEL = new FieldID("ScienceGoalSummary.spectralLineSetupPanel"),
	SINGLECONTINUUMSETUPPANEL = new FieldID("ScienceGoalSummary.singleContinuumSetupPanel"),
	SPECTRALSCANSETUPPANEL = new FieldID("ScienceGoalSummary.spectralScanSetupPanel"),
	TUNINGSPANEL = new FieldID("ScienceGoalSummary.tuningsPanel"),
	SCANTUNINGSPANEL = new FieldID("ScienceGoalSummary.scanTuningsPanel"),
	NTARGETS = new FieldID("ScienceGoalSummary.numberOfTargets"),
	NTUNINGS = new FieldID("ScienceGoalSummary.numberOfTunings"),
	SOURCEPROPERITESDYNR = new FieldID("ScienceGoalSummary.dynamicRange"),
	ADDITIONAL_TIME = TechJustEditor.ED_ADDITIONAL_TIME.id, ADDITIONAL_TIME_FLG = new FieldID("ScienceGoalSummary.additionalTime"),
	ANGULAR_RESOLUTION = TechJustEditor.ED_ANGULAR_RESOLUTION.id, ANGULAR_RESOLUTION_FLG = new FieldID("ScienceGoalSummary.angularResolution"),
	CORRELATOR = TechJustEditor.ED_CORRELATOR.id, CORRELATOR_FLG = new FieldID("ScienceGoalSummary.correlator"),
	HIGH_DATA_RATE = TechJustEditor.ED_HIGH_DATA_RATE.id, HIGH_DATA_RATE_FLG = new FieldID("ScienceGoalSummary.highDataRate"),
	LOW_MAX_ELEVATION = TechJustEditor.ED_LOW_MAX_ELEVATION.id, LOW_MAX_ELEVATION_FLG = new FieldID("ScienceGoalSummary.lowMaxElevation"),
	NON_STD_CONT_FREQ = TechJustEditor.ED_NON_STD_CONT_FREQ.id, NON_STD_CONT_FREQ_FLG = new FieldID("ScienceGoalSummary.nonStdContFreq"),
	NON_NYQUIST = TechJustEditor.ED_NON_NYQUIST.id, NON_NYQUIST_FLG = new FieldID("ScienceGoalSummary.nonNyquist"),
	SENSITIVITY = TechJustEditor.ED_SENSITIVITY.id, SENSITIVITY_FLG = new FieldID("ScienceGoalSummary.sensitivity"),
	SINGLE_POLARISATION = TechJustEditor.ED_SINGLE_POLARISATION.id, SINGLE_POLARISATION_FLG = new FieldID("ScienceGoalSummary.singlePolarisation"),
	TIME_CONSTRAINT = TechJustEditor.ED_TIME_CONSTRAINT.id, TIME_CONSTRAINT_FLG = new FieldID("ScienceGoalSummary.timeConstraint"),
	USER_DEFINED_CALIB = TechJustEditor.ED_USER_DEFINED_CALIB.id, USER_DEFINED_CALIB_FLG = new FieldID("ScienceGoalSummary.userDefinedCalib"),
	ACA_SETUP = TechJustEditor.ED_ACA_SETUP.id, ACA_SETUP_FLG = new FieldID("ScienceGoalSummary.acaSetup");

	/**
	 * Top-level groups in page order, as addComponents adds them.
	 */
	protected JPanel headerPanel, fieldInfoPanel, spectralInfoPanel, technicalJustificationsPanel, choicesToBeJustifiedPanel;

	/** The justifications every goal needs. */
	protected JPanel sensitivityPanel, correlatorPanel, angularResolutionPanel;

	/** The sections of the non-standard choices that the goal makes. */
	protected HashSet<JPanel> requiredTJSections;

	/** The section of each non-standard choice, by its flag. */
	private Map<FieldID, JPanel> choiceSections;

	/** The text of each justification, by its flag. */
	private Map<FieldID, JTextArea> justifications;

	/**
	 * The spectral setup groups, by their field id; update shows or hides each one by the kind of
	 * setup.
	 */
	private Map<FieldID, JPanel> spectralPanels;

	/**
	 * The superclass constructor builds the page and publishes the model, so update runs before
	 * this constructor's body would.
	 */
	public ScienceGoalSummaryView(Model model) {
		super(model);
	}

	@Override
	public ScienceGoalSummaryModel getModel() {
		return (ScienceGoalSummaryModel) super.getModel();
	}

	/**
	 * The copy has a model of its own, so that what is shown in it leaves this page as it is.
	 */
	@Override
	protected ScienceGoalSummaryView createOffView() {
		ScienceGoalSummaryModel model = new ScienceGoalSummaryModel();
		ScienceGoalSummaryView off = new ScienceGoalSummaryView(model);
		// The copy starts from an empty model, then gets this page's document, so both show the
		// same figures.
		model.setDocument(getModel().getDocument());
		// Whitening comes after the copy is built, so every part made with the default background
		// turns white.
		off.setBackgroundToWhite();
		return off;
	}

	@Override
	public PdfExporter getPageExporter() {
		// Each call makes a new off-screen copy, so the export reflects the document at that
		// moment.
		return new ScienceGoalExporter(createOffView());
	}

	@Override
	protected void build() {
		super.build("ScienceGoalSummaryView");
	}

	@Override
	protected void addComponents(String title) {
		// The maps are made here and not where they are declared, because the superclass
		// constructor runs this method before subclass field initializers. An initializer would
		// replace the filled maps with empty ones once super() returned.
		requiredTJSections = new HashSet<JPanel>();
		choiceSections = new HashMap<FieldID, JPanel>();
		justifications = new HashMap<FieldID, JTextArea>();
		spectralPanels = new HashMap<FieldID, JPanel>();
		ScienceGoalSummaryModel model = getModel();
		addComponent(headerPanel = group("SCIENCE GOAL",
				cells(fixed("PROPOSAL"), item(PROPOSALID), fixed("SCIENCE GOAL"), item(SGINDEX), fixed("OF"), item(NSGS),
						fixed("BAND"), item(RECEIVERBAND), fixed("ToO"), item(TOOID)),
				cells(fixed("NAME"), item(SGNAME), fixed("TIME CONSTRAINTS"), item(TIMECONSTRAIND)),
				makeTextArea(DESCRIPTION, 2, 60), table(model.sgctm),
				cells(fixed("TARGETS"), item(NTARGETS)), table(model.tltm),
				cells(fixed("SOURCE PROPERTIES"), fixed("DYNAMIC RANGE"), item(SOURCEPROPERITESDYNR)),
				table(model.sptm)));
		// One table for the 12 m array and one for the 7 m array, which is labelled together with
		// total power.
		addComponent(fieldInfoPanel = group("FIELD SETUP", fixed("12M ARRAY"), table(model.getFieldInfoTableModel(Array.ARRAY_12M)),
				fixed("7M ARRAY AND TOTAL POWER"), table(model.getFieldInfoTableModel(Array.ARRAY_7M))));
		addComponent(spectralInfoPanel = group("SPECTRAL SETUP",
				spectral(SPECTRALLINESETUPPANEL, group("SPECTRAL LINE WINDOWS", table(model.spectralLineSetupModel))),
				spectral(SINGLECONTINUUMSETUPPANEL, group("SINGLE CONTINUUM", table(model.singleContinuumSetupModel))),
				spectral(SPECTRALSCANSETUPPANEL, group("SPECTRAL SCAN", table(model.spectralScanSetupModel))),
				spectral(TUNINGSPANEL, group("TUNINGS", cells(fixed("NUMBER OF TUNINGS"), item(NTUNINGS)),
						table(model.spectralTuningsModel))),
				spectral(SCANTUNINGSPANEL, group("SPECTRAL SCAN TUNINGS", table(model.spectralScanTuningsModel)))));
		// Made before technicalJustificationsPanel is filled, because each choice call adds its
		// name here and its section there. It is added to the page only after the choices, so it
		// sits above the justifications.
		choicesToBeJustifiedPanel = group("NON-STANDARD CHOICES TO BE JUSTIFIED");
		// Sensitivity, correlator setup and imaging are ordinary sections with no choice entry, so
		// update never hides them. Only their text is cleared when their flag is false.
		technicalJustificationsPanel = group("TECHNICAL JUSTIFICATIONS",
				sensitivityPanel = section(SENSITIVITY, SENSITIVITY_FLG, "Sensitivity"),
				correlatorPanel = section(CORRELATOR, CORRELATOR_FLG, "Correlator setup"),
				angularResolutionPanel = section(ANGULAR_RESOLUTION, ANGULAR_RESOLUTION_FLG, "Imaging"));
		choice(ACA_SETUP, ACA_SETUP_FLG, "ACA setup");
		choice(ADDITIONAL_TIME, ADDITIONAL_TIME_FLG, "Time estimate overridden");
		choice(HIGH_DATA_RATE, HIGH_DATA_RATE_FLG, "High data rate");
		choice(LOW_MAX_ELEVATION, LOW_MAX_ELEVATION_FLG, "Low maximum elevation");
		choice(NON_NYQUIST, NON_NYQUIST_FLG, "Mosaic spacing beyond Nyquist");
		choice(NON_STD_CONT_FREQ, NON_STD_CONT_FREQ_FLG, "Non-standard continuum frequency");
		choice(SINGLE_POLARISATION, SINGLE_POLARISATION_FLG, "Single polarisation");
		choice(TIME_CONSTRAINT, TIME_CONSTRAINT_FLG, "Time constraints");
		choice(USER_DEFINED_CALIB, USER_DEFINED_CALIB_FLG, "User-defined calibration");
		addComponent(choicesToBeJustifiedPanel);
		addComponent(technicalJustificationsPanel);
	}


	/** A titled group of the parts, one under the other. */
	private JPanel group(String title, Component... parts) {
		JPanel group = new JPanel(new GridBagLayout());
		group.setBorder(BorderFactory.createTitledBorder(title));
		GridBagConstraints gbc = createNewConstraints();
		for (Component part : parts) {
			group.add(part, gbc);
		}
		return group;
	}

	/** The parts side by side, sharing the width. */
	private static JPanel cells(Component... parts) {
		// Every part gets weight 1 and fills its cell, so the parts split the row's width equally.
		JPanel row = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		for (Component part : parts) {
			row.add(part, gbc);
		}
		return row;
	}

	private JLabel fixed(String text) {
		JLabel label = new JLabel(text, JLabel.CENTER);
		// A JLabel paints its background only when opaque, so without this the grey wouldn't show.
		// Grey isn't the default background, so setBackgroundToWhite leaves these labels grey in
		// exports.
		label.setOpaque(true);
		label.setBackground(Color.lightGray);
		label.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		return label;
	}

	private JLabel item(FieldID fid) {
		// Starts empty and is registered under the field id, so update fills it in when the model
		// publishes.
		JLabel label = new JLabel("", JLabel.CENTER);
		label.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		register(label, fid);
		return label;
	}

	/** The table with its header above it, its values formatted for the user. */
	private JPanel table(TableModel model) {
		JTable table = new JTable(model);
		// Every cell goes through format, so quantities, ranges and doubles read the same in
		// tables as in labels.
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				setText(format(value));
			}
		});
		JPanel panel = new JPanel(new BorderLayout());
		// The header is added by hand, because a JTable shows its header on its own only inside a
		// scroll pane.
		panel.add(table.getTableHeader(), BorderLayout.NORTH);
		panel.add(table, BorderLayout.CENTER);
		return panel;
	}

	private JPanel spectral(FieldID fid, JPanel panel) {
		spectralPanels.put(fid, panel);
		return panel;
	}

	/** A section of a justification, its text under its title. */
	private JPanel section(FieldID text, FieldID flag, String title) {
		JPanel section = new JPanel(new BorderLayout());
		section.setBorder(BorderFactory.createTitledBorder(title));
		JTextArea area = makeTextArea(text, 3, 60);
		// Keyed by the flag id, not the text id, so a false flag in update finds the text area to
		// clear.
		justifications.put(flag, area);
		section.add(area);
		return section;
	}

	/** A non-standard choice: its name among the choices and the section of its justification. */
	private void choice(FieldID text, FieldID flag, String title) {
		JLabel name = new JLabel(title);
		// The name is registered under the flag id, so the Boolean the flag carries reaches this
		// label through super.update.
		register(name, flag);
		choicesToBeJustifiedPanel.add(name, createNewConstraints());
		JPanel section = section(text, flag, title);
		// Only choices get an entry here, so only their sections are hidden or shown by their
		// flag.
		choiceSections.put(flag, section);
		technicalJustificationsPanel.add(section, createNewConstraints());
	}

	/**
	 * @return the value as the user reads it: a value with its unit in a unit that suits it
	 */
	static String format(Object value) {
		if (value == null)
			return "";
		// Only times of one hour or more are written in hours; shorter times fall through to the
		// later checks.
		if (value instanceof Time && ((Time) value).getContentInUnits(Time.UNIT_H) >= 1)
			return TextUtils.format(((Time) value).getContentInUnits(Time.UNIT_H)) + " " + Time.UNIT_H;
		if (value instanceof ValueUnitPair) {
			ValueUnitPair<?> vup = (ValueUnitPair<?>) value;
			// A value in its model unit is converted on a deep copy, so the document's own value
			// keeps its unit.
			return TextUtils.format(vup.inModelUnit() ? vup.deepCopy().convertToFriendlyUnit() : vup);
		}
		if (value instanceof VupRange)
			return format(((VupRange<?>) value).getLow()) + " - " + format(((VupRange<?>) value).getHigh());
		if (value instanceof ScienceGoalSummaryParameters.Angle2D)
			return format(((ScienceGoalSummaryParameters.Angle2D) value).getX()) + " x "
					+ format(((ScienceGoalSummaryParameters.Angle2D) value).getY());
		// One decimal place: 3.14159 gives "3.1".
		if (value instanceof Double)
			return String.format("%.1f", value);
		return value.toString();
	}

	/**
	 * A goal without a justification publishes only its flag, false: its text is cleared.
	 */
	@Override
	public void update(FieldID fid, Object value) {
		// Works for both a justification text and a flag id: only flag ids are keys here, and
		// their value is a Boolean.
		if (justifications.containsKey(fid) && !(Boolean) value)
			justifications.get(fid).setText("");
		JPanel section = choiceSections.get(fid);
		if (section != null) {
			// The flag decides visibility, and requiredTJSections then holds exactly the choice
			// sections that are shown.
			section.setVisible((Boolean) value);
			if ((Boolean) value)
				requiredTJSections.add(section);
			else
				requiredTJSections.remove(section);
		}
		JPanel spectral = spectralPanels.get(fid);
		if (spectral != null) {
			spectral.setVisible(shows(fid, (SpectralSetupParameters) value));
			// Returns early because the value is a whole setup, not text for a label.
			return;
		}
		// Ids are compared by identity, which holds because they are the shared constants above.
		if (fid == RECEIVERBAND)
			value = value == ReceiverBand.ILLEGAL_RECEIVER ? "none" : String.valueOf(((ReceiverBand) value).getNumber());
		else if (fid == TIMECONSTRAIND)
			value = dates(value);
		else if (fid == TOOID)
			value = (Boolean) value ? "Yes" : "No";
		// Text values go to labels through format. Boolean flags, and any field that isn't a
		// label, go to the superclass.
		if (retrieve(fid) instanceof JLabel && !(value instanceof Boolean))
			updateLabel(fid, format(value));
		else
			super.update(fid, value);
	}

	/** Line windows, continuum windows or a scan show, by the kind of setup. */
	private static boolean shows(FieldID panel, SpectralSetupParameters ssp) {
		// Example: for a single continuum setup that isn't a scan, only TUNINGSPANEL and
		// SINGLECONTINUUMSETUPPANEL show. For a scan, only the two scan panels show.
		if (ssp.isSpectralScan())
			return panel == SPECTRALSCANSETUPPANEL || panel == SCANTUNINGSPANEL;
		if (panel == TUNINGSPANEL)
			return true;
		return panel == (ssp.isSingleContinuum() ? SINGLECONTINUUMSETUPPANEL : SPECTRALLINESETUPPANEL);
	}

	@SuppressWarnings("unchecked")
	private static String dates(Object ranges) {
		if (ranges == null)
			return "None";
		// Dates are written in UTC as yyyy-MM-dd HH:mm, so the page doesn't depend on the local
		// time zone.
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		List<String> text = new ArrayList<String>();
		// Each range is a two-element array of start and end. Ranges are joined with "; ", and no
		// constraints give "None".
		for (Date[] range : (List<Date[]>) ranges) {
			text.add(utc.format(range[0]) + " - " + utc.format(range[1]));
		}
		return String.join("; ", text);
	}
}
