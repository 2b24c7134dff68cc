/*
 * Wraps the stored calibration setup of a science goal: a flag for system-chosen calibrators, and
 * the user's calibrators, each wrapped once at construction.
 */
package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT;
import alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * How a science goal is calibrated: with the calibrators the system picks, or with those the user
 * chose.
 */
public class CalibrationSetupParameters extends BusinessObject {

	private final CalibrationSetupParametersT castor;

	/**
	 * Filled only in the constructor, so it mirrors the stored calibrators as they were then.
	 */
	private final List<CalibrationTargetParameters> calibrators = new ArrayList<CalibrationTargetParameters>();

	public CalibrationSetupParameters(CalibrationSetupParametersT castor) {
		super(castor);
		this.castor = castor;
		for (CalibrationTargetParametersT c : castor.getCalibrationTargetParameters()) {
			// Each stored calibrator gets one wrapper, kept for the life of this object.
			calibrators.add(own(new CalibrationTargetParameters(c)));
		}
	}

	public boolean isSystemDefinedCalibration() {
		return castor.isSystemDefinedCalibration();
	}

	public void setSystemDefinedCalibration(boolean systemDefinedCalibration) {
		castor.setSystemDefinedCalibration(systemDefinedCalibration);
	}

	public CalibrationTargetParameters[] getCalibrationTargetParameters() {
		// A new array is built on each call, so changing it leaves the list untouched.
		return calibrators.toArray(new CalibrationTargetParameters[calibrators.size()]);
	}
}
