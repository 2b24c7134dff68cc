/*
 * Fixed table that maps each kind of observation to its parameter class and its 12-m timing;
 * StandardCalIntermediateTarget reads the integration and cycle times to time calibration targets.
 */
package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SidebandRatioCalParameters;

/**
 * What a target is observed for, with the parameter set its scheduling block target gets and, for
 * calibrations, the integration time and the cycle time (0: not repeated) in seconds on the 12-m
 * array. Atmospheric calibrations come with every target and make no target of their own.
 */
public enum ObsType {
	AMPLITUDE(AmplitudeCalParameters.class, 120, 0),
	/**
	 * Has no parameter class, so getParametersClass returns null for ATMOSPHERIC and code that
	 * uses it must handle that.
	 */
	ATMOSPHERIC(null, 0, 0),
	/**
	 * Example: a 300 s integration, run once, which StandardCalIntermediateTarget splits into
	 * subscans of at most 60 s.
	 */
	BANDPASS(BandpassCalParameters.class, 300, 0),
	DELAY(DelayCalParameters.class, 60, 0),
	FOCUS(FocusCalParameters.class, 60, 0),
	/**
	 * The only repeated calibration: 30 s on the phase calibrator every 600 s.
	 */
	PHASE(PhaseCalParameters.class, 30, 600),
	POINTING(PointingCalParameters.class, 60, 0),
	POLARIZATION(PolarizationCalParameters.class, 300, 0),
	/**
	 * Zero times: science targets take their integration time from the sensitivity calculation in
	 * ScienceIntermediateTarget instead.
	 */
	SCIENCE(ScienceParameters.class, 0, 0),
	SIDEBANDRATIO(SidebandRatioCalParameters.class, 60, 0);

	private final Class<? extends ObservingParameters> parametersClass;

	private final double integrationSecs;

	private final double cycleSecs;

	ObsType(Class<? extends ObservingParameters> parametersClass, double integrationSecs, double cycleSecs) {
		this.parametersClass = parametersClass;
		this.integrationSecs = integrationSecs;
		this.cycleSecs = cycleSecs;
	}

	public Class<? extends ObservingParameters> getParametersClass() {
		return parametersClass;
	}

	public double getIntegrationSecs() {
		return integrationSecs;
	}

	public double getCycleSecs() {
		return cycleSecs;
	}
}
