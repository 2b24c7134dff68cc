/*
 * Classifies a frequency into one of two band 7 windows using half-open GHz ranges.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.valuetypes.Frequency;

/**
 * The atmospheric windows of band 7, on either side of the water line at 325 GHz, named by their
 * centres.
 */
public enum AtmosphericWindow {
	GHZ321(275, 325),
	GHZ365(325, 373);

	private final double lowGHz;

	private final double highGHz;

	AtmosphericWindow(double lowGHz, double highGHz) {
		this.lowGHz = lowGHz;
		this.highGHz = highGHz;
	}

	/**
	 * @throws AtmosphericWindowNotFoundException if no window holds the frequency
	 */
	public static AtmosphericWindow determineAtmosphericWindow(Frequency frequency) throws AtmosphericWindowNotFoundException {
		double f = frequency.getContentInGHz();
		for (AtmosphericWindow w : values()) {
			// Bounds are half-open, so exactly 325 GHz falls in GHZ365 and not GHZ321. Below 275
			// GHz, or at or above 373 GHz, nothing matches and the exception is thrown.
			if (f >= w.lowGHz && f < w.highGHz) return w;
		}
		throw new AtmosphericWindowNotFoundException("No atmospheric window holds " + frequency);
	}
}
