/*
 * Declares what an editor reads from and sets on a spectral window, whether that is one window or
 * a pair in the two sidebands. Frequencies come as Frequency values, and bandwidth and channel
 * count come in nominal and effective forms. The band is set as a whole through setBandParameters,
 * which picks a correlator mode. Polarisation, averaging, window function and averaging regions
 * each have their own getter and setter.
 */
package alma.obsprep.bo.annotations;

import alma.obsprep.bo.schedblock.ChannelAverageRegion;
import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.obsprep.bo.schedblock.SideBandUse;
import alma.obsprep.bo.schedblock.SpectralWindowBand;
import alma.obsprep.bo.schedblock.UnknownScalingFactorException;
import alma.valuetypes.Frequency;

/**
 * A spectral window of a baseband, as its editor sees it: one window, or a pair of them in the two
 * sidebands. Its band follows from a correlator mode; updateCorrConfigMode and
 * updateSpectralWindowBand bring the mode up to date after its settings change.
 */
public interface SpectralWindowI {

	/**
	 * The name shown for the window.
	 */
	String getSpectralWindowName();

	/** @return the window's middle in the sky, in the sideband of its baseband */
	Frequency getCenterFrequency();

	/** @return the centre asked for, made from the centre if there is none yet */
	Frequency getDesiredCenterFrequency();

	/** @return the centre asked for, null if there is none */
	Frequency gettrueDesiredCenterFrequency();

	/** Moves the centre as near to the desired centre as the correlator can tune it. */
	void adjustCenterFrequency();

	/** @return the window's middle in the baseband, as the correlator sees it */
	Frequency getOmegaIF2();

	/**
	 * The sky frequency in the lower sideband; the next method gives the upper one.
	 */
	Frequency getSkyFrequencyLSB();

	Frequency getSkyFrequencyUSB();

	/**
	 * Rest frequencies for the two sidebands, paired with the sky frequencies above.
	 */
	Frequency getRestFrequencyLSB();

	Frequency getRestFrequencyUSB();

	SideBandUse getSideBandUse();

	/** @return whether the window takes the sidebands; if not, it keeps its own */
	boolean changeSideBandUse(SideBandUse use);

	/**
	 * True for a pair in the two sidebands; getSingleSpectralWindow then gives the first of the
	 * two.
	 */
	boolean isPair();

	/** @return the window itself, or the first of a pair */
	SpectralWindowI getSingleSpectralWindow();

	/**
	 * The correlator mode that the band follows.
	 */
	CorrConfigMode getCorrConfigMode();

	String getFilterMode();

	void updateCorrConfigMode();

	void updateSpectralWindowBand();

	/**
	 * Takes the correlator mode nearest to the bandwidth and channels of the given type.
	 */
	void setBandParameters(Frequency bandwidth, int channels, SpectralWindowBand.ChannelType type);

	/**
	 * The nominal and effective bandwidth and channel counts can only be read here; there are no
	 * setters, because setBandParameters sets them together.
	 */
	Frequency getNominalBandwidth();

	int getNominalNumberOfChannels();

	Frequency getEffectiveBandwidth();

	int getEffectiveNumberOfChannels();

	/** @return the spacing of the channels delivered */
	Frequency getResolution();

	/**
	 * @return the spectral resolution that the window function and the averaging give
	 * @throws UnknownScalingFactorException if no scaling factor is known for them
	 */
	Frequency getEffectiveResolution() throws UnknownScalingFactorException;

	String getPolnProducts();

	/**
	 * Takes the products as a string, in the same form that getPolnProducts returns.
	 */
	void setPolnProducts(String polnProducts);

	int getSpectralAveragingFactor();

	void setSpectralAveragingFactor(int factor);

	String getWindowFunction();

	void setWindowFunction(String windowFunction);

	ChannelAverageRegion[] getChannelAverageRegion();

	/**
	 * Replaces the averaging regions with the whole array given.
	 */
	void setChannelAverageRegion(ChannelAverageRegion[] regions);
}
