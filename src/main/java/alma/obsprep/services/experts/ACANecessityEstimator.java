/*
 * Holds the largest scale and frequency given to setParameters and compares that scale with the
 * largest one the 12m array's shortest baseline recovers. setParameters must come first, or
 * acaNecessity dereferences null.
 */
package alma.obsprep.services.experts;

import alma.common.sensitivitycalculatorcore.capabilities.BasicAlmaArrayCapabilities;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * Tells whether a science goal needs the ACA: when its largest angular scale is beyond the 0.6
 * lambda / shortest 12m baseline that the 12m array recovers.
 */
public class ACANecessityEstimator {

	private Angle largestScale;
	private Frequency frequency;

	/**
	 * @param resolution
	 *            the desired angular resolution, which does not change the answer
	 */
	public void setParameters(Angle largestScale, Angle resolution, Frequency frequency) {
		this.largestScale = largestScale;
		this.frequency = frequency;
	}

	public boolean acaNecessity(ScienceGoal sg) {
		// Multiplied by 1000 to give metres, matching the wavelength in m below.
		double shortestBaselineM = 1000 * BasicAlmaArrayCapabilities.getInstance().getMinBaseline();
		// Radians to degrees, then to arcsec: for example 0.6 × 0.003 m / 15 m = 1.2e-4 rad, about
		// 24.8 arcsec.
		double recoverableArcsec = Math.toDegrees(0.6 * frequency.getWavelength().getContentInUnits("m") / shortestBaselineM) * 3600;
		// Strictly greater, so a scale exactly at the limit needs no ACA.
		return largestScale.getContentInUnits(Angle.UNIT_ARCSEC) > recoverableArcsec;
	}
}
