/*
 * Exercises the sensitivity calculator editor against a real engine: each test builds a new model
 * and editor, sets the engine's inputs, then gives the engine to the model so the editor fills its
 * fields. Widgets are found by walking the Swing component tree, either by the value model they
 * edit or by a button's label, and the test types into them or clicks them as a user would.
 * Expected results come from ExposureTimeCalculator called directly with the same inputs, so the
 * test checks the editor's wiring, units and conversions rather than the calculation itself.
 */
package alma.obsprep.services.etc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator;
import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.enumerations.BasicArray;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.util.UnitMapConfigurator;

/**
 * Drives the sensitivity calculator as its main sets it up: 345 GHz, 7.5 GHz per polarization, 60 s
 * per array, a 1 arcsec beam.
 */
public class SensitivityCalculatorEditorTest {

	/**
	 * Latitude passed to the direct calculator calls that produce the expected values.
	 */
	private static final double LAT = SensitivityCalculatorEngine.OBSERVATORY_LATITUDE;

	private SensitivityCalculatorEditor editor;
	private SensitivityCalculatorEngine engine;

	@Before
	public void open() {
		UnitMapConfigurator.configureUnitMaps();
		SensitivityCalculatorModel m = new SensitivityCalculatorModel(null);
		editor = new SensitivityCalculatorEditor(m);
		engine = new SensitivityCalculatorEngine();
		engine.setObservingFrequencyInGHZ(345.0);
		engine.setBandwidth(7.5);
		engine.set12MIntegrationTimeInSec(60.0);
		engine.set7MIntegrationTimeInSec(60.0);
		engine.setTPIntegrationTimeInSec(60.0);
		engine.set12MBeamsizeInArcsecs(1.0);
		engine.set12MSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.UJY);
		engine.set7MSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.MJY);
		engine.setTPSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.MJY);
		// Attached only after every engine value is set, so the editor's first display already
		// holds them, as the first assertions of the first test read.
		m.setDocument(engine);
	}

	private ValueUnitPairEditor vupe(ValueUnitPairModel model) {
		return find(editor, ValueUnitPairEditor.class, model);
	}

	private JButton button(String text) {
		return find(editor, JButton.class, text);
	}

	/** The component of the type whose model, or text, is key. */
	private static <T> T find(Container c, Class<T> type, Object key) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (child instanceof ValueUnitPairEditor
					? ((ValueUnitPairEditor) child).getModel() == key : key.equals(((JButton) child).getText())))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type, key) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private double shown(ValueUnitPairModel model) {
		// Reads the text field exactly as displayed, so a field without a number fails here with
		// NumberFormatException.
		return Double.parseDouble(vupe(model).getInput().getText());
	}

	private String warnings() {
		return editor.getMessageArea().getText();
	}

	@Test
	public void calculatesSensitivitiesAndTimesInTheUnitsShown() throws Exception {
		// The initial fields show the values set on the engine in open().
		assertEquals(345.0, shown(SensitivityCalculatorModel.obsFrequencyModel), 0);
		assertEquals(7.5, shown(SensitivityCalculatorModel.bandwidthModel), 0);
		assertEquals(60.0, shown(SensitivityCalculatorModel.intTime7mModel), 0);
		assertEquals(1.0, shown(SensitivityCalculatorModel.beamsize12mModel), 0);

		button("Calculate Sensitivity").doClick();
		// Read after the click, so the expected values use whatever water vapour index the engine
		// holds.
		int wv = engine.getWaterVapourIndex();
		double jy12 = ExposureTimeCalculator.pointSourceSensitivity(60, 345, 15, 0.88, 0, 36, 12, LAT, wv, true);
		// The calculator returns Jy; 12-m sensitivity is shown in uJy, hence the factor 1e6, and
		// TP in mJy, hence 1e3, as set in open().
		assertEquals(jy12 * 1e6, shown(SensitivityCalculatorModel.sensitivity12mModel), 1e-3);
		assertEquals("uJy", vupe(SensitivityCalculatorModel.sensitivity12mModel).getUnits().getSelectedItem());
		double jyTP = ExposureTimeCalculator.pointSourceSensitivity(60, 345, 15, 0.88, 0, 2, 12, LAT, wv, false);
		assertEquals(jyTP * 1e3, shown(SensitivityCalculatorModel.sensitivityTPModel), 1e-3);
		// the equivalent brightness temperature over the 1 arcsec beam
		assertEquals(ExposureTimeCalculator.toBrightnessTemp(jy12, 345, 1.0) * 1e3,
				Double.parseDouble(vupe(SensitivityCalculatorModel.sensitivity12mModel.getFeedbackModel()).getInput()
						.getText()), 1e-4);

		// 100 in the displayed uJy is 1e-4 Jy, the sensitivity the expected time call takes.
		vupe(SensitivityCalculatorModel.sensitivity12mModel).getInput().setText("100");
		button("Calculate Integration Time").doClick();
		double sec = ExposureTimeCalculator.pointSourceExposureTime(1e-4, 345, 15, 0.88, 0, 36, 12, LAT, wv, true);
		// The time comes back in minutes, so the expected seconds are divided by 60.
		assertEquals("min", vupe(SensitivityCalculatorModel.intTime12mModel).getUnits().getSelectedItem());
		assertEquals(sec / 60, shown(SensitivityCalculatorModel.intTime12mModel), 1e-4);

		// switching units converts the numbers
		vupe(SensitivityCalculatorModel.intTime12mModel).getUnits().setSelectedItem("s");
		// Choosing seconds scales the displayed minutes by 60, checked with a wider tolerance.
		assertEquals(sec, shown(SensitivityCalculatorModel.intTime12mModel), 1e-2);
		vupe(SensitivityCalculatorModel.sensitivity12mModel).getUnits().setSelectedItem("mK");
		assertEquals(ExposureTimeCalculator.toBrightnessTemp(1e-4, 345, 1.0) * 1e3,
				shown(SensitivityCalculatorModel.sensitivity12mModel), 1e-4);
		vupe(SensitivityCalculatorModel.bandwidthModel).getUnits().setSelectedItem("km/s");
		// 7.5 GHz at 345 GHz as a velocity width is 7.5 / 345 times c in km/s, about 6517 km/s.
		assertEquals(7.5 / 345 * 299792.458, shown(SensitivityCalculatorModel.bandwidthModel), 1e-2);
		// a temperature and a speed go back into the engine as flux density and frequency
		button("Calculate Integration Time").doClick();
		// After the recalculation the engine still holds 1e-4 Jy and 7.5 GHz, within tolerances
		// that allow for the round trip through displayed numbers.
		assertEquals(1e-4, engine.getSensitivityInJ(BasicArray.ARRAY_12M), 1e-9);
		assertEquals(7.5, engine.getBandwidth(), 1e-6);
	}

	@Test
	public void invalidInputIsFlaggedAndDisablesTheButtons() {
		JButton sens = button("Calculate Sensitivity");
		JButton time = button("Calculate Integration Time");
		// no sensitivity is entered yet
		assertTrue(sens.isEnabled());
		// Sensitivity needs only times, which are set, while time needs a sensitivity, so only the
		// time button starts disabled.
		assertFalse(time.isEnabled());
		assertTrue(warnings().contains("A valid sensitivity must be entered"));
		// A 7-m sensitivity alone is enough to enable both buttons.
		vupe(SensitivityCalculatorModel.sensitivity7mModel).getInput().setText("2");
		assertTrue(sens.isEnabled() && time.isEnabled());

		JTextField freq = vupe(SensitivityCalculatorModel.obsFrequencyModel).getInput();
		// 1000 GHz lies beyond every band; the warning and the disabled buttons follow from typing
		// alone, with no click.
		freq.setText("1000");
		assertTrue(warnings().contains("outside every receiver band"));
		assertFalse(sens.isEnabled() || time.isEnabled());
		freq.setText("230");
		assertTrue(sens.isEnabled() && time.isEnabled());
		// Once valid, the typed frequency is already in the engine.
		assertEquals(230.0, engine.getObservingFrequencyInGHZ(), 0);

		JTextField dec = (JTextField) editor.retrieve(SensitivityCalculatorEditor.decFID);
		dec.setText("+80:00:00");
		assertTrue(warnings().contains("is not visible"));
		assertFalse(sens.isEnabled() || time.isEnabled());
		// Partial sexagesimal input is accepted: -30:30 is -30 degrees 30 minutes, which is -30.5.
		dec.setText("-30:30");
		assertTrue(sens.isEnabled());
		assertEquals(-30.5, engine.getDecInDeg(), 1e-12);

		JTextField antennas = (JTextField) editor.retrieve(SensitivityCalculatorEditor.numberAntennasBFID);
		antennas.setText("many");
		assertTrue(warnings().contains("Number of 12M Antennas"));
		assertFalse(sens.isEnabled() || time.isEnabled());
		// An empty field is invalid too; only the sensitivity button is checked here.
		antennas.setText("");
		assertFalse(sens.isEnabled());
		antennas.setText("40");
		assertTrue(sens.isEnabled() && time.isEnabled());

		// all three integration times empty
		for (ValueUnitPairModel m : new ValueUnitPairModel[] { SensitivityCalculatorModel.intTime12mModel,
				SensitivityCalculatorModel.intTime7mModel, SensitivityCalculatorModel.intTimeTPModel })
			vupe(m).getInput().setText("");
		// With no times, sensitivity cannot be calculated, but time still can because the 7-m
		// sensitivity typed earlier is valid.
		assertTrue(warnings().contains("A valid integration time must be entered"));
		assertFalse(sens.isEnabled());
		assertTrue(time.isEnabled());
	}

	@Test
	public void tabSkipsTheHiddenWaterVapourChooser() {
		// water vapour is on automatic choice, so its chooser is hidden
		Component units = vupe(SensitivityCalculatorModel.bandwidthModel).getUnits();
		// The policy is asked which component follows the bandwidth unit chooser; that component
		// must be visible, and stepping back from it must return to the chooser, so traversal
		// skips the hidden component in both directions.
		Component next = editor.getFocusTraversalPolicy().getComponentAfter(editor, units);
		assertTrue(next.isVisible());
		assertSame(units, editor.getFocusTraversalPolicy().getComponentBefore(editor, next));
	}
}
