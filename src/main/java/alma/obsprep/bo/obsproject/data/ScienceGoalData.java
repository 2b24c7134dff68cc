/*
 * Builds a science goal binding with its default name, a performance part and empty spectral and
 * calibration setup parts, and wraps it in a ScienceGoal. Each performance value gets only its
 * unit: GHz for the frequencies, arcsec for the angles, mJy for sensitivity and hours for time.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT;
import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;

/**
 * Makes new science goals.
 */
public class ScienceGoalData {

	/**
	 * @return a science goal with its parameter parts, zero performance values and no targets or
	 *         spectral windows yet
	 */
	public static ScienceGoal createScienceGoal() {
		// The setup parts are set to empty objects rather than left null, so code that reads them
		// from a new goal finds an object there.
		ScienceGoalT c = new ScienceGoalT();
		c.setName("Science Goal");
		PerformanceParametersT pp = new PerformanceParametersT();
		pp.setRepresentativeFrequency(zero(new FrequencyT(), Frequency.UNIT_GHZ));
		pp.setDesiredAngularResolution(zero(new DoubleWithUnitT(), Angle.UNIT_ARCSEC));
		pp.setDesiredLargestScale(zero(new DoubleWithUnitT(), Angle.UNIT_ARCSEC));
		pp.setDesiredSensitivity(zero(new DoubleWithUnitT(), Sensitivity.UNIT_MJY));
		pp.setDesiredSensitivityReferenceFrequencyWidth(zero(new FrequencyT(), Frequency.UNIT_GHZ));
		pp.setDesiredTime(zero(new TimeT(), Time.UNIT_H));
		c.setPerformanceParameters(pp);
		c.setSpectralSetupParameters(new SpectralSetupParametersT());
		c.setCalibrationSetupParameters(new CalibrationSetupParametersT());
		return new ScienceGoal(c);
	}

	/**
	 * Sets only the unit and returns the same object, so the value stays whatever a new binding
	 * object starts with.
	 */
	private static <T extends DoubleWithUnitT> T zero(T value, String unit) {
		value.setUnit(unit);
		return value;
	}
}
