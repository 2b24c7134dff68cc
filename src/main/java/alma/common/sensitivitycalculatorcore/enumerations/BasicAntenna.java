/*
 * Two antenna types keyed by dish diameter, giving the diameter and a primary beam width
 * proportional to wavelength over diameter.
 */
package alma.common.sensitivitycalculatorcore.enumerations;

/**
 * Antenna types by dish diameter.
 */
public enum BasicAntenna {
	ANTENNA_12M(12.0), ANTENNA_7M(7.0);

	private final double diameter;

	BasicAntenna(double diameter) {
		this.diameter = diameter;
	}

	/** Dish diameter [m] */
	public double getDiameter() {
		return diameter;
	}

	/**
	 * Primary beam FWHM, 1.13 lambda/D.
	 * @param frequencyGHz	Observing frequency [GHz]
	 * @return Beam size [arcsec]
	 */
	public double getBeamSize(double frequencyGHz) {
		// Example: 100 GHz gives 0.0029979 m, so the beam is about 58.2 arcsec for 12 m and about
		// 99.8 arcsec for 7 m.
		double wavelength = 299792458.0 / (frequencyGHz * 1.0e9);
		return Math.toDegrees(1.13 * wavelength / diameter) * 3600.0;
	}
}
