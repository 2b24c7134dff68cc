package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT;
import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.valuetypes.Frequency;

/**
 * Makes new science goals.
 */
public class ScienceGoalData {

	/**
	 * @return a science goal with its parameter parts and no targets or spectral windows yet
	 */
	public static ScienceGoal createScienceGoal() {
		ScienceGoalT c = new ScienceGoalT();
		c.setName("Science Goal");
		PerformanceParametersT pp = new PerformanceParametersT();
		FrequencyT representativeFrequency = new FrequencyT();
		representativeFrequency.setUnit(Frequency.UNIT_GHZ);
		pp.setRepresentativeFrequency(representativeFrequency);
		c.setPerformanceParameters(pp);
		c.setSpectralSetupParameters(new SpectralSetupParametersT());
		c.setCalibrationSetupParameters(new CalibrationSetupParametersT());
		return new ScienceGoal(c);
	}
}
