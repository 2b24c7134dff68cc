/*
 * Wraps a baseline-correlator spectral window binding object and reads and writes its correlation
 * bits, Nyquist oversampling and quantisation correction. Every accessor goes straight to the
 * binding object, so no separate state has to be kept in step. getModes passes these settings to
 * CorrConfigMode, always for the baseline table, to list the correlator modes open to the window.
 */
package alma.obsprep.bo.schedblock;

import java.util.List;

import alma.entity.xmlbinding.schedblock.BLSpectralWindowT;
import alma.obsprep.bo.annotations.BLSpectralWindowI;
import alma.valuetypes.Frequency;

/**
 * A spectral window of the baseline correlator.
 */
public class BLSpectralWindow extends AbstractSpectralWindow implements BLSpectralWindowI {

	/**
	 * Index 0 is the 2-bit default that the factory sets. getModes treats only an exact match with
	 * index 1 as 4-bit, so any other string, null included, counts as 2-bit.
	 */
	public static final String[] CORRELATION_BITS = { "BITS_2x2", "BITS_4x4" };

	private final BLSpectralWindowT castor;

	public BLSpectralWindow(BLSpectralWindowT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * @return a window with 2-bit correlation and quantisation correction; its band is set once it
	 *         is in its baseband
	 */
	public static BLSpectralWindow createBLSpectralWindow(String name, Frequency center) {
		BLSpectralWindowT c = init(new BLSpectralWindowT(), name, center);
		c.setCorrelationBits(CORRELATION_BITS[0]);
		c.setQuantizationCorrection(true);
		return new BLSpectralWindow(c);
	}

	@Override
	protected List<CorrConfigMode> getModes() {
		// Example: products "XX,YY", bits "BITS_4x4", no oversampling give settings 6 and modes 43
		// to 49. They have 64 channels for TDM and 2048 for each FDM row.
		return CorrConfigMode.getModes(false, getPolnProducts(), CORRELATION_BITS[1].equals(getCorrelationBits()),
				getCorrelationNyquistOversampling());
	}

	public String getCorrelationBits() {
		return castor.getCorrelationBits();
	}

	public void setCorrelationBits(String bits) {
		castor.setCorrelationBits(bits);
	}

	public boolean getCorrelationNyquistOversampling() {
		return castor.getCorrelationNyquistOversampling();
	}

	public void setCorrelationNyquistOversampling(boolean oversampling) {
		castor.setCorrelationNyquistOversampling(oversampling);
	}

	public boolean getQuantizationCorrection() {
		return castor.getQuantizationCorrection();
	}

	public void setQuantizationCorrection(boolean correction) {
		castor.setQuantizationCorrection(correction);
	}
}
