/*
 * Adds nothing to the shared calibrator parameters. It exists so that SchedBlock.wrap finds a
 * class with a public DelayCalParametersT constructor.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.DelayCalParametersT;

/**
 * The parameters of a delay calibration.
 */
public class DelayCalParameters extends CalibratorParameters {

	public DelayCalParameters(DelayCalParametersT castor) {
		super(castor);
	}
}
