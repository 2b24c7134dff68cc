/*
 * Adds the ACA-only settings to SpectralWindowI: the synthesis profile and whether frequency
 * channel profiles are reproduced.
 */
package alma.obsprep.bo.annotations;

/**
 * A spectral window of the ACA correlator.
 */
public interface ACASpectralWindowI extends SpectralWindowI {

	/** @return one of the ACASpectralWindowData.SYNTHPROF_ values */
	String getSynthProf();

	void setSynthProf(String synthProf);

	boolean getFrqChProfReproduction();

	void setFrqChProfReproduction(boolean reproduction);
}
