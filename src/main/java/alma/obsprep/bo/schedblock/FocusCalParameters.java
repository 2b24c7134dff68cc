/*
 * Adds nothing to the shared calibrator parameters. Its public FocusCalParametersT constructor is
 * what SchedBlock.wrap looks up.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FocusCalParametersT;

/**
 * The parameters of a focus calibration.
 */
public class FocusCalParameters extends CalibratorParameters {

	public FocusCalParameters(FocusCalParametersT castor) {
		super(castor);
	}
}
