/*
 * Checks TechnicalJustificationModel: the values it publishes for a CO 2-1 mosaic goal, and how
 * TechnicalJustificationEditor and NonStandardChoicesEditor show or hide justification areas and
 * labels for a goal. In the editor tests, the model starts without a document; the editors are
 * built and then given the goal, all on the event thread. `published` subscribes a collector and
 * calls publish, keeping the last value sent for each field. The goal builders are static so the
 * same goals can be used elsewhere.
 */
package alma.obsprep.ot.models.sciencegoals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import alma.entity.xmlbinding.obsproject.ExpectedPropertiesT;
import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.guiutil.mvc.widgets.OTBasicTextArea;
import alma.obsprep.ot.editors.sciencegoals.NonStandardChoicesEditor;
import alma.obsprep.ot.editors.sciencegoals.TechnicalJustificationEditor;
import alma.obsprep.ot.editors.sciencegoals.TechnicalJustificationEditor.TechJustEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;

public class TechnicalJustificationModelTest {

	@BeforeClass
	public static void init() {
		// Done once for the class, before any goal is created.
		InitServices.initModelSupportClasses();
	}

	/**
	 * 1 mJy at 0.5" and the frequency, with the largest scale, on a 30" x 20" mosaic at -25.3 deg with
	 * the spacing; CO 2-1 at the frequency and a continuum window 2 GHz above it.
	 */
	public static ScienceGoal goal(double ghz, double largestScale, double spacing) {
		ScienceGoal sg = ScienceGoalData.createScienceGoal();
		PerformanceParametersT pp = (PerformanceParametersT) sg.getPerformanceParameters().getmCastor();
		pp.getRepresentativeFrequency().setContent(ghz);
		pp.getDesiredSensitivity().setContent(1);
		pp.getDesiredAngularResolution().setContent(0.5);
		pp.getDesiredLargestScale().setContent(largestScale);
		TargetParameters tp = TargetParametersData.createTargetParameters();
		tp.getSourceCoordinates().getLatitude().setContentAndUnit(-25.3, "deg");
		// A 30 by 20 rectangle at position angle 0; its spacing is a fraction of the beam.
		Rectangle r = Rectangle.createRectangle(30, 20, 0);
		r.getSpacing().setContentAndUnit(spacing, "fraction");
		tp.addField(r);
		sg.addTargetParameters(tp);
		SpectralSetupParameters ssp = sg.getSpectralSetupParameters();
		// The line window is 468.75 MHz wide at 0.244 MHz resolution, and the continuum window
		// 1875 MHz wide, so the aggregate bandwidth is 2343.75 MHz.
		ssp.addScienceSpectralWindow(0, 0, ScienceSpectralWindow.createScienceSpectralWindow(ghz, "CO v=0 2-1", 468.75, 0.244));
		ssp.addScienceSpectralWindow(1, 0, ScienceSpectralWindow.createScienceSpectralWindow(ghz + 2, "continuum", 1875, 15.625));
		return sg;
	}

	/**
	 * CO 2-1 at 1 mJy over the line window's resolution, 20 mJy line of 30 km/s on 5 mJy continuum,
	 * the mosaic spaced 0.7 beams, single polarisation, 15" largest scale without the ACA.
	 */
	static ScienceGoal goal() {
		// A spacing of 0.7 is what the test later expects to be flagged as wider than Nyquist.
		ScienceGoal sg = goal(230.538, 15, 0.7);
		// Expected properties are set on the bound object of the first target.
		ExpectedPropertiesT ep = (ExpectedPropertiesT) sg.getTargetParameters(0).getExpectedProperties().getmCastor();
		ep.getExpectedPeakFluxDensity().setContent(5);
		ep.getExpectedPeakLineFluxDensity().setContent(20);
		ep.getExpectedLineWidth().setContent(30);
		sg.getSpectralSetupParameters().setPolarisation(SpectralSetupParameters.POLARISATION_SINGLE);
		return sg;
	}

	private static Map<FieldID, Object> published(Model model) {
		// The map keeps only the last value published for each field.
		final Map<FieldID, Object> values = new HashMap<FieldID, Object>();
		model.subscribe(new ModelChangeSubscriber() {
			public void modelChanged(Model m, FieldID fid, Object value) {
				values.put(fid, value);
			}
		});
		// The map is read as soon as publish returns.
		model.publish();
		return values;
	}

	@Test
	public void figuresOfAGoal() throws Exception {
		ScienceGoal sg = goal();
		Map<FieldID, Object> v = published(new TechnicalJustificationModel(sg));
		// The sensitivity bandwidth is the line window's 0.244 MHz resolution.
		assertEquals("0.244 MHz", v.get(TechnicalJustificationEditor.FID_BANDWIDTH_FOR_SENSITIVITY));
		assertEquals("1.000 mJy", v.get(TechnicalJustificationEditor.FID_DESIRED_SENSITIVITY));
		// Line peak SNR: 20 mJy over the 1 mJy rms gives 20.0.
		assertEquals("20.0", v.get(TechnicalJustificationEditor.FID_PEAK_FLUX_SNR));
		// 468.75 + 1875 MHz = 2343.75 MHz, shown as 2.344 GHz.
		assertEquals("2.344 GHz", v.get(TechnicalJustificationEditor.FID_AGGREGATE_BANDWIDTH_ALL_SPW));
		// the achieved rms is the core's for the scheduling block's time per pointing, over all
		// windows of the one polarisation
		Frequency aggregate = Frequency.createFrequency();
		aggregate.setContentAndUnit(2.34375, Frequency.UNIT_GHZ);
		// The expected continuum SNR is 5 mJy over the rms the goal reaches in the block's time
		// per pointing over the aggregate bandwidth, rounded to one decimal.
		Sensitivity rms = sg.getSinglePointOnSourceSensitivity(Array.ARRAY_12M, sg.getSinglePointOnSourceTimeFromSB(),
				sg.getRepresentativeFrequencyInSky(), aggregate);
		assertEquals(String.format("%.1f", 5 / rms.getContentInUnits("mJy")), v.get(TechnicalJustificationEditor.FID_CONT_PEAK_FLUX_SNR));
		assertEquals("30.000 km/s", v.get(TechnicalJustificationEditor.FID_LINE_WIDTH));
		// A third of the 30 km/s line width.
		assertEquals("10.000 km/s", v.get(TechnicalJustificationEditor.FID_THIRD_OF_WIDTH));
		// 0.244 MHz at 230.538 GHz is 0.244e6 / 230.538e9 * 299792.458 km/s, about 0.317 km/s.
		assertEquals("0.317 km/s", v.get(TechnicalJustificationEditor.FID_BANDWIDTH_FOR_SENSITIVITY_CALC));
		// About 30 km/s divided by 0.317 km/s.
		assertEquals("94.5", v.get(TechnicalJustificationEditor.FID_LINE_RESOLUTIONS));
		assertEquals(Boolean.TRUE, v.get(TechnicalJustificationEditor.FID_SHOW_DYNAMIC_RANGE));
		assertEquals(Boolean.FALSE, v.get(TechnicalJustificationEditor.FID_SHOW_WIDE_BANDWIDTH_WARNING));
		assertEquals(Boolean.FALSE, v.get(TechnicalJustificationEditor.FID_SHOW_MAY_NOT_RESOLVE_WARNING));
		// 468.75 MHz at 230.538 GHz, converted the same way, gives about 609.56 km/s.
		assertEquals("468.750 MHz (609.564 km/s)", v.get(TechnicalJustificationEditor.FID_REPRESENTATIVE_SPEC_WIDTH));
		// single polarisation, the ACA left out though the largest scale needs it, the mosaic
		// spaced wider than Nyquist; nothing else
		assertEquals(Boolean.TRUE, v.get(NonStandardChoicesEditor.FID_SINGLE_POL));
		assertEquals(Boolean.TRUE, v.get(NonStandardChoicesEditor.FID_ACAINVALID_SETUP));
		assertEquals(Boolean.TRUE, v.get(NonStandardChoicesEditor.FID_NYQUIST_SEP));
		assertEquals(Boolean.TRUE, v.get(TechnicalJustificationEditor.FID_ACA_LABEL));
		// The other non-standard choices are all false for this goal.
		for (FieldID fid : new FieldID[] { NonStandardChoicesEditor.FID_TARGET_MAX_EL_LOW, NonStandardChoicesEditor.FID_NON_STD_CONT,
				NonStandardChoicesEditor.FID_ANY_USER_CAL, NonStandardChoicesEditor.FID_EXTRA_TIME,
				NonStandardChoicesEditor.FID_TIME_CONSTRAINED, NonStandardChoicesEditor.FID_HIGH_DATARATE }) {
			assertEquals(fid.toString(), Boolean.FALSE, v.get(fid));
		}
		// The single-polarisation justification is published as empty text; the time-constraint
		// one is not published at all.
		assertEquals("", v.get(TechJustEditor.ED_SINGLE_POLARISATION.id));
		assertEquals(null, v.get(TechJustEditor.ED_TIME_CONSTRAINT.id));
	}

	@Test
	public void justificationTypedInTheEditorIsStoredInTheGoal() throws Exception {
		final ScienceGoal sg = goal();
		// The model has no document yet; the editor is built first and only then given the goal.
		final TechnicalJustificationModel model = new TechnicalJustificationModel(null);
		final TechnicalJustificationEditor[] editor = new TechnicalJustificationEditor[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				editor[0] = new TechnicalJustificationEditor(model);
				model.setDocument(sg);
				((OTBasicTextArea) editor[0].retrieve(TechJustEditor.ED_SINGLE_POLARISATION.id)).setText("CO needs one polarisation.");
			}
		});
		// Only the areas for choices the goal makes are visible: single polarisation is shown,
		// high data rate is not.
		assertTrue(editor[0].retrieve(TechJustEditor.ED_SINGLE_POLARISATION.id).isVisible());
		assertFalse(editor[0].retrieve(TechJustEditor.ED_HIGH_DATA_RATE.id).isVisible());
		assertEquals(1, sg.getTechnicalJustification().length);
		assertEquals("ED_SINGLE_POLARISATION", sg.getTechnicalJustification()[0].getJustificationKey());
		assertEquals("CO needs one polarisation.", sg.getTechnicalJustification()[0].gettrueJustificationText());
		assertEquals("CO needs one polarisation.", model.getJustification(TechJustEditor.ED_SINGLE_POLARISATION));
	}

	@Test
	public void nonStandardChoicesEditorShowsTheChoicesMade() throws Exception {
		// A bare goal whose only non-standard choice is the time constraint, so only that label
		// should show.
		final ScienceGoal sg = ScienceGoalData.createScienceGoal();
		sg.getPerformanceParameters().setIsTimeConstrained(true);
		final TechnicalJustificationModel model = new TechnicalJustificationModel(null);
		final NonStandardChoicesEditor[] editor = new NonStandardChoicesEditor[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				editor[0] = new NonStandardChoicesEditor(model);
				model.setDocument(sg);
			}
		});
		NonStandardChoicesEditor e = editor[0];
		for (JComponent label : new JComponent[] { e.ACAINVALID_SETUP, e.ANY_USER_CAL, e.EXTRA_TIME, e.HIGH_DATARATE, e.NON_STD_CONT,
				e.NYQUIST_SEP, e.SINGLE_POL, e.TARGET_MAX_EL_LOW }) {
			assertFalse(label.isVisible());
		}
		assertTrue(e.TIME_CONSTRAINED.isVisible());
	}

	@Test
	public void eachEditorKeepsItsOwnLabels() throws Exception {
		// Two models with separate editors, one goal time-constrained and one not, to show that
		// labels are not shared between editors.
		final TechnicalJustificationModel timed = new TechnicalJustificationModel(null), plain = new TechnicalJustificationModel(null);
		final JComponent[] editors = new JComponent[4];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				editors[0] = new TechnicalJustificationEditor(timed);
				editors[1] = new NonStandardChoicesEditor(timed);
				editors[2] = new TechnicalJustificationEditor(plain);
				editors[3] = new NonStandardChoicesEditor(plain);
				ScienceGoal sg = ScienceGoalData.createScienceGoal();
				sg.getPerformanceParameters().setIsTimeConstrained(true);
				timed.setDocument(sg);
				plain.setDocument(ScienceGoalData.createScienceGoal());
			}
		});
		NonStandardChoicesEditor first = (NonStandardChoicesEditor) editors[1];
		// The label shown is a child of its own editor.
		assertTrue(SwingUtilities.isDescendingFrom(first.TIME_CONSTRAINED, first));
		assertTrue(first.TIME_CONSTRAINED.isVisible());
		assertFalse(((NonStandardChoicesEditor) editors[3]).TIME_CONSTRAINED.isVisible());
		// Each justification editor holds five warning notes of its own.
		assertEquals(5, warnings(editors[0]));
		assertEquals(5, warnings(editors[2]));
	}

	/** The blue warning labels in the editor. */
	private static int warnings(Container c) {
		int n = 0;
		for (Component child : c.getComponents()) {
			// Counts labels whose text starts with the note prefix, while other children are
			// searched recursively. A null text becomes "null" and is not counted.
			n += child instanceof JLabel ? (String.valueOf(((JLabel) child).getText()).startsWith("<html><b>Note that") ? 1 : 0)
					: warnings((Container) child);
		}
		return n;
	}
}
