/*
 * Adds nothing to the shared calibrator parameters. Its public PolarizationCalParametersT
 * constructor is what SchedBlock.wrap looks up by reflection.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PolarizationCalParametersT;

/**
 * The parameters of a polarization calibration.
 */
public class PolarizationCalParameters extends CalibratorParameters {

	public PolarizationCalParameters(PolarizationCalParametersT castor) {
		super(castor);
	}
}
