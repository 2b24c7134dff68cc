/*
 * Tells apart the bandwidth and channels a mode correlates from those it delivers, as
 * CorrConfigMode computes them.
 */
package alma.obsprep.bo.schedblock;

/**
 * The band of a spectral window, given by its bandwidth and channels: those the correlator mode
 * correlates (nominal), or those it delivers after the edges are dropped and channels averaged
 * (effective).
 */
public class SpectralWindowBand {

	public enum ChannelType {
		NOMINAL, EFFECTIVE
	}
}
