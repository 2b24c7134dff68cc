/*
 * Computes, from the ScienceGoal held as the document, which technical justifications the goal
 * needs and the figures shown beside them, and stores the texts the user types. publish first
 * calls getNonStandardChoices, then publishes one flag per choice through CHOICE_FIELDS, then each
 * justification text, and ends with publishFigures. A null goal goes to publishBlank instead.
 * update is the only method that writes to the goal: it finds the TechnicalJustification whose key
 * equals the TechJustEditor constant's name, and creates that record the first time a non-empty
 * text arrives.
 */
package alma.obsprep.ot.models.sciencegoals;

import static alma.obsprep.ot.editors.sciencegoals.TechnicalJustificationEditor.*;

import java.util.EnumMap;
import java.util.Map;

import alma.entity.xmlbinding.obsproject.TechnicalJustificationT;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ExpectedProperties;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TechnicalJustification;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.NonStandardChoicesEditor;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.experts.ACANecessityEstimator;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Speed;
import alma.valuetypes.Time;

/**
 * The technical justification of a science goal: the figures its editor shows, computed from the
 * goal (sensitivities from the 003 core through the goal, in the time on source per pointing that
 * its scheduling block gives), the non-standard choices the goal makes, and the justification
 * texts, which are stored in the goal under the name of their TechJustEditor.
 */
public class TechnicalJustificationModel extends Model {

	/** A signal-to-noise ratio below this is low. */
	static final double LOW_SNR = 3;
	/** The spectral dynamic range offered below and from HIGH_BANDS_GHZ (bands 9 and 10). */
	static final double MAX_DYNAMIC_RANGE = 1000, MAX_DYNAMIC_RANGE_HIGH_BANDS = 100;
	/**
	 * Compared against the representative sky frequency in GHz to pick which dynamic-range limit
	 * applies.
	 */
	static final double HIGH_BANDS_GHZ = 602;
	/** A target that transits lower than this has a low maximum elevation. */
	static final double LOW_MAX_ELEVATION_DEG = 30;
	/** The frequencies of the standard continuum setups of the bands. */
	static final double[] STANDARD_CONTINUUM_GHZ = { 97.5, 145, 233, 343.5, 405, 679, 870 };
	/**
	 * The speed of light in km/s; widths convert between frequency and velocity as width /
	 * frequency * C_KM_S.
	 */
	static final double C_KM_S = 299792.458;

	/**
	 * The document must be a ScienceGoal or null, because getScienceGoal casts it.
	 */
	public TechnicalJustificationModel(Object document) {
		super(document);
	}

	public ScienceGoal getScienceGoal() {
		return (ScienceGoal) getDocument();
	}

	/**
	 * @return for each TechJustEditor whether the goal makes the choice it justifies; the
	 *         sensitivity, imaging and correlator justifications are always asked for
	 */
	public Map<TechJustEditor, Boolean> getNonStandardChoices() {
		// Every editor starts at true, so the ones that no later put overrides (the sensitivity,
		// imaging and correlator ones) are always asked for.
		ScienceGoal sg = getScienceGoal();
		PerformanceParameters pp = sg.getPerformanceParameters();
		SpectralSetupParameters ssp = sg.getSpectralSetupParameters();
		Map<TechJustEditor, Boolean> choices = new EnumMap<TechJustEditor, Boolean>(TechJustEditor.class);
		for (TechJustEditor ed : TechJustEditor.values()) {
			choices.put(ed, true);
		}
		// Both flags are ORed over all targets and rectangles, so one low target or one
		// non-Nyquist field marks the whole goal; with no targets both stay false.
		boolean lowElevation = false, nonNyquist = false;
		for (TargetParameters tp : sg.getTargetParameters()) {
			// The maximum elevation is 90 - |dec - observatory latitude|; a source 65 degrees of
			// declination away from that latitude transits at 25 degrees, below
			// LOW_MAX_ELEVATION_DEG, and sets lowElevation.
			double dec = tp.getSourceCoordinates().getLatitude().getContentInUnits(Angle.UNIT_DEG);
			lowElevation |= 90 - Math.abs(dec - alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine.OBSERVATORY_LATITUDE) < LOW_MAX_ELEVATION_DEG;
			for (Rectangle r : tp.getFieldRectangle()) {
				nonNyquist |= !RectangleAreaExpert.getInstance(r).isNyquistSampled(Array.ARRAY_12M);
			}
		}
		choices.put(TechJustEditor.ED_LOW_MAX_ELEVATION, lowElevation);
		choices.put(TechJustEditor.ED_NON_NYQUIST, nonNyquist);
		choices.put(TechJustEditor.ED_SINGLE_POLARISATION, SpectralSetupParameters.POLARISATION_SINGLE.equals(ssp.getPolarisation()));
		// Only a single-continuum setup can count as non-standard, and only when its
		// representative frequency matches none of the standard ones.
		choices.put(TechJustEditor.ED_NON_STD_CONT_FREQ, ssp.isSingleContinuum() && !isStandardContinuum(sg.getRepresentativeFrequency()));
		choices.put(TechJustEditor.ED_USER_DEFINED_CALIB, !sg.getCalibrationSetupParameters().isSystemDefinedCalibration());
		choices.put(TechJustEditor.ED_ADDITIONAL_TIME, pp.getNeedsMoreTime());
		// The choice is made whenever the user's ACA use differs from the estimator's
		// recommendation, in either direction.
		choices.put(TechJustEditor.ED_ACA_SETUP, acaRecommended() != pp.getUseACA());
		choices.put(TechJustEditor.ED_TIME_CONSTRAINT, pp.getIsTimeConstrained());
		// The 12 m array data rate, taken in MB/s, is compared with the warning threshold from
		// AlmaPolicies.
		choices.put(TechJustEditor.ED_HIGH_DATA_RATE, new ObservingTimeCalculator(sg).dataRate(Array.ARRAY_12M)
				.getContentInUnits("MB/s") > AlmaPolicies.getInstance().getWarningDataRateMBPS());
		return choices;
	}

	/**
	 * Matches one of the listed frequencies to within 1e-6 GHz, so 233 is standard but 233.5 is
	 * not; being inside a band is not enough.
	 */
	private static boolean isStandardContinuum(Frequency f) {
		for (double ghz : STANDARD_CONTINUUM_GHZ) {
			if (Math.abs(f.getContentInGHz() - ghz) < 1e-6)
				return true;
		}
		return false;
	}

	/**
	 * Feeds the estimator the largest scale, the angular resolution and the representative sky
	 * frequency, then asks whether this goal needs ACA.
	 */
	private boolean acaRecommended() {
		PerformanceParameters pp = getScienceGoal().getPerformanceParameters();
		ACANecessityEstimator est = new ACANecessityEstimator();
		est.setParameters(pp.getDesiredLargestScale(), pp.getDesiredAngularResolution(), getScienceGoal().getRepresentativeFrequencyInSky());
		return est.acaNecessity(getScienceGoal());
	}

	/**
	 * The NonStandardChoicesEditor field that shows each computed choice; editors that are always
	 * asked for have no entry. EnumMap iterates in enum declaration order, and publish relies on
	 * that order.
	 */
	private static final Map<TechJustEditor, FieldID> CHOICE_FIELDS = new EnumMap<TechJustEditor, FieldID>(TechJustEditor.class);
	static {
		CHOICE_FIELDS.put(TechJustEditor.ED_LOW_MAX_ELEVATION, NonStandardChoicesEditor.FID_TARGET_MAX_EL_LOW);
		CHOICE_FIELDS.put(TechJustEditor.ED_NON_NYQUIST, NonStandardChoicesEditor.FID_NYQUIST_SEP);
		CHOICE_FIELDS.put(TechJustEditor.ED_SINGLE_POLARISATION, NonStandardChoicesEditor.FID_SINGLE_POL);
		CHOICE_FIELDS.put(TechJustEditor.ED_NON_STD_CONT_FREQ, NonStandardChoicesEditor.FID_NON_STD_CONT);
		CHOICE_FIELDS.put(TechJustEditor.ED_USER_DEFINED_CALIB, NonStandardChoicesEditor.FID_ANY_USER_CAL);
		CHOICE_FIELDS.put(TechJustEditor.ED_ADDITIONAL_TIME, NonStandardChoicesEditor.FID_EXTRA_TIME);
		CHOICE_FIELDS.put(TechJustEditor.ED_ACA_SETUP, NonStandardChoicesEditor.FID_ACAINVALID_SETUP);
		CHOICE_FIELDS.put(TechJustEditor.ED_TIME_CONSTRAINT, NonStandardChoicesEditor.FID_TIME_CONSTRAINED);
		CHOICE_FIELDS.put(TechJustEditor.ED_HIGH_DATA_RATE, NonStandardChoicesEditor.FID_HIGH_DATARATE);
	}

	/**
	 * @return the text of the justification, "" if the goal has none
	 */
	public String getJustification(TechJustEditor ed) {
		TechnicalJustification tj = find(ed);
		return tj == null ? "" : tj.gettrueJustificationText();
	}

	/**
	 * Returns the first record whose key equals the constant's name; any later records with the
	 * same key are never read or written.
	 */
	private TechnicalJustification find(TechJustEditor ed) {
		for (TechnicalJustification tj : getScienceGoal().getTechnicalJustification()) {
			if (ed.name().equals(tj.getJustificationKey()))
				return tj;
		}
		return null;
	}

	@Override
	public void publish() {
		if (getScienceGoal() == null) {
			publishBlank();
			return;
		}
		Map<TechJustEditor, Boolean> choices = getNonStandardChoices();
		boolean anyChoice = false;
		for (Map.Entry<TechJustEditor, FieldID> c : CHOICE_FIELDS.entrySet()) {
			// Each entry in CHOICE_FIELDS is also a key of choices, because getNonStandardChoices
			// fills every constant, so the unboxing cannot meet a null.
			publish(c.getValue(), choices.get(c.getKey()));
			// the ACA and mosaic spacing are justified with the imaging
			if (c.getKey() != TechJustEditor.ED_ACA_SETUP && c.getKey() != TechJustEditor.ED_NON_NYQUIST)
				anyChoice |= choices.get(c.getKey());
		}
		// The non-standard section appears when any choice other than ACA and mosaic spacing is
		// made.
		publish(DISPLAY_NON_STD_SECTION, anyChoice);
		publish(FID_ACA_LABEL, choices.get(TechJustEditor.ED_ACA_SETUP));
		for (TechJustEditor ed : TechJustEditor.values()) {
			// Texts are published only for justifications the goal needs; the others get null.
			publish(ed.id, choices.get(ed) ? getJustification(ed) : null);
		}
		publishFigures();
	}

	/**
	 * Clears every choice flag, every justification text, the section and warning flags, and the
	 * five requirement texts; other figure fields are not published here.
	 */
	private void publishBlank() {
		for (FieldID fid : CHOICE_FIELDS.values()) {
			publish(fid, false);
		}
		for (TechJustEditor ed : TechJustEditor.values()) {
			publish(ed.id, null);
		}
		for (FieldID flag : new FieldID[] { DISPLAY_NON_STD_SECTION, FID_ACA_LABEL, FID_ANY_FLUX_SET, FID_SHOW_CONT_RMS_CALC,
				FID_LINE_FLUX_SET, FID_LINEWIDTH_SET, FID_SHOW_SNR_LOW_WARNING, FID_SHOW_WIDE_BANDWIDTH_WARNING,
				FID_SHOW_DYNAMIC_RANGE, FID_SHOW_MAX_DR_WARNING, FID_SHOW_MAY_NOT_RESOLVE_WARNING, FID_LINEWIDTH_GREATER_THAN_SPW_WARNING }) {
			publish(flag, false);
		}
		for (FieldID text : new FieldID[] { FID_BANDWIDTH_FOR_SENSITIVITY, FID_DESIRED_SENSITIVITY, FID_ANGULAR_RES,
				FID_LARGEST_ANGULAR_SCALE, FID_MIN_ANGULAR_RES }) {
			publish(text, "");
		}
	}

	/** The figures of the sensitivity, imaging and correlator sections. */
	private void publishFigures() {
		ScienceGoal sg = getScienceGoal();
		PerformanceParameters pp = sg.getPerformanceParameters();
		SpectralSetupParameters ssp = sg.getSpectralSetupParameters();
		// The sky frequency is used for every velocity conversion and every sensitivity request
		// below.
		Frequency f = sg.getRepresentativeFrequencyInSky();

		Frequency bandwidth = pp.getSensitivityFrequencyWidth();
		Sensitivity requested = pp.getDesiredSensitivity();
		publish(FID_BANDWIDTH_FOR_SENSITIVITY, TextUtils.format(bandwidth, 3));
		publish(FID_DESIRED_SENSITIVITY, TextUtils.format(friendly(requested), 3));
		publish(FID_ANGULAR_RES, TextUtils.format(pp.getDesiredAngularResolution(), 3));
		publish(FID_LARGEST_ANGULAR_SCALE, TextUtils.format(pp.getDesiredLargestScale(), 3));
		publish(FID_MIN_ANGULAR_RES, TextUtils.format(pp.getDesiredAngularResolution(), 3));

		// Expected properties come only from a sole target; with none or several targets, both
		// fluxes come from Flux.createFlux and the line width is 0.
		TargetParameters tp = sg.getSoleTargetParameters();
		ExpectedProperties ep = tp == null ? null : tp.getExpectedProperties();
		Flux cont = ep == null ? Flux.createFlux() : ep.getExpectedPeakFluxDensity();
		Flux line = ep == null ? Flux.createFlux() : ep.getExpectedPeakLineFluxDensity();
		double lineWidthKms = ep == null ? 0 : ep.getExpectedLineWidth().getContentInUnits(Speed.UNIT_KM_S);
		// Line figures need both a positive line flux and a positive line width.
		boolean lineSet = line.getContent() > 0 && lineWidthKms > 0;
		boolean lowSnr = false;

		// A positive line flux takes precedence over the continuum flux as the peak.
		Flux peak = line.getContent() > 0 ? line : cont;
		publish(FID_ANY_FLUX_SET, peak.getContent() > 0);
		publish(FID_PEAK_FLUX_DENSITY, TextUtils.format(friendly(peak), 3));
		// Example: a 2 mJy peak against a requested 1 mJy gives an SNR of 2.0, which is below
		// LOW_SNR and turns the warning on.
		double peakSnr = peak.getContentInUnits(Flux.UNIT_JY) / requested.getContentInUnits(Sensitivity.UNIT_JY);
		publish(FID_PEAK_FLUX_SNR, snr(peakSnr));
		lowSnr |= peak.getContent() > 0 && peakSnr < LOW_SNR;

		// what the time on source per pointing of the scheduling block reaches
		Sensitivity contRms = null, lineRms = null;
		// The aggregate bandwidth over all spectral windows, used for the continuum rms.
		Frequency aggregate = ssp.getDesiredSensitivityFrequencyWidth(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH);
		try {
			// If any of the listed exceptions is thrown, contRms and lineRms stay null, and the
			// rows that depend on them are hidden or shown as 0.
			Time t = sg.getSinglePointOnSourceTimeFromSB();
			// The continuum bandwidth is scaled by the polarisation factor before the sensitivity
			// is asked for.
			contRms = sg.getSinglePointOnSourceSensitivity(Array.ARRAY_12M, t, f, aggregate.multiply(ssp.getPolarizationFactor()));
			// The line rms is taken over a third of the line width, converted to GHz as (width /
			// 3) * f / c; a 30 km/s line at 230 GHz gives about 0.00767 GHz before the
			// polarisation factor is applied.
			if (lineSet)
				lineRms = sg.getSinglePointOnSourceSensitivity(Array.ARRAY_12M, t, f, ghz(lineWidthKms / 3 * f.getContentInGHz()
						/ C_KM_S * ssp.getPolarizationFactor()));
		} catch (InvalidObsProgramParametersException | UnknownEntityException | InvalidFrequencyException
				| SourceNeverVisibleException e) {
			// a goal without a time estimate shows no achieved figures
		}
		// The continuum row needs both an achieved rms and a positive continuum flux.
		boolean contShown = contRms != null && cont.getContent() > 0;
		publish(FID_SHOW_CONT_RMS_CALC, contShown);
		publish(FID_AGGREGATE_BANDWIDTH_ALL_SPW, TextUtils.format(aggregate, 3));
		publish(FID_ACHIEVED_CONTINUUM_RMS, contRms == null ? "" : TextUtils.format(friendly(contRms), 3));
		publish(FID_CONT_PEAK_FLUX_DENSITY, TextUtils.format(friendly(cont), 3));
		double contSnr = contRms == null ? 0 : cont.getContentInUnits(Flux.UNIT_JY) / contRms.getContentInUnits(Sensitivity.UNIT_JY);
		publish(FID_CONT_PEAK_FLUX_SNR, snr(contSnr));
		lowSnr |= contShown && contSnr < LOW_SNR;

		boolean lineShown = lineRms != null;
		// Converts the sensitivity bandwidth to a velocity: 1 GHz at 100 GHz gives about 2997.9
		// km/s.
		double bandwidthKms = bandwidth.getContentInGHz() / f.getContentInGHz() * C_KM_S;
		publish(FID_LINE_FLUX_SET, lineShown);
		publish(FID_PEAK_LINE_FLUX, TextUtils.format(friendly(line), 3));
		publish(FID_LINE_WIDTH, kms(lineWidthKms));
		publish(FID_THIRD_OF_WIDTH, kms(lineWidthKms / 3));
		double lineSnr = lineRms == null ? 0 : line.getContentInUnits(Flux.UNIT_JY) / lineRms.getContentInUnits(Sensitivity.UNIT_JY);
		publish(FID_LINE_ACHIEVED_SNR, snr(lineSnr));
		lowSnr |= lineShown && lineSnr < LOW_SNR;
		publish(FID_BANDWIDTH_FOR_SENSITIVITY_CALC, kms(bandwidthKms));
		// Shows the line width divided by the bandwidth, to two decimals.
		publish(FID_BAND_CALC_RESULT, String.format("%.2f", lineWidthKms / bandwidthKms));
		publish(FID_SHOW_SNR_LOW_WARNING, lowSnr);
		// Warns when the bandwidth is more than twice the line width, for example a 50 km/s
		// bandwidth for a 20 km/s line.
		publish(FID_SHOW_WIDE_BANDWIDTH_WARNING, lineSet && bandwidthKms > 2 * lineWidthKms);

		// The dynamic range is the continuum flux over the line rms, shown only when both exist.
		boolean drShown = lineShown && cont.getContent() > 0;
		double dynamicRange = drShown ? cont.getContentInUnits(Flux.UNIT_JY) / lineRms.getContentInUnits(Sensitivity.UNIT_JY) : 0;
		publish(FID_SHOW_DYNAMIC_RANGE, drShown);
		publish(FID_DYNAMIC_RANGE, String.format("%.1f", dynamicRange));
		// The limit is 1000 below HIGH_BANDS_GHZ and 100 at or above it.
		publish(FID_SHOW_MAX_DR_WARNING, dynamicRange > (f.getContentInGHz() < HIGH_BANDS_GHZ ? MAX_DYNAMIC_RANGE : MAX_DYNAMIC_RANGE_HIGH_BANDS));

		// A representative window is asked for only when at least one spectral window exists.
		ScienceSpectralWindow rep = ssp.getScienceSpectralWindowCount() == 0 ? null : ssp.getRepresentativeWindow();
		boolean widthShown = rep != null && lineWidthKms > 0;
		publish(FID_LINEWIDTH_SET, widthShown);
		if (widthShown) {
			double resolutionKms = rep.getSpectralResolution().getContentInGHz() / f.getContentInGHz() * C_KM_S;
			double windowKms = rep.getBandWidth().getContentInGHz() / f.getContentInGHz() * C_KM_S;
			publish(FID_RESOLUTION_VELOCITY, kms(resolutionKms));
			publish(FID_LINE_RESOLUTIONS, String.format("%.1f", lineWidthKms / resolutionKms));
			publish(FID_REPRESENTATIVE_SPEC_WIDTH, TextUtils.format(rep.getBandWidth(), 3) + " (" + kms(windowKms) + ")");
			// Warns when the resolution is coarser than a third of the line width: a 30 km/s line
			// with 12 km/s channels is warned about, since 12 > 10.
			publish(FID_SHOW_MAY_NOT_RESOLVE_WARNING, resolutionKms > lineWidthKms / 3);
			publish(FID_LINEWIDTH_GREATER_THAN_SPW_WARNING, lineWidthKms > windowKms);
		} else {
			publish(FID_SHOW_MAY_NOT_RESOLVE_WARNING, false);
			publish(FID_LINEWIDTH_GREATER_THAN_SPW_WARNING, false);
		}
	}

	/**
	 * Converts the result of deepCopy, not the value passed in, to a friendly unit for display.
	 */
	private static <T extends alma.hla.runtime.obsprep.bo.ValueUnitPair<T>> T friendly(T value) {
		return value.deepCopy().convertToFriendlyUnit();
	}

	private static Frequency ghz(double ghz) {
		Frequency f = Frequency.createFrequency();
		f.setContentAndUnit(ghz, Frequency.UNIT_GHZ);
		return f;
	}

	/**
	 * Velocities are shown to three decimals with their unit.
	 */
	private static String kms(double kms) {
		return String.format("%.3f km/s", kms);
	}

	private static String snr(double snr) {
		return String.format("%.1f", snr);
	}

	/**
	 * Stores a justification text in the goal under the name of its TechJustEditor; the other
	 * fields are computed and keep their values.
	 */
	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		// Fields other than justification texts, and any field while no goal is set, pass through
		// without touching the goal.
		if (getScienceGoal() == null || !TechJustEditor.isMember(fid))
			return value;
		TechJustEditor ed = TechJustEditor.getEditor(fid);
		// A null value is treated as an empty text.
		String text = value == null ? "" : value.toString();
		TechnicalJustification tj = find(ed);
		// A record is created only for non-empty text, so clearing a justification never written
		// adds nothing; clearing an existing one keeps the record with an empty text.
		if (tj == null && !text.isEmpty()) {
			TechnicalJustificationT c = new TechnicalJustificationT();
			c.setJustificationKey(ed.name());
			tj = new TechnicalJustification(c);
			getScienceGoal().addTechnicalJustification(tj);
		}
		// The goal is written only when the text actually changes.
		if (tj != null && !text.equals(tj.gettrueJustificationText()))
			tj.setJustificationText(text);
		return value;
	}
}
