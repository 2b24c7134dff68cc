package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.obsproject.MonitoringConstraintT;
import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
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

	private final List<MonitoringConstraint> monitoringConstraints = new ArrayList<MonitoringConstraint>();

	public PerformanceParameters(PerformanceParametersT castor) {
		super(castor);
		this.castor = castor;
		for (MonitoringConstraintT m : castor.getMonitoringConstraint()) {
			monitoringConstraints.add(own(new MonitoringConstraint(m)));
		}
	}

	public ScienceGoal getScienceGoal() {
		return (ScienceGoal) getParent();
	}

	public Frequency getRepresentativeFrequency() {
		return new Frequency(castor.getRepresentativeFrequency());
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
		s.setBeamsize(getDesiredAngularResolution());
		return s;
	}

	public String getDesiredSensitivityFrequencyMeasure() {
		return castor.getDesiredSensitivityFrequencyMeasure();
	}

	public UserFrequency getDesiredSensitivityReferenceFrequencyWidth() {
		UserFrequency f = new UserFrequency(castor.getDesiredSensitivityReferenceFrequencyWidth());
		f.setObservingFrequency(getRepresentativeFrequency());
		return f;
	}

	public boolean isUserSpecificFrequencyWidth() {
		return DESIREDSENSITIVITYFREQUENCYMEASURE_USER.equals(getDesiredSensitivityFrequencyMeasure());
	}

	/**
	 * @return the bandwidth over which the sensitivity is wanted: the user's, else the one of the
	 *         spectral setup that the measure names
	 */
	public Frequency getSensitivityFrequencyWidth() {
		if (isUserSpecificFrequencyWidth())
			return getDesiredSensitivityReferenceFrequencyWidth();
		return getScienceGoal().getSpectralSetupParameters()
				.getDesiredSensitivityFrequencyWidth(getDesiredSensitivityFrequencyMeasure());
	}

	public boolean getUseACA() {
		return castor.getUseACA();
	}

	public Boolean gettrueUseACA() {
		return castor.getUseACA();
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
		return castor.getTimingConstraintsType() == null ? null : castor.getTimingConstraintsType().toString();
	}

	public int getVisitConstraintCount() {
		return castor.getVisitConstraint().length;
	}

	public MonitoringConstraint[] getMonitoringConstraint() {
		return monitoringConstraints.toArray(new MonitoringConstraint[monitoringConstraints.size()]);
	}
}
