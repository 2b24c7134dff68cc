/*
 * Lists the antenna kinds and computes the primary beam size by handing it to the BasicAntenna
 * constant of the same name.
 */
package alma.obsprep.bo.enumerations;

import alma.common.sensitivitycalculatorcore.enumerations.BasicAntenna;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * The antennas of the arrays, by dish diameter.
 */
public enum Antenna {
	ANTENNA_12M, ANTENNA_7M;

	/**
	 * @return the primary beam at the frequency, in arcsec
	 */
	public Angle getBeamSize(Frequency frequency) {
		// valueOf matches by name, so each constant here needs a BasicAntenna twin; the frequency
		// is passed in GHz.
		return Angle.createAngle(BasicAntenna.valueOf(name()).getBeamSize(frequency.getContentInGHz()), Angle.UNIT_ARCSEC);
	}
}
