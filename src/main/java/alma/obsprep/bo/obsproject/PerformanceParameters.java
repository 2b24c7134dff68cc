/*
 * Wraps the performance a science goal asks for: resolution, largest scale, sensitivity, dynamic
 * range, array use, time and timing constraints. The constructor wraps the monitoring, temporal
 * and visit constraints once. Values that need a frequency get one here: the sensitivity and its
 * reference width carry the rest-frame representative frequency, and the sensitivity also carries
 * the desired resolution as its beam. The bandwidth the sensitivity applies to is either the
 * user's width or one the goal's spectral setup derives from the measure name. Those methods need
 * this object to sit under a ScienceGoal.
 */
package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.obsproject.MonitoringConstraintT;
import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.entity.xmlbinding.obsproject.TemporalParametersT;
import alma.entity.xmlbinding.obsproject.VisitConstraintT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;

/**
 * The performance wanted of a science goal.
 */
public class PerformanceParameters extends BusinessObject {

	/** The sensitivity is wanted over a bandwidth the user gives. */
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_USER = "User";
	/** The sensitivity is wanted over all spectral windows together. */
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH = "AggregateBandWidth";

	private final PerformanceParametersT castor;

	/**
	 * These lists are filled only in the constructor and have no add methods here, so they mirror
	 * the stored constraints as they were at construction.
	 */
	private final List<MonitoringConstraint> monitoringConstraints = new ArrayList<MonitoringConstraint>();

	private final List<TemporalParameters> temporalParameters = new ArrayList<TemporalParameters>();

	private final List<VisitConstraint> visitConstraints = new ArrayList<VisitConstraint>();

	public PerformanceParameters(PerformanceParametersT castor) {
		super(castor);
		this.castor = castor;
		for (MonitoringConstraintT m : castor.getMonitoringConstraint()) {
			monitoringConstraints.add(own(new MonitoringConstraint(m)));
		}
		for (TemporalParametersT t : castor.getTemporalParameters()) {
			temporalParameters.add(own(new TemporalParameters(t)));
		}
		for (VisitConstraintT v : castor.getVisitConstraint()) {
			visitConstraints.add(own(new VisitConstraint(v)));
		}
	}

	public ScienceGoal getScienceGoal() {
		// The parent must be a ScienceGoal; any other parent fails the cast.
		return (ScienceGoal) getParent();
	}

	public Frequency getRepresentativeFrequency() {
		// The stored frequency as given, with no sky offset;
		// getRepresentativeFrequencyWithSkyOffset gives the sky value.
		return new Frequency(castor.getRepresentativeFrequency());
	}

	/**
	 * @return the representative frequency as seen in the sky
	 * @see ScienceGoal#getRepresentativeFrequencyInSky
	 */
	public Frequency getRepresentativeFrequencyWithSkyOffset() {
		return getScienceGoal().getRepresentativeFrequencyInSky();
	}

	public UserAngle getDesiredAngularResolution() {
		return new UserAngle(castor.getDesiredAngularResolution());
	}

	public UserAngle getDesiredLargestScale() {
		return new UserAngle(castor.getDesiredLargestScale());
	}

	/**
	 * @return the rms wanted; a brightness temperature is taken over a beam of the desired angular
	 *         resolution at the representative frequency
	 */
	public UserSensitivity getDesiredSensitivity() {
		UserSensitivity s = new UserSensitivity(castor.getDesiredSensitivity());
		s.setObservingFrequency(getRepresentativeFrequency());
		// Frequency and beam are attached on every read, so a change to the resolution changes how
		// a temperature sensitivity is taken.
		s.setBeamsize(getDesiredAngularResolution());
		return s;
	}

	public UserSensitivity gettrueDesiredSensitivity() {
		// Returns the same value as getDesiredSensitivity.
		return getDesiredSensitivity();
	}

	public double getDesiredDynamicRange() {
		return castor.getDesiredDynamicRange();
	}

	public void setDesiredDynamicRange(double desiredDynamicRange) {
		castor.setDesiredDynamicRange(desiredDynamicRange);
	}

	public boolean getIsPointSource() {
		return castor.getIsPointSource();
	}

	public String getDesiredSensitivityFrequencyMeasure() {
		return castor.getDesiredSensitivityFrequencyMeasure();
	}

	public void setDesiredSensitivityFrequencyMeasure(String measure) {
		castor.setDesiredSensitivityFrequencyMeasure(measure);
	}

	public UserFrequency getDesiredSensitivityReferenceFrequencyWidth() {
		UserFrequency f = new UserFrequency(castor.getDesiredSensitivityReferenceFrequencyWidth());
		// The frequency lets a width given as a speed be read in frequency units.
		f.setObservingFrequency(getRepresentativeFrequency());
		return f;
	}

	public boolean isUserSpecificFrequencyWidth() {
		// The constant is compared first, so a null measure counts as not "User" rather than
		// throwing.
		return DESIREDSENSITIVITYFREQUENCYMEASURE_USER.equals(getDesiredSensitivityFrequencyMeasure());
	}

	/**
	 * @return the bandwidth over which the sensitivity is wanted: the user's, else the one of the
	 *         spectral setup that the measure names
	 */
	public Frequency getSensitivityFrequencyWidth() {
		if (isUserSpecificFrequencyWidth())
			return getDesiredSensitivityReferenceFrequencyWidth();
		// Any other measure, such as "AggregateBandWidth" or null, is passed as a string to the
		// spectral setup.
		return getScienceGoal().getSpectralSetupParameters()
				.getDesiredSensitivityFrequencyWidth(getDesiredSensitivityFrequencyMeasure());
	}

	/**
	 * @return getSensitivityFrequencyWidth, which the user may also read as a speed at the
	 *         representative frequency
	 */
	public UserFrequency getSensitivityFrequencyWidthAsUF() {
		Frequency width = getSensitivityFrequencyWidth();
		// The user's width already comes as a UserFrequency with its frequency set, so it is
		// returned as it is.
		if (width instanceof UserFrequency)
			return (UserFrequency) width;
		UserFrequency uf = UserFrequency.createUserFrequency();
		uf.setContentAndUnit(width);
		// A width from the spectral setup is wrapped and given the rest-frame representative
		// frequency, so it too can be read as a speed.
		uf.setObservingFrequency(getRepresentativeFrequency());
		return uf;
	}

	public boolean getUseACA() {
		return castor.getUseACA();
	}

	public void setUseACA(boolean useACA) {
		castor.setUseACA(useACA);
	}

	public Boolean gettrueUseACA() {
		// The boxed form of getUseACA.
		return castor.getUseACA();
	}

	public boolean getUseTP() {
		return castor.getUseTP();
	}

	public Boolean gettrueUseTP() {
		return castor.getUseTP();
	}

	public boolean getNeedsMoreTime() {
		return castor.getNeedsMoreTime();
	}

	public Time getDesiredTime() {
		return new Time(castor.getDesiredTime());
	}

	public boolean getIsTimeConstrained() {
		return castor.getIsTimeConstrained();
	}

	public void setIsTimeConstrained(boolean isTimeConstrained) {
		castor.setIsTimeConstrained(isTimeConstrained);
	}

	/**
	 * @return the kind of time constraint, as a value of PerformanceParametersTTimingConstraintsTypeType
	 */
	public String getTimingConstraintsType() {
		// An unset type gives null rather than a string.
		return castor.getTimingConstraintsType() == null ? null : castor.getTimingConstraintsType().toString();
	}

	public int getTemporalParametersCount() {
		return temporalParameters.size();
	}

	public TemporalParameters[] getTemporalParameters() {
		return temporalParameters.toArray(new TemporalParameters[temporalParameters.size()]);
	}

	public int getVisitConstraintCount() {
		return visitConstraints.size();
	}

	public VisitConstraint[] getVisitConstraint() {
		return visitConstraints.toArray(new VisitConstraint[visitConstraints.size()]);
	}

	public VisitConstraint getVisitConstraint(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to getVisitConstraintCount()
		// minus one.
		return visitConstraints.get(index);
	}

	public int getMonitoringConstraintCount() {
		return monitoringConstraints.size();
	}

	public MonitoringConstraint[] getMonitoringConstraint() {
		// A new array is built on each call.
		return monitoringConstraints.toArray(new MonitoringConstraint[monitoringConstraints.size()]);
	}
}
