/*
 * Keeps the sensitivity calculator's inputs and results in static sub-models that every instance
 * shares, and moves them to and from the engine that is its document. setDocument loads the
 * engine's values into the sub-models and publishes them. toEngine writes them back before each
 * calcSensitivity or calcIntegrationTime, whose results return to the sub-models in units picked
 * by the display options. Edits to declination, polarization, water vapour and antenna counts
 * arrive through update and go straight into the engine, while frequency changes recompute beams,
 * atmosphere and system temperature through publishDerived. Every method but publish needs an
 * engine set; publish does nothing without one.
 */
package alma.obsprep.services.etc.editor;

import static alma.obsprep.services.etc.editor.SensitivityCalculatorEditor.*;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine.UserSensitivityType;
import alma.common.sensitivitycalculatorcore.enumerations.BasicArray;
import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.common.sensitivitycalculatorcore.lookup.AtmosphereTable;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Length;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;

import java.util.Arrays;
import java.util.Locale;

/**
 * Model of the sensitivity calculator over a SensitivityCalculatorEngine. The values with units
 * live in the sub-models, which the editor shows directly; they go into the engine for each
 * calculation, and its results come back in the units the display options ask for.
 */
public class SensitivityCalculatorModel extends Model {

	private static final String AUTOMATIC_CHOICE = "Automatic Choice";
	private static final String MANUAL_CHOICE = "Manual Choice";
	/** Result units, the largest first. */
	private static final String[] TIME_UNITS = { Time.UNIT_D, Time.UNIT_H, Time.UNIT_MIN, Time.UNIT_S };
	private static final String[] FLUX_UNITS = { UserSensitivity.USERUNIT_JY, UserSensitivity.USERUNIT_MJY,
			UserSensitivity.USERUNIT_UJY };
	private static final String[] TEMPERATURE_UNITS = { UserSensitivity.USERUNIT_K, UserSensitivity.USERUNIT_MK };
	/** The baseline whose beam is the synthesized beam of the 7m array. */
	private static final Length ACA_BASELINE = Length.createLength(30.0, Length.UNIT_M);
	/** The least value that shows as 1 to the six digits shown. */
	private static final double SHOWN_AS_ONE = 0.9999995;

	/**
	 * Static fields initialize in textual order, and bandwidth() and sensitivity() read this
	 * model's value, so it must stay declared before every model built on them.
	 */
	static final ValueUnitPairModel obsFrequencyModel = new ValueUnitPairModel(Frequency.createFrequency(),
			new FieldID(), new FieldID());
	static final UserUnitValueUnitPairModel bandwidthModel = new UserUnitValueUnitPairModel(bandwidth(),
			new FieldID(), new FieldID());
	static final UserUnitValueUnitPairModel beamsize12mModel = new UserUnitValueUnitPairModel(
			UserAngle.createUserAngle(), new FieldID(), new FieldID());
	/**
	 * Updated in place by updateBeamsizes and, being final, never replaced, because
	 * sensitivity7mModel and sensitivityTPModel were built on these very objects.
	 */
	private static final Angle beamsize7m = Angle.createAngle();
	private static final Angle beamsizeTP = Angle.createAngle();
	/**
	 * Built on the Angle held by beamsize12mModel, so that model must be initialized above this
	 * line.
	 */
	static final SensitivityModel sensitivity12mModel = new SensitivityModel((Angle) beamsize12mModel.getVUP());
	static final SensitivityModel sensitivity7mModel = new SensitivityModel(beamsize7m);
	static final SensitivityModel sensitivityTPModel = new SensitivityModel(beamsizeTP);
	static final ValueUnitPairModel intTime12mModel = timeModel();
	static final ValueUnitPairModel intTime7mModel = timeModel();
	static final ValueUnitPairModel intTimeTPModel = timeModel();

	/** In the order of BasicArray. */
	private static final SensitivityModel[] sensitivityModels = { sensitivity12mModel, sensitivity7mModel,
			sensitivityTPModel };
	private static final ValueUnitPairModel[] intTimeModels = { intTime12mModel, intTime7mModel, intTimeTPModel };
	/**
	 * Indexed by BasicArray ordinal like the two arrays above, so the order of these FieldIDs must
	 * match the order of BasicArray's constants.
	 */
	private static final FieldID[] numberAntennasFIDs = { numberAntennasBFID, numberAntennasAFID,
			numberAntennasSFID };

	/**
	 * Chooses the unit of the times calcIntegrationTime fills; changed only through
	 * setTimeDisplayOption.
	 */
	private TimeDisplayOption timeDisplayOption = TimeDisplayOption.getDefault();

	/**
	 * The sensitivity of one array, with its equivalent in the other kind of unit (flux density or
	 * brightness temperature) in the feedback model.
	 */
	static class SensitivityModel extends UserUnitValueUnitPairModel {

		/**
		 * Shows the same sensitivity converted to the other kind of unit, refreshed each time
		 * publish runs.
		 */
		private final ValueUnitPairModel feedbackModel;
		/**
		 * Decides the unit setSensitivityInJy shows a new result in.
		 */
		private SensitivityDisplayOption displayOption = SensitivityDisplayOption.getDefault();

		SensitivityModel(Angle beamsize) {
			// The main value and the feedback each get their own UserSensitivity, both given the
			// shared observing frequency and this array's beam.
			super(sensitivity(beamsize), new FieldID(), new FieldID());
			feedbackModel = new ValueUnitPairModel(sensitivity(beamsize), new FieldID(), new FieldID());
		}

		public ValueUnitPairModel getFeedbackModel() {
			return feedbackModel;
		}

		/**
		 * @param shownUnit the unit the editor shows; CURRENT keeps the unit shown when a result
		 *        comes
		 */
		public void setSensitivityDisplayOption(SensitivityDisplayOption option, String shownUnit) {
			displayOption = option;
		}

		void setSensitivityInJy(double jy) {
			ValueUnitPair<?> s = getVUP();
			// The shown unit is read before setContentAndUnit overwrites it; it is kept under
			// CURRENT and decides whether the friendly unit comes from the flux or the temperature
			// units. For example, shown in mJy with a result of 0.00012 Jy, no fixed option unit
			// and not CURRENT, Jy gives 0.00012 and mJy 0.12, both below 1, so uJy with 120 is
			// picked.
			String shown = s.getUnit();
			s.setContentAndUnit(jy, UserSensitivity.USERUNIT_JY);
			s.convertToUnit(resultUnit(displayOption.getUnit(), displayOption == SensitivityDisplayOption.CURRENT, s,
					shown, Arrays.asList(FLUX_UNITS).contains(shown) ? FLUX_UNITS : TEMPERATURE_UNITS));
		}

		@Override
		public void publish() {
			super.publish();
			ValueUnitPair<?> s = getVUP();
			ValueUnitPair<?> equivalent = feedbackModel.getVUP();
			// The equivalent is rebuilt from the main value in default units, labelled Jy, then
			// converted. When the main value is in the model unit it is picked among the
			// temperature units, otherwise among the flux units, in each case the largest unit
			// that shows at least 1.
			equivalent.setContentAndUnit(s.getContentInDefaultUnits(), UserSensitivity.USERUNIT_JY);
			equivalent.convertToUnit(equivalent.getFriendlyUnit(s.inModelUnit() ? TEMPERATURE_UNITS : FLUX_UNITS, SHOWN_AS_ONE));
			feedbackModel.publish();
		}
	}

	public SensitivityCalculatorModel(Object doc) {
		super(doc);
		// Each constructed model adds its own subscriber to the shared frequency model. The engine
		// check is needed because publishDerived dereferences the engine, which is null while no
		// document is set.
		obsFrequencyModel.subscribe(new ModelChangeSubscriber() {
			public void modelChanged(Model m, FieldID fid, Object value) {
				if (getEngine() != null)
					publishDerived();
			}
		});
	}

	/**
	 * Ties the bandwidth to the shared observing frequency, so obsFrequencyModel must already be
	 * initialized when this runs.
	 */
	private static UserFrequency bandwidth() {
		UserFrequency bw = UserFrequency.createUserFrequency();
		bw.setObservingFrequency((Frequency) obsFrequencyModel.getVUP());
		return bw;
	}

	private static UserSensitivity sensitivity(Angle beamsize) {
		UserSensitivity s = UserSensitivity.createUserSensitivity();
		s.setObservingFrequency((Frequency) obsFrequencyModel.getVUP());
		s.setBeamsize(beamsize);
		return s;
	}

	private static ValueUnitPairModel timeModel() {
		return new ValueUnitPairModel(Time.createTime(), new FieldID(), new FieldID());
	}

	/**
	 * @return the unit a result is shown in: the option's own unit if it has one, else the shown
	 *         unit if it is kept, else the first of units, the largest first, in which it shows as
	 *         at least 1; else the last
	 */
	private static String resultUnit(String optionUnit, boolean keep, ValueUnitPair<?> result, String shown,
			String[] units) {
		// An option with its own unit wins over keep. With neither, 5400 s over TIME_UNITS gives
		// 0.0625 d, below 1, then 1.5 h, so hours are chosen; a result below 1 in every unit ends
		// in s, the last.
		if (optionUnit != null)
			return optionUnit;
		return keep ? shown : result.getFriendlyUnit(units, SHOWN_AS_ONE);
	}

	SensitivityCalculatorEngine getEngine() {
		// Throws ClassCastException if the document is not an engine, and gives null when no
		// document is set.
		return (SensitivityCalculatorEngine) getDocument();
	}

	/**
	 * Takes the engine's values into the sub-models, then publishes.
	 */
	@Override
	public void setDocument(Object doc) {
		// Assigned before anything else because getEngine reads it; the engine must not be null
		// from here on.
		document = doc;
		SensitivityCalculatorEngine e = getEngine();
		obsFrequencyModel.getVUP().setContentAndUnit(e.getObservingFrequencyInGHZ(), Frequency.UNIT_GHZ);
		bandwidthModel.getVUP().setContentAndUnit(e.getBandwidth(), Frequency.UNIT_GHZ);
		beamsize12mModel.getVUP().setContentAndUnit(e.get12MBeamsizeInArcsecs(), Angle.UNIT_ARCSEC);
		// Runs after the frequency is loaded, because both derived beams come from it.
		updateBeamsizes();
		for (BasicArray a : BasicArray.values()) {
			intTimeModels[a.ordinal()].getVUP().setContentAndUnit(e.getIntegrationTimeInSec(a), Time.UNIT_S);
			ValueUnitPair<?> s = sensitivityModels[a.ordinal()].getVUP();
			// The engine's sensitivity arrives in Jy and is then shown in the unit the engine
			// recorded for that array, so a reload shows the unit toEngine stored.
			s.setContentAndUnit(e.getSensitivityInJ(a), UserSensitivity.USERUNIT_JY);
			s.convertToUnit(e.getSensitivityUnit(a).getUnit());
		}
		publish();
	}

	@Override
	public void publish() {
		SensitivityCalculatorEngine e = getEngine();
		// Without an engine nothing is published.
		if (e == null)
			return;
		publish(decFID, Latitude.createLatitude(e.getDecInDeg()));
		publish(polarizationFID, e.getPolarization());
		publish(waterVapourChoiceTypeFID, e.isWaterVapourAutomatic() ? AUTOMATIC_CHOICE : MANUAL_CHOICE);
		publish(waterVapourChooserFID, WaterVaporColumns.getWVIndexLabel(e.getChosenWaterVapourIndex()));
		for (BasicArray a : BasicArray.values())
			publish(numberAntennasFIDs[a.ordinal()], e.getNumberOfAntennas(a));
		obsFrequencyModel.publish();
		bandwidthModel.publish();
		beamsize12mModel.publish();
		for (BasicArray a : BasicArray.values()) {
			intTimeModels[a.ordinal()].publish();
			sensitivityModels[a.ordinal()].publish();
		}
	}

	/**
	 * The 7m beam is the one of the 7m array's baselines, the total power beam the primary beam of
	 * its antennas.
	 */
	private static void updateBeamsizes() {
		Frequency freq = (Frequency) obsFrequencyModel.getVUP();
		// The 7m beam comes from the wavelength and the fixed 30 m baseline and is converted to
		// arcsec before being copied in. The total power beam is the TP antenna's beam size at the
		// frequency in GHz, taken as arcsec.
		UserAngle beam = UserAngle.arcAngle(freq.getWavelength(), ACA_BASELINE);
		beam.convertToUnit(Angle.UNIT_ARCSEC);
		beamsize7m.setContentAndUnit(beam);
		beamsizeTP.setContentAndUnit(SensitivityCalculatorEngine.getAntenna(BasicArray.ARRAY_TP).getBeamSize(
				freq.getContentInGHz()), Angle.UNIT_ARCSEC);
	}

	/**
	 * Publishes what follows from the frequency, the declination and the water vapour: beams,
	 * octile, atmosphere and system temperature.
	 */
	private void publishDerived() {
		SensitivityCalculatorEngine e = getEngine();
		// The new frequency goes into the engine first, so the water vapour index, atmosphere and
		// system temperature read below are for it.
		e.setObservingFrequencyInGHZ(((Frequency) obsFrequencyModel.getVUP()).getContentInGHz());
		updateBeamsizes();
		publish(beamsize7mFID, beamsize7m);
		publish(beamsizeTPFID, beamsizeTP);
		publish(waterVapourFeedbackFID, WaterVaporColumns.getWVIndexLabel(e.getWaterVapourIndex()));
		AtmosphereTable.Data atm = e.getAtmosphere();
		// Locale.ROOT keeps a decimal point whatever the user's locale, and a missing atmosphere
		// entry shows as empty text. For example, tau 0.0456 and Tsky 12.34 show as 0.046 / 12.3
		// K.
		publish(ttauFID, atm == null ? "" : String.format(Locale.ROOT, "%.3f / %.1f K", atm.getTau(), atm.getTsky()));
		try {
			// A system temperature that computes clears any earlier error message; on failure the
			// field empties and the exception's message is shown instead.
			publish(tsysFID, String.format(Locale.ROOT, "%.1f K", e.getTsys()));
			publish(errorMessageFID, null);
		} catch (InvalidFrequencyException | SourceNeverVisibleException ex) {
			publish(tsysFID, "");
			publish(errorMessageFID, ex.getMessage());
		}
		// Republished so that their feedback equivalents follow the new beams and frequency.
		sensitivity7mModel.publish();
		sensitivityTPModel.publish();
	}

	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		SensitivityCalculatorEngine e = getEngine();
		if (fid == decFID) {
			try {
				// Out-of-range input returns the raw text and leaves the engine unchanged; any
				// other exception from parsing propagates.
				Latitude dec = Latitude.parse((String) value);
				e.setDecInDeg(dec.getContentInUnits(Angle.UNIT_DEG));
				publishDerived();
				return dec;
			} catch (OutOfRangeException ex) {
				return value;
			}
		} else if (fid == polarizationFID) {
			// A label that matches no Polarization leaves the engine's previous value, and that
			// value is what the editor gets back.
			for (Polarization p : Polarization.values()) {
				if (p.getLabel().equals(value))
					e.setPolarization(p);
			}
			return e.getPolarization();
		} else if (fid == waterVapourChoiceTypeFID) {
			// Any value other than AUTOMATIC_CHOICE, null included, selects the manual choice.
			e.setWaterVapourAutomatic(AUTOMATIC_CHOICE.equals(value));
			publishDerived();
		} else if (fid == waterVapourChooserFID) {
			// A label not in WV_MAP gives index -1, which is passed on as is.
			e.setWaterVapourIndex(Arrays.asList(AtmosphereTable.WV_MAP).indexOf(value));
			publishDerived();
		}
		// Reached after every branch above that does not return; only a field matching an antenna
		// FieldID is parsed, its text trimmed, and a non-integer throws NumberFormatException.
		for (BasicArray a : BasicArray.values()) {
			if (fid == numberAntennasFIDs[a.ordinal()])
				e.setNumberOfAntennas(a, Integer.parseInt(((String) value).trim()));
		}
		return value;
	}

	public void setTimeDisplayOption(TimeDisplayOption option) {
		timeDisplayOption = option;
	}

	/**
	 * Puts the values of the sub-models into the engine.
	 */
	private SensitivityCalculatorEngine toEngine() {
		SensitivityCalculatorEngine e = getEngine();
		// Every sub-model is written, not only the one edited, so the engine computes from exactly
		// what the editor shows.
		e.setObservingFrequencyInGHZ(((Frequency) obsFrequencyModel.getVUP()).getContentInGHz());
		e.setBandwidth(bandwidthModel.getVUP().getContentInUnits(Frequency.UNIT_GHZ));
		e.set12MBeamsizeInArcsecs(beamsize12mModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC));
		for (BasicArray a : BasicArray.values()) {
			e.setIntegrationTimeInSec(a, intTimeModels[a.ordinal()].getVUP().getContentInUnits(Time.UNIT_S));
			ValueUnitPair<?> s = sensitivityModels[a.ordinal()].getVUP();
			// The sensitivity goes in default units together with its unit type, so setDocument
			// can later show it in the same unit.
			e.setSensitivityInJ(a, s.getContentInDefaultUnits());
			e.setSensitivityUnit(a, UserSensitivityType.forUnit(s.getUnit()));
		}
		return e;
	}

	/**
	 * Fills the sensitivity of each array that has an integration time.
	 */
	public void calcSensitivity() {
		SensitivityCalculatorEngine e = toEngine();
		// On failure only the message is published and no sub-model changes.
		try {
			e.calcSensitivity();
		} catch (InvalidFrequencyException | SourceNeverVisibleException ex) {
			publish(errorMessageFID, ex.getMessage());
			return;
		}
		for (BasicArray a : BasicArray.values()) {
			// Arrays with zero integration time keep the sensitivity they already show.
			if (e.getIntegrationTimeInSec(a) > 0) {
				sensitivityModels[a.ordinal()].setSensitivityInJy(e.getSensitivityInJ(a));
				sensitivityModels[a.ordinal()].publish();
			}
		}
		// Reached only on success, clearing any earlier message.
		publish(errorMessageFID, null);
	}

	/**
	 * Fills the integration time of each array that has a sensitivity.
	 */
	public void calcIntegrationTime() {
		SensitivityCalculatorEngine e = toEngine();
		try {
			e.calcIntegrationTime();
		} catch (InvalidFrequencyException | SourceNeverVisibleException ex) {
			publish(errorMessageFID, ex.getMessage());
			return;
		}
		for (BasicArray a : BasicArray.values()) {
			// Only arrays with a positive sensitivity get a new time.
			if (e.getSensitivityInJ(a) > 0) {
				ValueUnitPair<?> t = intTimeModels[a.ordinal()].getVUP();
				// The shown unit is read before it is overwritten with seconds; under CURRENT it
				// is restored, and otherwise TIME_UNITS gives the largest unit showing at least 1.
				String shown = t.getUnit();
				t.setContentAndUnit(e.getIntegrationTimeInSec(a), Time.UNIT_S);
				t.convertToUnit(resultUnit(timeDisplayOption.getUnit(), timeDisplayOption == TimeDisplayOption.CURRENT,
						t, shown, TIME_UNITS));
				intTimeModels[a.ordinal()].publish();
			}
		}
		publish(errorMessageFID, null);
	}
}
