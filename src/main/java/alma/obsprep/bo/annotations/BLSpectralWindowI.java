/*
 * Adds the baseline correlator's own switches to SpectralWindowI: the correlation bits as a
 * string, Nyquist oversampling and quantization correction, each with a getter and a setter.
 */
package alma.obsprep.bo.annotations;

/**
 * A spectral window of the baseline correlator.
 */
public interface BLSpectralWindowI extends SpectralWindowI {

	/** @return one of BLSpectralWindow.CORRELATION_BITS */
	String getCorrelationBits();

	void setCorrelationBits(String bits);

	boolean getCorrelationNyquistOversampling();

	void setCorrelationNyquistOversampling(boolean oversampling);

	boolean getQuantizationCorrection();

	void setQuantizationCorrection(boolean correction);
}
