/*
 * Adds nothing to the shared calibrator parameters. Its public PhaseCalParametersT constructor is
 * what SchedBlock.wrap looks up.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PhaseCalParametersT;

/**
 * The parameters of a phase calibration.
 */
public class PhaseCalParameters extends CalibratorParameters {

	public PhaseCalParameters(PhaseCalParametersT castor) {
		super(castor);
	}
}
