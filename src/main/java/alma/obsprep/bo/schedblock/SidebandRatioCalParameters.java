/*
 * Adds nothing to the shared calibrator parameters. Its public SidebandRatioCalParametersT
 * constructor is what SchedBlock.wrap looks up.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SidebandRatioCalParametersT;

/**
 * The parameters of a sideband ratio calibration.
 */
public class SidebandRatioCalParameters extends CalibratorParameters {

	public SidebandRatioCalParameters(SidebandRatioCalParametersT castor) {
		super(castor);
	}
}
