/*
 * Adds nothing to the shared calibrator parameters. Its public PointingCalParametersT constructor
 * is what SchedBlock.wrap looks up by reflection.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PointingCalParametersT;

/**
 * The parameters of a pointing calibration.
 */
public class PointingCalParameters extends CalibratorParameters {

	public PointingCalParameters(PointingCalParametersT castor) {
		super(castor);
	}
}
