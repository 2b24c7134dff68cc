/*
 * Base for editing a lower- and upper-sideband window together as one window, while keeping a
 * separate averaging factor for each sideband.
 */
package alma.obsprep.bo.schedblock;

import alma.obsprep.bo.annotations.SpectralWindowI;

/**
 * Two spectral windows at the same place in the lower and upper sideband of a double-sideband
 * receiver, edited as one; each sideband has its own averaging factor.
 */
public abstract class SpectralWindowPair implements SpectralWindowI {

	/**
	 * Each sideband has its own getter and setter, so the two factors can differ.
	 */
	public abstract int getSpectralAveragingFactorLSB();

	public abstract int getSpectralAveragingFactorUSB();

	public abstract void setSpectralAveragingFactorLSB(int factor);

	public abstract void setSpectralAveragingFactorUSB(int factor);
}
