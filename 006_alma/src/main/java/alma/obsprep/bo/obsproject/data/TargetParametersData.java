package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.obsprep.bo.obsproject.TargetParameters;

/**
 * Makes new targets.
 */
public class TargetParametersData {

	/**
	 * @return a target without fields
	 */
	public static TargetParameters createTargetParameters() {
		return new TargetParameters(new TargetParametersT());
	}
}
