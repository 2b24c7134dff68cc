/*
 * Holds only string constants for the synthesized-profile choices, so code compares against these
 * fields rather than repeating the literals.
 */
package alma.obsprep.bo.schedblock.data;

/**
 * The values of an ACA spectral window's synthesized profile: none, or a channel profile that the
 * ACA correlator reproduces as the baseline correlator's.
 */
public class ACASpectralWindowData {

	public static final String SYNTHPROF_NOSYNTH = "NOSYNTH";
	public static final String SYNTHPROF_ACACORR = "ACACORR";
	public static final String SYNTHPROF_ACA_CDP = "ACA_CDP";
}
