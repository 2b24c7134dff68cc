/*
 * Edits one spectral window through SpectralWindowModel. build() lays out a common panel plus one
 * panel for the baseline correlator and one for the ACA correlator. When the window arrives under
 * DOCUMENTLABEL_FID, update shows only the panel that matches its type and puts its name in the
 * border. Nominal and ACA effective bandwidths are checked keystroke by keystroke with
 * PositiveVerifier. The channel average regions are bound to a separate model through a small
 * inner editor.
 */
package alma.obsprep.ot.editors.schedblock;

import java.awt.BorderLayout;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import alma.hla.runtime.obsprep.util.UnitMap;
import alma.obsprep.bo.annotations.ACASpectralWindowI;
import alma.obsprep.bo.annotations.BLSpectralWindowI;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.BLSpectralWindow;
import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.obsprep.bo.schedblock.data.ACASpectralWindowData;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.guiutil.mvc.verifiers.IntegerVerifier;
import alma.obsprep.guiutil.mvc.verifiers.Verifier;
import alma.obsprep.ot.boEditors.FrequencyVerifier;
import alma.obsprep.ot.editors.misc.ValueUnitPairParser;
import alma.obsprep.ot.editors.valuetypes.ExtendedValueUnitPairEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.schedblock.SpectralWindowModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Frequency;

/**
 * Editor of a spectral window of a scheduling block's correlator setup (SpectralWindowModel): its
 * place in the sky and in the baseband, its band, polarisation products, averaging and window
 * function, and the settings of the baseline or the ACA correlator, whichever the window has.
 */
public class SpectralWindowEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/**
	 * The value of this field is the window itself, which update tests by type and casts to
	 * SpectralWindowI; it may be null.
	 */
	public static final FieldID DOCUMENTLABEL_FID = new FieldID("documentLabel");
	public static final FieldID NAME_FID = new FieldID("name");
	public static final FieldID CENTERFREQ_VALUE_FID = new FieldID("centerFrequencyValue");
	public static final FieldID CENTERFREQ_UNIT_FID = new FieldID("centerFrequencyUnit");
	public static final FieldID DESIREDCENTERFREQ_VALUE_FID = new FieldID("desiredCenterFrequencyValue");
	public static final FieldID DESIREDCENTERFREQ_UNIT_FID = new FieldID("desiredCenterFrequencyUnit");
	public static final FieldID CF_ADJUST_BUTTON_FID = new FieldID("adjustCenterFrequency");
	public static final FieldID OMEGA_IF2_FID = new FieldID("omegaIF2");
	public static final FieldID LSB_FREQSKY_FID = new FieldID("skyFrequencyLSB");
	public static final FieldID USB_FREQSKY_FID = new FieldID("skyFrequencyUSB");
	public static final FieldID LSB_FREQREST_FID = new FieldID("restFrequencyLSB");
	public static final FieldID USB_FREQREST_FID = new FieldID("restFrequencyUSB");
	public static final FieldID USE_LSB_FID = new FieldID("useLSB");
	public static final FieldID USE_USB_FID = new FieldID("useUSB");
	public static final FieldID CONFIGMODE_FID = new FieldID("corrConfigMode");
	public static final FieldID FILTERMODE_FID = new FieldID("filterMode");
	public static final FieldID NOM_BANDWIDTH_FID = new FieldID("nominalBandwidth");
	public static final FieldID NOM_CHANNELS_FID = new FieldID("nominalChannels");
	public static final FieldID EFF_BANDWIDTH_FID = new FieldID("effectiveBandwidth");
	public static final FieldID EFF_CHANNELS_FID = new FieldID("effectiveChannels");
	public static final FieldID RESOLUTION_FID = new FieldID("resolution");
	public static final FieldID EFF_RESOLUTION_FID = new FieldID("effectiveResolution");
	public static final FieldID EFF_RESOLUTION_ERR = new FieldID("effectiveResolutionError");
	public static final FieldID POLNPRODUCTS_FID = new FieldID("polnProducts");
	public static final FieldID WINDOWFUNCTION_FID = new FieldID("windowFunction");
	public static final FieldID CHANNELAVERAGEREGIONS_FID = new FieldID("channelAverageRegions");
	/** Averaging factors in the ACA correlator's panel, and in the baseline one's (_BL_). */
	public static final FieldID AVGFACTOR_FID = new FieldID("averagingFactor");
	public static final FieldID AVGFACTOR_LSB_FID = new FieldID("averagingFactorLSB");
	public static final FieldID AVGFACTOR_USB_FID = new FieldID("averagingFactorUSB");
	public static final FieldID AVGFACTOR_BL_FID = new FieldID("blAveragingFactor");
	public static final FieldID AVGFACTOR_BL_LSB_FID = new FieldID("blAveragingFactorLSB");
	public static final FieldID AVGFACTOR_BL_USB_FID = new FieldID("blAveragingFactorUSB");
	public static final FieldID CORRELATIONBITS_FID = new FieldID("correlationBits");
	public static final FieldID OVERSAMPLING_FID = new FieldID("correlationNyquistOversampling");
	public static final FieldID QUANTCORRECTION_FID = new FieldID("quantizationCorrection");
	public static final FieldID ACA_EFF_BW_FID = new FieldID("acaEffectiveBandwidth");
	public static final FieldID ACA_EFF_CHANNELS_FID = new FieldID("acaEffectiveChannels");
	public static final FieldID SYNTHPROF_FID = new FieldID("synthProf");
	public static final FieldID FRQCHPROFREPROD_FID = new FieldID("frqChProfReproduction");

	/**
	 * The entry at index 2, "XX,YY", is also used to collect the nominal bandwidths offered.
	 */
	private static final String[] POLN_PRODUCTS = { "XX", "YY", "XX,YY", "XX,XY,YX,YY" };

	/**
	 * Which of blPanel and acaPanel is visible is decided in update from the type of the window.
	 */
	private final JPanel blPanel = new JPanel();
	private final JPanel acaPanel = new JPanel();
	/**
	 * This field is kept so that update can enable its input only while its model has a document.
	 */
	private ValueUnitPairEditor desiredCenterFreqEditor;

	/**
	 * build() reads the model's sub-models; the model's window, if it has one, is shown then and
	 * whenever the model is given another.
	 */
	public SpectralWindowEditor(SpectralWindowModel model) {
		setModel(model);
		build();
		// This is skipped when there is no window, so no null is ever set here.
		if (model.getDocument() != null)
			model.setDocument(model.getDocument());
	}

	@Override
	public SpectralWindowModel getModel() {
		return (SpectralWindowModel) super.getModel();
	}

	@Override
	protected void build() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JPanel common = new JPanel();
		addLabeledWidget(common, new JLabel("Name"), shown(NAME_FID));
		addLabeledWidget(common, new JLabel("Centre Frequency"),
				row(frequencyEditor(getModel().getCenterFreqModel()), button("Adjust", CF_ADJUST_BUTTON_FID)));
		desiredCenterFreqEditor = frequencyEditor(getModel().getDesiredCenterFreqModel());
		addLabeledWidget(common, new JLabel("Desired Centre Frequency"), desiredCenterFreqEditor);
		addLabeledWidget(common, new JLabel("Centre in Baseband"), shown(OMEGA_IF2_FID));
		addLabeledWidget(common, new JLabel("Sky Frequency LSB / USB"), row(shown(LSB_FREQSKY_FID), shown(USB_FREQSKY_FID)));
		addLabeledWidget(common, new JLabel("Rest Frequency LSB / USB"), row(shown(LSB_FREQREST_FID), shown(USB_FREQREST_FID)));
		addLabeledWidget(common, new JLabel("Sidebands"), row(checkBox("LSB", USE_LSB_FID), checkBox("USB", USE_USB_FID)));
		addLabeledWidget(common, new JLabel("Correlator Mode / Filter Mode"), row(shown(CONFIGMODE_FID), shown(FILTERMODE_FID)));

		// A LinkedHashSet keeps the order in which bandwidths first appear and drops any that both
		// mode lists give.
		Set<String> bandwidths = new LinkedHashSet<String>();
		for (CorrConfigMode m : CorrConfigMode.getModes(false, POLN_PRODUCTS[2], false, false))
			bandwidths.add(m.getNominalBandwidth().toString());
		for (CorrConfigMode m : CorrConfigMode.getModes(true, POLN_PRODUCTS[2], false, false))
			bandwidths.add(m.getNominalBandwidth().toString());
		JComboBox<String> bandwidth = new JComboBox<String>(bandwidths.toArray(new String[bandwidths.size()]));
		// Because the combo box is editable, a bandwidth that is not in the list can be typed. The
		// combo's text editor is the field that gets bound and verified.
		bandwidth.setEditable(true);
		JTextField bandwidthText = (JTextField) bandwidth.getEditor().getEditorComponent();
		// With withUnit true, a value such as "1875 MHz" must carry a frequency unit.
		initEvents(bandwidthText, NOM_BANDWIDTH_FID, "KEYSTROKE_VERIFIER", new PositiveVerifier(bandwidthText, true));
		addLabeledWidget(common, new JLabel("Nominal Bandwidth"), bandwidth);
		// Nominal channels must be integers from 1 to 8192.
		addLabeledWidget(common, new JLabel("Nominal Channels"), number(NOM_CHANNELS_FID, 8192));
		addLabeledWidget(common, new JLabel("Effective Bandwidth / Channels"), row(shown(EFF_BANDWIDTH_FID), shown(EFF_CHANNELS_FID)));
		addLabeledWidget(common, new JLabel("Channel Spacing"), shown(RESOLUTION_FID));
		addLabeledWidget(common, new JLabel("Spectral Resolution"), row(shown(EFF_RESOLUTION_FID), shown(EFF_RESOLUTION_ERR)));
		addLabeledWidget(common, new JLabel("Polarization Products"), comboBox(POLN_PRODUCTS, POLNPRODUCTS_FID));
		addLabeledWidget(common, new JLabel("Window Function"), comboBox(AbstractSpectralWindow.WINDOW_FUNCTIONS, WINDOWFUNCTION_FID));
		JTextField regions = new JTextField();
		regions.setToolTipText("Channel ranges averaged into the continuum, e.g. 100-899, 1000-1499");
		// The regions belong to the channel average region model, not the window model. This
		// build-less inner editor carries that model, so edits of the text field reach it.
		Editor regionsEditor = new Editor() {
			private static final long serialVersionUID = 1L;

			protected void build() {
			}
		};
		regionsEditor.setModel(getModel().getChannelAverageRegionModel());
		regionsEditor.initEvents(regions, CHANNELAVERAGEREGIONS_FID);
		// BorderLayout lets the text field fill the width given to the editor.
		regionsEditor.setLayout(new BorderLayout());
		regionsEditor.add(regions);
		addLabeledWidget(common, new JLabel("Channel Average Regions"), regionsEditor);
		add(titled(common, "Spectral Window"));

		// The averaging factor of the baseline correlator is an integer from 1 to 16.
		addLabeledWidget(blPanel, new JLabel("Averaging Factor"), number(AVGFACTOR_BL_FID, 16));
		addLabeledWidget(blPanel, new JLabel("Correlation Bits"), comboBox(BLSpectralWindow.CORRELATION_BITS, CORRELATIONBITS_FID));
		addLabeledWidget(blPanel, new JLabel("Double Nyquist Oversampling"), checkBox("", OVERSAMPLING_FID));
		addLabeledWidget(blPanel, new JLabel("Quantization Correction"), checkBox("", QUANTCORRECTION_FID));
		add(titled(blPanel, "Baseline Correlator"));

		addLabeledWidget(acaPanel, new JLabel("Averaging Factor"), number(AVGFACTOR_FID, 16));
		JTextField acaBandwidth = new JTextField(12);
		// This verifier has no unit: the field takes a bare number, which the label gives in MHz.
		initEvents(acaBandwidth, ACA_EFF_BW_FID, "KEYSTROKE_VERIFIER", new PositiveVerifier(acaBandwidth, false));
		addLabeledWidget(acaPanel, new JLabel("Effective Bandwidth (MHz)"), acaBandwidth);
		addLabeledWidget(acaPanel, new JLabel("Effective Channels"), number(ACA_EFF_CHANNELS_FID, 8192));
		addLabeledWidget(acaPanel, new JLabel("Synthesized Profile"), comboBox(new String[] { ACASpectralWindowData.SYNTHPROF_NOSYNTH,
				ACASpectralWindowData.SYNTHPROF_ACACORR, ACASpectralWindowData.SYNTHPROF_ACA_CDP }, SYNTHPROF_FID));
		// The checkbox is disabled and only registered, not bound to events. It shows the model's
		// value, but the user cannot change it.
		JCheckBox reproduction = new JCheckBox();
		reproduction.setEnabled(false);
		register(reproduction, FRQCHPROFREPROD_FID);
		addLabeledWidget(acaPanel, new JLabel("Channel Profile Reproduced"), reproduction);
		add(titled(acaPanel, "ACA Correlator"));
	}

	/**
	 * Lays out the rows of labels and widgets of the panel under the title.
	 */
	private JPanel titled(JPanel panel, String title) {
		// The number of rows is half the components, assuming each labeled row added exactly a
		// label and a widget.
		layoutLabeledWidgets(panel, panel.getComponentCount() / 2);
		panel.setBorder(new TitledBorder(title));
		return panel;
	}

	/**
	 * Shows the panel of the window's correlator, and its name in the title.
	 */
	@Override
	public void update(FieldID fid, Object value) {
		// FieldIDs are shared constants, so they are compared by identity.
		if (fid == DOCUMENTLABEL_FID) {
			blPanel.setVisible(value instanceof BLSpectralWindowI);
			acaPanel.setVisible(value instanceof ACASpectralWindowI);
			desiredCenterFreqEditor.getInput().setEnabled(getModel().getDesiredCenterFreqModel().getDocument() != null);
			// With no window, the border title is empty.
			setBorder(new TitledBorder(value == null ? "" : "Spectral Window " + ((SpectralWindowI) value).getSpectralWindowName()));
		}
		// The field's normal update still runs after the panels are set.
		super.update(fid, value);
	}

	private JTextField number(FieldID fid, int max) {
		JTextField field = new JTextField(6);
		// Integers from 1 to max are accepted.
		initEvents(field, fid, "KEYSTROKE_VERIFIER", new IntegerVerifier(this, field, 1, max));
		return field;
	}

	private JComboBox<String> comboBox(String[] items, FieldID fid) {
		JComboBox<String> box = new JComboBox<String>(items);
		initEvents(box, fid);
		return box;
	}

	private ValueUnitPairEditor frequencyEditor(ValueUnitPairModel model) {
		// The editor offers every unit in the frequency unit map.
		ValueUnitPairEditor editor = new ExtendedValueUnitPairEditor(model, UnitMap.getUnitMap(Frequency.class).getUnits());
		editor.getInput().setColumns(18);
		editor.setVerifier("KEYSTROKE_VERIFIER", new FrequencyVerifier(editor, false));
		return editor;
	}

	/**
	 * Accepts a number greater than 0, with a frequency unit or without a unit.
	 */
	private class PositiveVerifier extends Verifier {

		/**
		 * When true, the text is parsed as a number with a frequency unit; when false, as a bare
		 * number.
		 */
		private final boolean withUnit;

		PositiveVerifier(JTextField text, boolean withUnit) {
			super(SpectralWindowEditor.this, text);
			this.withUnit = withUnit;
		}

		@Override
		public Object validate(JTextField text) throws OutOfRangeException, NumberFormatException {
			double content;
			try {
				// "1875 MHz" gives 1875 with a unit, and "2.5" gives 2.5 without one. The content
				// is taken as parsed, with no conversion.
				content = withUnit ? new ValueUnitPairParser().parse(text.getText(), Frequency.class).getContent()
						: Double.parseDouble(text.getText());
			} catch (IllegalArgumentException e) {
				// Both the parser's IllegalArgumentException and parseDouble's
				// NumberFormatException end up as NumberFormatException.
				throw new NumberFormatException(e.getMessage());
			}
			// The negated test also rejects NaN: "NaN" parses, but NaN > 0 is false. "0 MHz" is
			// rejected here too.
			if (!(content > 0))
				throw new OutOfRangeException("must be greater than 0");
			return content;
		}
	}
}
