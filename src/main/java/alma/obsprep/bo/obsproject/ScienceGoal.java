/*
 * Wraps a science goal's XML binding and keeps child business objects in step with it: targets,
 * technical justifications, and the performance, spectral and calibration setups. Each add or
 * remove changes both the wrapper list and the binding, so indexes in the two stay aligned. The
 * first target stands in for all targets in sensitivity and time estimates. Each estimate builds a
 * fresh ObservingTimeCalculator over this goal, so nothing is cached and every result reflects the
 * goal's current state.
 */
package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.entity.xmlbinding.obsproject.TechnicalJustificationT;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.bo.obsproject.data.SinglePointData;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.etc.ExposureTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculator.Overheads;
import alma.obsprep.services.etc.ObservingTimeCalculator.UnableToCalculateTimeEstimateException;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.Angle;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

/**
 * A science goal: what is to be observed (targets), how (spectral setup) and how well
 * (performance).
 */
public class ScienceGoal extends AbstractScienceGoal {

	/** The mode of a goal that is observed in a non-standard mode. */
	public static final String MODE_OTHER = "Other";

	/**
	 * The binding that every getter reads and every add or remove writes, alongside the wrapper
	 * lists.
	 */
	private final ScienceGoalT castor;

	private final PerformanceParameters performanceParameters;

	private final SpectralSetupParameters spectralSetupParameters;

	private final CalibrationSetupParameters calibrationSetupParameters;

	/**
	 * Filled in the binding's order, so target i here is target i of the binding;
	 * addTargetParameters appends to both to keep that true.
	 */
	private final List<TargetParameters> targetParameters = new ArrayList<TargetParameters>();

	private final List<TechnicalJustification> technicalJustifications = new ArrayList<TechnicalJustification>();

	public ScienceGoal(ScienceGoalT castor) {
		super(castor);
		this.castor = castor;
		// Each child is wrapped over the binding's own sub-element and passed through own before
		// it is stored.
		performanceParameters = own(new PerformanceParameters(castor.getPerformanceParameters()));
		spectralSetupParameters = own(new SpectralSetupParameters(castor.getSpectralSetupParameters()));
		calibrationSetupParameters = own(new CalibrationSetupParameters(castor.getCalibrationSetupParameters()));
		for (TargetParametersT t : castor.getTargetParameters()) {
			targetParameters.add(own(new TargetParameters(t)));
		}
		for (TechnicalJustificationT t : castor.getTechnicalJustification()) {
			technicalJustifications.add(own(new TechnicalJustification(t)));
		}
	}

	/**
	 * @return a new science goal with one target of a single pointing
	 */
	public static ScienceGoal createScienceGoal() {
		// Builds an empty goal and a target from the data factories, then gives the target one
		// single pointing. The target goes in through addTargetParameters so the binding gets it
		// as well as the wrapper list.
		ScienceGoal sg = ScienceGoalData.createScienceGoal();
		TargetParameters tp = TargetParametersData.createTargetParameters();
		tp.addField(SinglePointData.createSinglePoint());
		sg.addTargetParameters(tp);
		return sg;
	}

	public String getMode() {
		// Needs a mode set in the binding, since toString is called on it directly.
		return castor.getMode().toString();
	}

	/**
	 * @return whether the goal is one of a proposal
	 */
	public boolean isPhase1ScienceGoal() {
		// A goal whose parent is anything other than an ObsProposal, including none, counts as not
		// phase 1.
		return getParent() instanceof ObsProposal;
	}

	public PerformanceParameters getPerformanceParameters() {
		return performanceParameters;
	}

	public SpectralSetupParameters getSpectralSetupParameters() {
		return spectralSetupParameters;
	}

	public CalibrationSetupParameters getCalibrationSetupParameters() {
		return calibrationSetupParameters;
	}

	public TargetParameters[] getTargetParameters() {
		// Returns a new array on each call, so resizing it does not change the goal's list.
		return targetParameters.toArray(new TargetParameters[targetParameters.size()]);
	}

	public int getTargetParametersCount() {
		return targetParameters.size();
	}

	public TargetParameters getTargetParameters(int index) {
		return targetParameters.get(index);
	}

	public TargetParameters[] gettrueTargetParameters() {
		return getTargetParameters();
	}

	/**
	 * @return the first target, which stands for all in the estimates; null without targets
	 */
	public TargetParameters getSoleTargetParameters() {
		// An empty list gives null rather than an exception; callers such as
		// getSinglePointOnSourceSensitivity and SpectralSetupParameters.getSourceVelocity check
		// for that null.
		return targetParameters.isEmpty() ? null : targetParameters.get(0);
	}

	public TargetParameters getKeyTargetParameters() {
		return getSoleTargetParameters();
	}

	public Frequency getRepresentativeFrequency() {
		return performanceParameters.getRepresentativeFrequency();
	}

	/**
	 * @return the representative frequency as seen from the first target, Doppler shifted by its
	 *         velocity
	 */
	public Frequency getRepresentativeFrequencyInSky() {
		// The velocity comes from the spectral setup, which reads it from the first target and
		// uses zero velocity when there is none. The frequency here is therefore the rest value
		// unshifted in that case.
		return spectralSetupParameters.getSourceVelocity().dopplerShift(getRepresentativeFrequency());
	}

	/**
	 * @return the band of the representative frequency in the sky
	 * @throws IllegalArgumentException if no band receives it
	 */
	public ReceiverBand getReceiverBand() {
		Frequency f = getRepresentativeFrequencyInSky();
		ReceiverBand band = ReceiverBand.getReceiverBand(f);
		// Unlike SpectralSetupParameters.getReceiverBand, which returns null, a frequency outside
		// every band is an error here.
		if (band == null)
			throw new IllegalArgumentException("The representative frequency " + f + " of science goal " + getName()
					+ " is in no receiver band.");
		return band;
	}

	/**
	 * @return expected properties that stand for all targets: the faintest fluxes and the
	 *         narrowest line of any
	 */
	public ExpectedProperties collapseExpectedProperties() {
		// Stays null until the first target that has expected properties; targets without them are
		// skipped.
		ExpectedProperties collapsed = null;
		for (TargetParameters tp : targetParameters) {
			ExpectedProperties ep = tp.getExpectedProperties();
			if (ep == null)
				continue;
			if (collapsed == null) {
				// The first target with properties is deep-copied, so lowering values in the
				// following lines never writes into that target.
				collapsed = ep.deepCopy();
				continue;
			}
			// Each property is lowered on its own, so the result can mix targets. Peak fluxes of 5
			// and 2 mJy with line widths of 10 and 30 km/s give 2 mJy and 10 km/s.
			if (ep.getExpectedPeakFluxDensity().isLessThan(collapsed.getExpectedPeakFluxDensity()))
				collapsed.setExpectedPeakFluxDensity(ep.getExpectedPeakFluxDensity());
			if (ep.getExpectedPeakLineFluxDensity().isLessThan(collapsed.getExpectedPeakLineFluxDensity()))
				collapsed.setExpectedPeakLineFluxDensity(ep.getExpectedPeakLineFluxDensity());
			if (ep.getExpectedLineWidth().isLessThan(collapsed.getExpectedLineWidth()))
				collapsed.setExpectedLineWidthAndReferenceFrequency(ep.getExpectedLineWidth());
		}
		// With no target, or none with expected properties, a fresh default object is returned
		// instead of null.
		return collapsed == null ? ExpectedProperties.createExpectedProperties() : collapsed;
	}

	/**
	 * @return the rms that the array reaches in the time, per pointing on the first target
	 */
	public Sensitivity getSinglePointOnSourceSensitivity(Array array, Time time, Frequency frequency, Frequency bandwidth)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		TargetParameters tp = getSoleTargetParameters();
		if (tp == null)
			throw new InvalidObsProgramParametersException("The science goal has no target.");
		return sensitivity(array, time, tp, frequency, bandwidth);
	}

	/**
	 * @return the rms that the array reaches in the time, per pointing on the target, over the
	 *         goal's sensitivity bandwidth in all its polarisations
	 */
	public Sensitivity getSinglePointOnSourceSensitivity(Array array, Time time, TargetParameters target, Frequency frequency)
			throws InvalidFrequencyException, SourceNeverVisibleException {
		Frequency bandwidth = Frequency.createFrequency();
		// The sensitivity bandwidth is scaled by the number of polarisations observed: a 0.5 GHz
		// width with dual polarisation becomes 1 GHz, and with single polarisation it stays 0.5
		// GHz.
		bandwidth.setContentAndUnit(performanceParameters.getSensitivityFrequencyWidth().getContentInGHz()
				* spectralSetupParameters.getPolarizationFactor(), Frequency.UNIT_GHZ);
		return sensitivity(array, time, target, frequency, bandwidth);
	}

	private static Sensitivity sensitivity(Array array, Time time, TargetParameters target, Frequency frequency, Frequency bandwidth)
			throws InvalidFrequencyException, SourceNeverVisibleException {
		// The source's latitude is used as the declination. It feeds both the point-source
		// sensitivity and the choice of water-vapour column, along with the frequency.
		Angle dec = target.getSourceCoordinates().getLatitude();
		return ExposureTimeCalculator.pointSourceSensitivity(time, frequency, bandwidth, dec, array,
				WaterVaporColumns.wvindexSelector(frequency, dec));
	}

	/**
	 * @see ObservingTimeCalculator#getOverheadTimes
	 */
	public Time getOverheadTimes(EnumSet<Overheads> which, Array array, TargetParameters target, boolean adjustForFullPolarization)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		// The calculator works on the whole goal; the target argument is not passed on.
		return new ObservingTimeCalculator(this).getOverheadTimes(which, array, adjustForFullPolarization);
	}

	public Time getSinglePointOnSourceTimeFromSB() throws InvalidObsProgramParametersException, UnknownEntityException {
		// Defaults to the 12m array and the first target, which is null when the goal has no
		// targets.
		return getSinglePointOnSourceTimeFromSB(Array.ARRAY_12M, getSoleTargetParameters());
	}

	/**
	 * @throws InvalidObsProgramParametersException also for a target that is not one of the goal's
	 */
	public Time getSinglePointOnSourceTimeFromSB(Array array, TargetParameters target)
			throws InvalidObsProgramParametersException {
		try {
			return new ObservingTimeCalculator(this).singlePointOnSourceTimeFromSB(array, target);
		} catch (UnknownEntityException e) {
			// An unknown entity is reported as an invalid parameter, so callers handle a single
			// exception type.
			throw new InvalidObsProgramParametersException(e);
		}
	}

	public Time getTotalOnSourceTime(Array array) throws InvalidObsProgramParametersException {
		return new ObservingTimeCalculator(this).totalOnSourceTime(array);
	}

	public Time getTotalRequestedTime(Array array) throws InvalidObsProgramParametersException {
		return new ObservingTimeCalculator(this).totalRequestedTime(array);
	}

	public Time getTotal12mExtendedTimeForSG() throws InvalidObsProgramParametersException {
		return getTotalRequestedTime(Array.ARRAY_12M);
	}

	public Time getTotalRequestedTimeCompact() throws InvalidObsProgramParametersException {
		// Derives the compact 12m configuration's time from the 12m requested total.
		return new ObservingTimeCalculator(this).getTimeForSecond12mCompactArray(getTotal12mExtendedTimeForSG(), false);
	}

	public Time getTotalTimeForSGWithoutACA(boolean adjustForFullPolarization) throws UnableToCalculateTimeEstimateException {
		return new ObservingTimeCalculator(this).getTotalTimeForSGWithoutACA(adjustForFullPolarization);
	}

	public DataRate getDataRate(Array array) {
		return new ObservingTimeCalculator(this).dataRate(array);
	}

	public StorageVolume getDataVolume(Array array) throws InvalidObsProgramParametersException {
		return new ObservingTimeCalculator(this).dataVolume(array);
	}

	public void addTargetParameters(TargetParameters target) {
		targetParameters.add(own(target));
		// The binding must be the concrete TargetParametersT type, or the cast fails.
		castor.addTargetParameters((TargetParametersT) target.getmCastor());
	}

	public void removeTargetParameters(TargetParameters target) {
		// A target not in the list leaves the wrapper list unchanged; the binding is still asked
		// to remove it.
		targetParameters.remove(target);
		castor.removeTargetParameters((TargetParametersT) target.getmCastor());
	}

	public TechnicalJustification[] getTechnicalJustification() {
		return technicalJustifications.toArray(new TechnicalJustification[technicalJustifications.size()]);
	}

	public void addTechnicalJustification(TechnicalJustification justification) {
		technicalJustifications.add(own(justification));
		// Appends to both lists, as addTargetParameters does, so getTechnicalJustification returns
		// them in binding order.
		castor.addTechnicalJustification((TechnicalJustificationT) justification.getmCastor());
	}
}
