/*
 * Adds nothing to the shared calibrator parameters. Its public constructor taking exactly
 * BandpassCalParametersT is the one SchedBlock.wrap looks up by reflection.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BandpassCalParametersT;

/**
 * The parameters of a bandpass calibration.
 */
public class BandpassCalParameters extends CalibratorParameters {

	public BandpassCalParameters(BandpassCalParametersT castor) {
		super(castor);
	}
}
