/*
 * Calibration parameters of the amplitude kind, with everything inherited from
 * CalibratorParameters.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AmplitudeCalParametersT;

/**
 * The parameters of a amplitude calibration.
 */
public class AmplitudeCalParameters extends CalibratorParameters {

	public AmplitudeCalParameters(AmplitudeCalParametersT castor) {
		super(castor);
	}
}
