/*
 * Estimates observing time, calibration scans and data volumes for one science goal. The public
 * methods run through a chain of private helpers. neededSecs gives seconds per pointing and
 * onSource12mSecs sums them over targets and tunings. requestedSecs adds the larger of the ratio
 * overhead and the calibrations, and executions and calibrations split that into scheduling blocks
 * and scans. The 7m and total power figures are derived from the 12m ones, and nothing is cached:
 * every call reads the goal and the AlmaPolicies singleton again.
 */
package alma.obsprep.services.etc;

import alma.entity.xmlbinding.obsproject.SpectralScanT;
import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.services.calibration.CalType;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Angle;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * The time a science goal takes. The 12m array observes each pointing of each target, in each
 * tuning, for the time in which it reaches the desired sensitivity (the 003 core's exposure time
 * calculator); as a scheduling block does, it spends at least the policies' minimum time on each
 * pointing and per execution. The whole observation takes the policies' total-to-science ratio of
 * that time on source, but no less than its calibrations need, split into executions of the
 * nominal SB length. The 7m array takes the ACA factor and the total power array the TP factor of
 * the 12m time; a second, compact 12m configuration takes half of it. Times are in seconds
 * inside.
 */
public class ObservingTimeCalculator {

	/**
	 * Parts of a scheduling block's time that getOverheadTimes can sum in any combination.
	 */
	public enum Overheads {
		/** The time beyond the time on source and calibrations: set-up, slews between pointings. */
		ONSOURCEOVERHEADS,
		/** The time on calibrators. */
		CALIBRATIONEXECTIMES,
		/** The set-up of each calibration scan. */
		CALIBRATIONOVERHEADS,
		/** The slews to and from the calibrators. */
		CALIBRATIONSLEWTIME
	}

	/**
	 * Thrown when the science goal gives no time estimate, with the reason as its cause.
	 */
	public static class UnableToCalculateTimeEstimateException extends Exception {

		private static final long serialVersionUID = 1L;

		/**
		 * The message is taken from the cause, so a null cause fails with NullPointerException.
		 */
		public UnableToCalculateTimeEstimateException(Exception cause) {
			super(cause.getMessage(), cause);
		}
	}

	/**
	 * The scans of one kind of calibration over all executions of a scheduling block.
	 */
	public static class TimeSummary {

		private final CalType type;
		private final long numExec;
		private final Time totalTime;

		/**
		 * The total is fixed at construction as scans times seconds per scan; for example, 2
		 * bandpass scans of 300 s give 600 s.
		 */
		TimeSummary(CalType type, long numExec, double secsPerScan) {
			this.type = type;
			this.numExec = numExec;
			this.totalTime = Time.createTimeSec(numExec * secsPerScan);
		}

		public CalType getType() {
			return type;
		}

		public long getNumExec() {
			return numExec;
		}

		public Time getTotalTime() {
			return totalTime;
		}
	}

	/** Seconds on the calibrator per scan, in the order of CalType. */
	private static final double[] CALIBRATION_SCAN_SECS = { 300, 120, 30, 20, 30, 60 };
	/** Science seconds after which the phase and atmosphere are calibrated again. */
	private static final double PHASE_CYCLE_SECS = 600;
	/**
	 * Set-up and slew are charged once per calibration scan, on top of the scan's own seconds.
	 */
	private static final double CALIBRATION_SETUP_SECS = 10;
	private static final double CALIBRATION_SLEW_SECS = 20;
	/** From this frequency on (bands 9 and 10) the phase referencing is checked on a second source. */
	private static final double CHECK_SOURCE_GHZ = 602;
	/** The compact configuration's share of the extended one's time. */
	private static final double COMPACT_CONFIGURATION_SHARE = 0.5;
	/**
	 * Divisor that turns the bytes of one dump into bytes per second in dataRate.
	 */
	private static final double DUMP_SECS = 6.048;
	/**
	 * Bytes per visibility, for each channel and polarisation product.
	 */
	private static final double BYTES_PER_VISIBILITY = 4;

	/**
	 * The goal every estimate reads; the calculator holds no other state.
	 */
	private final ScienceGoal sg;

	public ObservingTimeCalculator(ScienceGoal sg) {
		this.sg = sg;
	}

	/**
	 * The helpers that call this fail with InvalidObsProgramParametersException when the singleton
	 * is missing. adjustForFullPolarization instead returns the time unchanged.
	 */
	private static AlmaPolicies policies() throws InvalidObsProgramParametersException {
		AlmaPolicies policies = AlmaPolicies.getInstance();
		if (policies == null)
			throw new InvalidObsProgramParametersException("The observatory policies cannot be read.");
		return policies;
	}

	private TargetParameters[] targets() throws InvalidObsProgramParametersException {
		TargetParameters[] targets = sg.getTargetParameters();
		// Rejecting an empty goal keeps the sums over targets from giving zero time and pointings
		// from being zero in a divisor.
		if (targets.length == 0)
			throw new InvalidObsProgramParametersException("The science goal has no target.");
		return targets;
	}

	/** The frequency of the estimates: a spectral scan's representative one, else as seen from the first target. */
	private Frequency frequency() {
		return sg.getSpectralSetupParameters().isSpectralScan() ? sg.getRepresentativeFrequency()
				: sg.getRepresentativeFrequencyInSky();
	}

	/**
	 * @return seconds per pointing in which the array reaches the desired sensitivity on the target
	 */
	private double neededSecs(Array array, TargetParameters tp)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		PerformanceParameters pp = sg.getPerformanceParameters();
		Sensitivity sensitivity = pp.getDesiredSensitivity();
		// Written as !(x > 0) so that NaN is rejected along with zero and negatives.
		if (!(sensitivity.getContentInDefaultUnits() > 0))
			throw new InvalidObsProgramParametersException("The desired sensitivity must be positive.");
		double widthGHz = pp.getSensitivityFrequencyWidth().getContentInGHz();
		if (!(widthGHz > 0))
			throw new InvalidObsProgramParametersException("The bandwidth used for sensitivity must be positive.");
		Frequency bandwidth = Frequency.createFrequency();
		// The sensitivity bandwidth is scaled by the polarisation factor before it reaches the
		// exposure time calculator.
		bandwidth.setContentAndUnit(widthGHz * sg.getSpectralSetupParameters().getPolarizationFactor(), Frequency.UNIT_GHZ);
		Frequency f = frequency();
		Angle dec = tp.getSourceCoordinates().getLatitude();
		// The water vapour octile is chosen from the same frequency and declination, so the
		// declination enters the estimate twice.
		return ExposureTimeCalculator.pointSourceExposureTime(sensitivity, f, bandwidth, dec, array,
				WaterVaporColumns.wvindexSelector(f, dec)).getContentInUnits(Time.UNIT_S);
	}

	/** Seconds per pointing on the 12m array, at least the minimum as a scheduling block gives it. */
	private double perPointingSecs(TargetParameters tp, boolean fromSB)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		double secs = neededSecs(Array.ARRAY_12M, tp);
		// Example: 40 s needed against a 60 s policy minimum gives 60 s when fromSB, 40 s
		// otherwise.
		return fromSB ? Math.max(secs, policies().getMinimumTimeOnSrcInSecs()) : secs;
	}

	/** Seconds on source of the 12m array over all targets and tunings, without the minimum per execution. */
	private double onSource12mSecs(boolean fromSB)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		double secs = 0;
		for (TargetParameters tp : targets()) {
			// Example: targets with 3 pointings of 100 s and 1 pointing of 200 s, in 2 tunings,
			// give (300 + 200) × 2 = 1000 s.
			secs += tp.getNumberOfPointings() * perPointingSecs(tp, fromSB);
		}
		return secs * tunings();
	}

	private double onSourceSecs(Array array, boolean fromSB)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		// For the 7m and total power arrays, the time on source is their requested time divided by
		// their ratio. It therefore follows the 12m estimate, not their own sensitivity.
		if (array != Array.ARRAY_12M)
			return requestedSecs(array, fromSB) / ratio(array);
		double secs = onSource12mSecs(fromSB);
		// The per-SB minimum applies to the whole sum; singlePointOnSourceTime spreads any
		// increase over the pointings.
		return fromSB ? Math.max(secs, policies().getMinTimeOnSourcePerSBSecs()) : secs;
	}

	/** The policies' total-to-science ratio for the array and this goal. */
	private double ratio(Array array) throws InvalidObsProgramParametersException {
		AlmaPolicies p = policies();
		// The 7m array has its own ratio, and the total power array falls through to the 12m
		// rules. Full polarisation takes precedence over multiple tunings.
		if (array == Array.ARRAY_7M)
			return p.getNominalTotalToScienceACA7MRatio();
		if (sg.getSpectralSetupParameters().isFullPolarisation())
			return p.getNominalTotalToSciencePolarizationRatio();
		return tunings() > 1 ? p.getNominalTotalToScienceMultipleTuningsRatio() : p.getNominalTotalToScienceRatio();
	}

	private double requestedSecs(Array array, boolean fromSB)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		// The 7m and total power cases must come before onSourceSecs is called, because
		// onSourceSecs calls back here for those arrays. This keeps the recursion to one step
		// through the 12m array.
		if (array == Array.ARRAY_7M)
			return requestedSecs(Array.ARRAY_12M, fromSB) * policies().getACAMultiplicationFactor();
		if (array == Array.ARRAY_TP)
			return requestedSecs(Array.ARRAY_12M, fromSB) * policies().getTPMultiplicationFactor();
		double onSource = onSourceSecs(array, fromSB);
		// Example: 1000 s on source with ratio 2 gives 2000 s, but 1500 s of calibrations give
		// 2500 s; the larger wins.
		return Math.max(onSource * ratio(array), onSource + calibrationSecs(array, fromSB));
	}

	private int executions(Array array, boolean fromSB)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		AlmaPolicies p = policies();
		// Policy lengths are in minutes; the total power array has its own nominal length.
		double sbSecs = 60.0 * (array == Array.ARRAY_TP ? p.getTPNominalSbLength() : p.getNominalSbLength());
		// Counts from on-source time × ratio, without calibrations. The 1e-9 stops float error
		// such as 2.0000000001 from becoming 3. Example: 3000 s × 2 over 50-minute blocks (3000 s)
		// gives 2, and at least one execution is always returned.
		return Math.max(1, (int) Math.ceil(onSourceSecs(array, fromSB) * ratio(array) / sbSecs - 1e-9));
	}

	/**
	 * The calibration scans of all executions: per execution and tuning a bandpass, flux, pointing
	 * and, at high frequencies, check source scan, and a phase and atmosphere scan before and
	 * after each phase cycle.
	 */
	private Map<CalType, TimeSummary> calibrations(Array array, boolean fromSB)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		int executions = executions(array, fromSB);
		int tunings = tunings();
		// Science seconds of one tuning in one execution; the phase cycles are counted from this.
		double sciencePerTuning = onSourceSecs(array, fromSB) / executions / tunings;
		// Phase and atmosphere are calibrated before and after each cycle, hence +1. Example: 1000
		// s per tuning spans ceil(1.67) = 2 cycles, so 3 scans.
		long cycles = (long) Math.ceil(sciencePerTuning / PHASE_CYCLE_SECS - 1e-9) + 1;
		Map<CalType, TimeSummary> scans = new EnumMap<CalType, TimeSummary>(CalType.class);
		for (CalType type : CalType.values()) {
			long perTuning = type == CalType.Phase || type == CalType.Atmospheric ? cycles : 1;
			// The check-source test uses the representative frequency, not the sky one. Example:
			// phase with 3 cycles, 2 tunings and 2 executions gives 12 scans of 30 s, 360 s. The
			// table is indexed by ordinal, so CalType and CALIBRATION_SCAN_SECS must be reordered
			// together.
			if (type != CalType.Delay || sg.getRepresentativeFrequency().getContentInGHz() >= CHECK_SOURCE_GHZ)
				scans.put(type, new TimeSummary(type, perTuning * tunings * executions, CALIBRATION_SCAN_SECS[type.ordinal()]));
		}
		return scans;
	}

	private double calibrationSecs(Array array, boolean fromSB)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		double secs = 0;
		for (TimeSummary s : calibrations(array, fromSB).values()) {
			// Example: 2 bandpass scans add 600 s on the calibrator plus 2 × (10 + 20) = 60 s, 660
			// s in all.
			secs += s.getTotalTime().getContentInUnits(Time.UNIT_S)
					+ s.getNumExec() * (CALIBRATION_SETUP_SECS + CALIBRATION_SLEW_SECS);
		}
		return secs;
	}

	/**
	 * @param fromSB
	 *            false for the time needed for the sensitivity, true for the time that the
	 *            scheduling block gives
	 * @return the time on source per pointing
	 */
	public Time singlePointOnSourceTime(Array array, TargetParameters tp, boolean fromSB)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		// For the 7m and total power arrays with fromSB, tp is ignored: the time on source is
		// shared evenly over all pointings of all targets and all tunings.
		if (array != Array.ARRAY_12M && fromSB)
			return Time.createTimeSec(onSourceSecs(array, true) / (pointings(array) * tunings()));
		// Without fromSB, these arrays use their own sensitivity estimate for this target.
		if (array != Array.ARRAY_12M)
			return Time.createTimeSec(neededSecs(array, tp));
		// Example: if the per-SB minimum raises 1000 s to 1500 s, each pointing scales by 1.5, so
		// 100 s becomes 150 s.
		double secs = perPointingSecs(tp, fromSB);
		// the minimum time per execution is spread over all pointings
		return Time.createTimeSec(fromSB ? secs * onSourceSecs(array, true) / onSource12mSecs(true) : secs);
	}

	/**
	 * Sums the pointings of all targets.
	 */
	private int pointings(Array array) throws InvalidObsProgramParametersException {
		int n = 0;
		for (TargetParameters tp : targets()) {
			n += tp.getNumberOfPointings();
		}
		return n;
	}

	private void checkTarget(TargetParameters tp) throws UnknownEntityException {
		// A target belongs to the goal only if its parent is this very object, compared by
		// reference.
		if (tp == null || tp.getParent() != sg)
			throw new UnknownEntityException("The target is not one of the science goal " + sg.getName() + ".");
	}

	/**
	 * @return the time on source per pointing on the 12m array that the scheduling block gives
	 * @throws UnknownEntityException
	 *             if the target is not one of the science goal's
	 */
	public Time singlePointOnSourceTimeFromSB(TargetParameters tp)
			throws InvalidObsProgramParametersException, UnknownEntityException, InvalidFrequencyException, SourceNeverVisibleException {
		checkTarget(tp);
		return singlePointOnSourceTime(Array.ARRAY_12M, tp, true);
	}

	/**
	 * @return as singlePointOnSourceTimeFromSB, for the array, with failed estimates as
	 *         InvalidObsProgramParametersException
	 */
	public Time singlePointOnSourceTimeFromSB(Array array, TargetParameters tp)
			throws InvalidObsProgramParametersException, UnknownEntityException {
		checkTarget(tp);
		try {
			return singlePointOnSourceTime(array, tp, true);
		} catch (InvalidFrequencyException | SourceNeverVisibleException e) {
			// Only the message is kept; the original exception is not chained as the cause.
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
	}

	/**
	 * @param fromSB
	 *            false for the time needed for the sensitivity, true for the time that the
	 *            scheduling block gives
	 * @return the time on source over all pointings and tunings
	 */
	public Time totalOnSourceTime(Array array, boolean fromSB)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		return Time.createTimeSec(onSourceSecs(array, fromSB));
	}

	/**
	 * @return the time on source that the scheduling block gives, with failed estimates as
	 *         InvalidObsProgramParametersException
	 */
	public Time totalOnSourceTime(Array array) throws InvalidObsProgramParametersException {
		try {
			return totalOnSourceTime(array, true);
		} catch (InvalidFrequencyException | SourceNeverVisibleException e) {
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
	}

	/**
	 * @return the time on source of the 12m array that the scheduling block gives, each execution
	 *         lengthened for full polarisation if so asked
	 */
	public Time getTotal12mExtendedArraySBScienceIntegrationTime(boolean adjustForFullPolarization)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		double onSource = onSourceSecs(Array.ARRAY_12M, true);
		if (!adjustForFullPolarization)
			return Time.createTimeSec(onSource);
		// Example: a total of 1800 s raised to a 60-minute polarisation minimum (3600 s) doubles
		// the time on source, so 1000 s becomes 2000 s.
		double total = requestedSecs(Array.ARRAY_12M, true);
		return Time.createTimeSec(onSource * adjustForFullPolarization(Time.createTimeSec(total)).getContentInUnits(Time.UNIT_S) / total);
	}

	/**
	 * @param fromSB
	 *            true for the time on source that the scheduling block gives, false for the time
	 *            needed for the sensitivity
	 * @return the whole time of the array: time on source, calibrations and overheads
	 */
	public Time totalRequestedTime(Array array, boolean fromSB, boolean adjustForFullPolarization)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		Time t = Time.createTimeSec(requestedSecs(array, fromSB));
		// The polarisation minimum applies to the whole time, after calibrations and overheads.
		return adjustForFullPolarization ? adjustForFullPolarization(t) : t;
	}

	/**
	 * @return the whole time of the array as the scheduling block gives it, with failed estimates
	 *         as InvalidObsProgramParametersException
	 */
	public Time totalRequestedTime(Array array) throws InvalidObsProgramParametersException {
		try {
			return totalRequestedTime(array, true, false);
		} catch (InvalidFrequencyException | SourceNeverVisibleException e) {
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
	}

	/**
	 * @return the time, at least the policies' minimum scheduling block length for full
	 *         polarisation if the goal asks for it
	 */
	public Time adjustForFullPolarization(Time t) {
		AlmaPolicies p = AlmaPolicies.getInstance();
		// A missing policies singleton leaves the time unchanged here instead of failing.
		if (p == null || !sg.getSpectralSetupParameters().isFullPolarisation())
			return t;
		Time min = Time.createTime(p.getMinTimeForPolarisationSBMins(), Time.UNIT_MIN);
		// The minimum is returned in a friendlier unit; a longer t is returned as given.
		return min.isGreaterThan(t) ? min.convertToFriendlyUnit() : t;
	}

	public int getSBExecutionCount12mExt()
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		return executions(Array.ARRAY_12M, true);
	}

	/**
	 * @param adjustForFullPolarization
	 *            whether the on-source overheads include the lengthening for full polarisation
	 * @return the sum of the overheads of the array's scheduling block
	 */
	public Time getOverheadTimes(EnumSet<Overheads> which, Array array, boolean adjustForFullPolarization)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		double secs = 0;
		// Calibrations are always taken as the scheduling block gives them, whatever the flag.
		for (TimeSummary s : calibrations(array, true).values()) {
			if (which.contains(Overheads.CALIBRATIONEXECTIMES))
				secs += s.getTotalTime().getContentInUnits(Time.UNIT_S);
			if (which.contains(Overheads.CALIBRATIONOVERHEADS))
				secs += s.getNumExec() * CALIBRATION_SETUP_SECS;
			if (which.contains(Overheads.CALIBRATIONSLEWTIME))
				secs += s.getNumExec() * CALIBRATION_SLEW_SECS;
		}
		// Whatever of the requested time is neither on source nor calibration. Example: 1000 s on
		// source, ratio 2 and 500 s of calibrations give 2000 − 1000 − 500 = 500 s. When
		// calibrations win the max, this is 0 unless the polarisation minimum lengthens the total.
		if (which.contains(Overheads.ONSOURCEOVERHEADS))
			secs += totalRequestedTime(array, true, adjustForFullPolarization).getContentInUnits(Time.UNIT_S)
					- onSourceSecs(array, true) - calibrationSecs(array, true);
		return Time.createTimeSec(secs);
	}

	/**
	 * @return the calibrations of all executions of the 12m scheduling block, empty if the goal
	 *         gives no estimate
	 */
	public Map<CalType, TimeSummary> getTimeSummary() {
		try {
			return calibrations(Array.ARRAY_12M, true);
		} catch (InvalidObsProgramParametersException | InvalidFrequencyException | SourceNeverVisibleException e) {
			// A successful estimate always holds at least five kinds, so an empty map means the
			// estimate failed.
			return new EnumMap<CalType, TimeSummary>(CalType.class);
		}
	}

	/**
	 * @return the tunings: one for spectral windows, those of a spectral scan; 0 if the scan has
	 *         none
	 */
	public int getNumRetunings() {
		try {
			return tunings();
		} catch (InvalidObsProgramParametersException e) {
			// 0 stands for any failure of tunings(), not only a scan without tunings.
			return 0;
		}
	}

	private int tunings() throws InvalidObsProgramParametersException {
		SpectralScan scan = sg.getSpectralSetupParameters().getSpectralScan();
		try {
			// Without a spectral scan, the goal is observed in one tuning.
			return scan == null ? 1 : scan.getTunings().getNumberOfTunings();
		} catch (UnableToFindSolutionException | SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
	}

	/**
	 * @return the water vapour octile of the estimates, the one for the first target
	 */
	public int getWaterVapourContentUsed() {
		TargetParameters tp = sg.getSoleTargetParameters();
		// 0 is returned when getSoleTargetParameters gives null.
		return tp == null ? 0 : WaterVaporColumns.wvindexSelector(frequency(), tp.getSourceCoordinates().getLatitude());
	}

	/**
	 * @return 2 if the desired largest angular scale is beyond what the 12m configuration that
	 *         reaches the desired resolution recovers and a more compact one is offered, else 1
	 */
	public int numberOfAntennaConfigurations() throws InvalidObsProgramParametersException {
		PerformanceParameters pp = sg.getPerformanceParameters();
		double f = sg.getRepresentativeFrequencyInSky().getContentInGHz();
		Configuration best;
		try {
			// The configuration chosen for the desired resolution is the one whose largest
			// recoverable scale is tested next.
			best = Configuration.getBestConfiguration(pp.getDesiredAngularResolution(), sg.getRepresentativeFrequencyInSky(),
					RequestedArray.TWELVE_M, sg.getTargetParameters());
			if (!Configuration.getIsSecondConfigurationRequired(best, pp.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC), f,
					sg.getTargetParameters(), RequestedArray.TWELVE_M))
				return 1;
		} catch (InvalidConfigurationParametersException e) {
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
		try {
			// Succeeds only when a more compact configuration exists, which decides between 2 and
			// 1.
			Configuration.getSecondConfiguration(best);
			return 2;
		} catch (InvalidConfigurationParametersException e) {
			// the best is the most compact
			return 1;
		}
	}

	/**
	 * @return the time of a second, compact 12m configuration for the time of the extended one,
	 *         zero if one configuration is enough
	 */
	public Time getTimeForSecond12mCompactArray(Time extendedTime, boolean adjustForFullPolarization)
			throws InvalidObsProgramParametersException {
		if (numberOfAntennaConfigurations() < 2)
			return Time.createTimeSec(0);
		// Example: 4000 s in the extended configuration gives 2000 s in the compact one, before
		// any polarisation minimum.
		Time t = extendedTime.multiply(COMPACT_CONFIGURATION_SHARE);
		return adjustForFullPolarization ? adjustForFullPolarization(t) : t;
	}

	/**
	 * @return the whole time of the 12m array, in both configurations if it takes two
	 */
	public Time getTotalTimeForSGWithoutACA(boolean adjustForFullPolarization) throws UnableToCalculateTimeEstimateException {
		try {
			Time extended = totalRequestedTime(Array.ARRAY_12M, true, adjustForFullPolarization);
			// Both configurations use the same polarisation flag; the compact time is derived from
			// the already adjusted extended time.
			return extended.plus(getTimeForSecond12mCompactArray(extended, adjustForFullPolarization));
		} catch (InvalidObsProgramParametersException | InvalidFrequencyException | SourceNeverVisibleException e) {
			throw new UnableToCalculateTimeEstimateException(e);
		}
	}

	/**
	 * @return the whole time of the science goal: the 12m array and, with the ACA, the longer of
	 *         the 7m and total power arrays, which observe alongside each other
	 */
	public Time getTotalTimeForScienceGoal(boolean adjustForFullPolarization) throws UnableToCalculateTimeEstimateException {
		Time total = getTotalTimeForSGWithoutACA(adjustForFullPolarization);
		PerformanceParameters pp = sg.getPerformanceParameters();
		if (!pp.getUseACA())
			return total;
		try {
			// The ACA times come from the scheduling block estimate and are never adjusted for
			// polarisation. Example: 3000 s on the 7m array and 4000 s on total power add 4000 s;
			// without total power, the 7m time is added.
			Time aca = totalRequestedTime(Array.ARRAY_7M);
			Time tp = pp.gettrueUseTP() ? totalRequestedTime(Array.ARRAY_TP) : Time.createTimeSec(0);
			return total.plus(aca.isGreaterThan(tp) ? aca : tp);
		} catch (InvalidObsProgramParametersException e) {
			throw new UnableToCalculateTimeEstimateException(e);
		}
	}

	/**
	 * @return the rate at which the array's correlator writes the spectral channels of all
	 *         baselines (and autocorrelations) and polarisation products
	 */
	public DataRate dataRate(Array array) {
		SpectralSetupParameters ssp = sg.getSpectralSetupParameters();
		double channels = 0;
		SpectralScanT scan = ((SpectralSetupParametersT) ssp.getmCastor()).getSpectralScan();
		if (scan != null) {
			// A spectral scan contributes its windows per tuning × bandwidth over resolution; the
			// windows' own channels are added below.
			channels = SpectralSetupParameters.SPECTRAL_SCAN_WINDOWS_PER_TUNING * new Frequency(scan.getBandWidth()).getContentInGHz()
					/ new Frequency(scan.getSpectralResolution()).getContentInGHz();
		}
		for (ScienceSpectralWindow w : ssp.getScienceSpectralWindow()) {
			channels += w.getBandWidth().getContentInGHz() / w.getSpectralResolution().getContentInGHz();
		}
		// BasicArray.valueOf needs a constant with the same name as the Array constant, else
		// Enum.valueOf throws IllegalArgumentException.
		int antennas = alma.common.sensitivitycalculatorcore.capabilities.BasicAlmaArrayCapabilities.getInstance()
				.getNumAntennas(alma.common.sensitivitycalculatorcore.enumerations.BasicArray.valueOf(array.name()));
		// Total power records autocorrelations only. Interferometers record N(N+1)/2 products,
		// baselines plus autocorrelations, for example 55 for 10 antennas.
		double products = array == Array.ARRAY_TP ? antennas : antennas * (antennas + 1) / 2.0;
		// Full polarisation writes all four products.
		int polarisations = ssp.isFullPolarisation() ? 4 : ssp.getPolarizationFactor();
		DataRate rate = DataRate.createDataRate();
		// Example: 55 products × 2 polarisations × 1000 channels × 4 bytes / 6.048 s ≈ 72,751
		// bytes/s, about 0.0728 MB/s.
		rate.setContentAndUnit(products * polarisations * channels * BYTES_PER_VISIBILITY / DUMP_SECS / 1e6, DataRate.UNIT_MB_S);
		return rate;
	}

	/**
	 * @return the data the array writes over its whole time
	 */
	public StorageVolume dataVolume(Array array) throws InvalidObsProgramParametersException {
		StorageVolume v = StorageVolume.createStorageVolume();
		// MB/s divided by 1e3 gives GB/s, and multiplied by the scheduling block's whole time in
		// seconds gives GB. Failures of the time estimate propagate; dataRate itself throws
		// nothing checked.
		v.setContentAndUnit(dataRate(array).getContentInUnits(DataRate.UNIT_MB_S) / 1e3
				* totalRequestedTime(array).getContentInUnits(Time.UNIT_S), StorageVolume.UNIT_GB);
		return v;
	}
}
