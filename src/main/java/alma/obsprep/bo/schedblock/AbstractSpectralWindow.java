/*
 * Wraps a spectral window binding and keeps its correlator mode in step with the stored effective
 * bandwidth and channel count. The mode is looked up from the stored band the first time it is
 * needed, and every mode that is set writes its band back into the binding. Subclasses supply the
 * mode table and say whether the reproduced-profile band applies. Frequencies follow from the
 * parent baseband's centre: the first local oscillator sits 6000 MHz below it. The parent must be
 * an AbstractBaseBandConfig, and the object three levels up a SpectralSpec.
 */
package alma.obsprep.bo.schedblock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT;
import alma.entity.xmlbinding.schedblock.ChannelAverageRegionT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.valuetypes.Frequency;

/**
 * A spectral window of a baseband. Its binding object keeps the centre, the effective bandwidth and
 * channels and the settings; its correlator mode is worked out from them. The baseband's middle is
 * in the upper sideband at a first IF of 6 GHz, and at 3 GHz in the baseband that the correlator
 * sees.
 */
public abstract class AbstractSpectralWindow extends BusinessObject implements SpectralWindowI {

	/** First IF of the baseband's middle, second IF of the baseband's middle and its width, in MHz. */
	private static final double IF1_CENTER = 6000, IF2_CENTER = 3000, IF2_WIDTH = 2000;

	/** The step in which the correlator places a window in its baseband, in MHz. */
	private static final double TUNING_STEP = IF2_WIDTH / 65536;

	/**
	 * The order must match the rows of SCALING_FACTORS, and init takes index 1, HANNING, as the
	 * default.
	 */
	public static final String[] WINDOW_FUNCTIONS = { "UNIFORM", "HANNING", "HAMMING", "BARTLETT", "BLACKMANN",
		"BLACKMANN_HARRIS", "WELCH" };

	/** The averaging factors of which the scaling factors are known. */
	private static final int[] AVERAGING_FACTORS = { 1, 2, 4, 8, 16 };

	/**
	 * For each of WINDOW_FUNCTIONS, the spectral resolution in channels after averaging by each of
	 * AVERAGING_FACTORS: the full width at half maximum of the channels' response.
	 */
	private static final double[][] SCALING_FACTORS = { { 1.207, 0.815, 0.940, 0.978, 0.991 },
		{ 2.000, 1.155, 0.990, 0.998, 0.999 }, { 1.810, 1.100, 0.995, 0.998, 0.999 },
		{ 1.770, 1.080, 1.020, 1.005, 1.001 }, { 2.290, 1.295, 1.005, 0.999, 0.999 },
		{ 2.660, 1.460, 1.032, 1.000, 0.999 }, { 1.590, 0.975, 0.988, 0.992, 0.996 } };

	private final AbstractSpectralWindowT castor;

	/**
	 * Kept in the same order as the binding's list; setChannelAverageRegion changes both together.
	 */
	private final List<ChannelAverageRegion> regions = new ArrayList<ChannelAverageRegion>();

	/**
	 * Not stored in the binding; it is null until getCorrConfigMode or a setter picks one from the
	 * stored band.
	 */
	private CorrConfigMode mode;

	protected AbstractSpectralWindow(AbstractSpectralWindowT castor) {
		super(castor);
		this.castor = castor;
		for (ChannelAverageRegionT c : castor.getChannelAverageRegion()) {
			regions.add(own(new ChannelAverageRegion(c)));
		}
	}

	/**
	 * Fills a new binding object: a window at the given sky frequency, with two polarisation
	 * products, a Hanning window function and no averaging.
	 */
	protected static <T extends AbstractSpectralWindowT> T init(T c, String name, Frequency center) {
		c.setName(name);
		// Centre and desired centre get separate binding objects, so moving one later leaves the
		// other unchanged.
		c.setCenterFrequency(frequency(center));
		c.setDesiredCenterFrequency(frequency(center));
		// The band stays zero until a mode is chosen, so the first getCorrConfigMode picks the
		// mode nearest to zero bandwidth.
		c.setEffectiveBandwidth(frequency(CorrConfigMode.mhz(0)));
		c.setSpectralAveragingFactor(1);
		c.setPolnProducts("XX,YY");
		c.setWindowFunction(WINDOW_FUNCTIONS[1]);
		return c;
	}

	private static FrequencyT frequency(Frequency f) {
		FrequencyT c = new FrequencyT();
		c.setContent(f.getContent());
		c.setUnit(f.getUnit());
		return c;
	}

	/** @return the modes of this window's correlator for its settings */
	protected abstract List<CorrConfigMode> getModes();

	/** @return whether the window's effective band is the one with the channel profile reproduced */
	protected boolean reproduction() {
		return false;
	}

	@Override
	public String getNameOrDefault() {
		return getSpectralWindowName() != null ? getSpectralWindowName() : super.getNameOrDefault();
	}

	public String getSpectralWindowName() {
		return castor.getName();
	}

	public Frequency getCenterFrequency() {
		return new Frequency(castor.getCenterFrequency());
	}

	public Frequency gettrueDesiredCenterFrequency() {
		// Unlike getDesiredCenterFrequency, this gives null when none is stored and changes
		// nothing.
		return castor.getDesiredCenterFrequency() == null ? null : new Frequency(castor.getDesiredCenterFrequency());
	}

	public Frequency getDesiredCenterFrequency() {
		// The first read copies the current centre into the binding, so later reads return that
		// stored value.
		if (castor.getDesiredCenterFrequency() == null)
			castor.setDesiredCenterFrequency(frequency(getCenterFrequency()));
		return gettrueDesiredCenterFrequency();
	}

	public void adjustCenterFrequency() {
		// Snaps the desired frequency, not the current centre, so earlier snapping does not pile
		// up.
		placeCenter(getDesiredCenterFrequency().getContentInMHz());
	}

	/**
	 * Puts the window's middle at the step of the correlator nearest to the sky frequency, within
	 * its baseband.
	 */
	private void placeCenter(double sky) {
		// Half the space the window's band leaves in the 2000 MHz baseband: a 1875 MHz window
		// leaves (2000 − 1875) / 2 = 62.5 MHz each way.
		double room = (IF2_WIDTH - getEffectiveBandwidth().getContentInMHz()) / 2;
		// The step is 2000 / 65536 = 0.030517578125 MHz. With the baseband at 100000 MHz and a sky
		// frequency of 100100 MHz, 100 / step = 3276.8 rounds to 3277 steps, which is 100.0061
		// MHz.
		double offset = Math.round((sky - baseBand()) / TUNING_STEP) * TUNING_STEP;
		Frequency center = getCenterFrequency();
		String unit = center.getUnit();
		// The offset is clamped to ±room. In the example, 100.0061 exceeds 62.5, so the centre
		// becomes 100062.5 MHz. The result is converted back to the centre's own unit.
		center.setContentInMHz(baseBand() + Math.max(-room, Math.min(room, offset)));
		center.convertToUnit(unit);
	}

	/** @return the sky frequency of the baseband's middle, in MHz */
	private double baseBand() {
		// Reads the parent's baseband centre each time, so moving the baseband moves all the
		// derived frequencies.
		return ((AbstractBaseBandConfig) getParent()).getBaseBandSpecification().getCenterFrequency().getContentInMHz();
	}

	/** @return the first local oscillator's frequency, in MHz */
	private double lo1() {
		// Example: a baseband centre of 100000 MHz gives an oscillator at 94000 MHz. A window
		// centre of 100500 MHz then has a first IF of 6500 MHz.
		return baseBand() - IF1_CENTER;
	}

	/** @return the first IF of the window's middle, in MHz */
	private double if1() {
		return getCenterFrequency().getContentInMHz() - lo1();
	}

	public Frequency getOmegaIF2() {
		// In the example this gives 3000 + 6500 − 6000 = 3500 MHz. The lower-sideband sky
		// frequency is 94000 − 6500 = 87500 MHz, and the upper one is 100500 MHz.
		return CorrConfigMode.mhz(IF2_CENTER + if1() - IF1_CENTER);
	}

	public Frequency getSkyFrequencyLSB() {
		return CorrConfigMode.mhz(lo1() - if1());
	}

	public Frequency getSkyFrequencyUSB() {
		return CorrConfigMode.mhz(lo1() + if1());
	}

	public Frequency getRestFrequencyLSB() {
		return getFrequencySetup().getVelocity().restFrequency(getSkyFrequencyLSB());
	}

	public Frequency getRestFrequencyUSB() {
		return getFrequencySetup().getVelocity().restFrequency(getSkyFrequencyUSB());
	}

	private FrequencySetup getFrequencySetup() {
		// Walks up three parents; the object there must be a SpectralSpec, or the cast throws
		// ClassCastException.
		return ((SpectralSpec) getParent().getParent().getParent()).getFrequencySetup();
	}

	public SideBandUse getSideBandUse() {
		return SideBandUse.USB;
	}

	/**
	 * A single window takes the sideband of its baseband only.
	 */
	public boolean changeSideBandUse(SideBandUse use) {
		// Only USB is accepted, and nothing is changed either way.
		return use == getSideBandUse();
	}

	public boolean isPair() {
		return false;
	}

	public SpectralWindowI getSingleSpectralWindow() {
		return this;
	}

	public CorrConfigMode getCorrConfigMode() {
		// The mode is chosen on first use from the stored effective bandwidth and channels, and
		// that choice rewrites them with the mode's exact values.
		if (mode == null)
			updateSpectralWindowBand();
		return mode;
	}

	public String getFilterMode() {
		return getCorrConfigMode().getFilterMode();
	}

	/**
	 * Takes the mode of the same row of the table for the present settings.
	 */
	public void updateCorrConfigMode() {
		// The current mode's row must exist in the new list, or get throws
		// IndexOutOfBoundsException.
		setMode(getModes().get(getCorrConfigMode().getRow()));
	}

	/**
	 * Takes the mode that gives the stored effective bandwidth and channels.
	 */
	public void updateSpectralWindowBand() {
		setMode(nearest(new Frequency(castor.getEffectiveBandwidth()), getEffectiveNumberOfChannels(),
				SpectralWindowBand.ChannelType.EFFECTIVE));
	}

	/**
	 * Takes the mode nearest to the bandwidth, and of those the nearest to the channels (after
	 * averaging, for effective ones), and keeps the window in its baseband.
	 */
	public void setBandParameters(Frequency bandwidth, int channels, SpectralWindowBand.ChannelType type) {
		setMode(nearest(bandwidth, channels, type));
		// The centre is placed again because a wider band leaves less room and may push the window
		// back inside the baseband.
		placeCenter(getCenterFrequency().getContentInMHz());
	}

	private CorrConfigMode nearest(Frequency bandwidth, int channels, SpectralWindowBand.ChannelType type) {
		boolean nominal = type == SpectralWindowBand.ChannelType.NOMINAL;
		CorrConfigMode best = null;
		double bestBandwidth = 0, bestChannels = 0;
		for (CorrConfigMode m : getModes()) {
			// Example: with modes of 1875 and 938 MHz and a request for 1000 MHz, the differences
			// are 875 and 62, so the 938 MHz mode is taken.
			double b = Math.abs((nominal ? m.getNominalBandwidth() : m.getEffectiveBandwidth(reproduction()))
					.getContentInMHz() - bandwidth.getContentInMHz());
			double c = Math.abs((nominal ? m.getNominalChannels() : m.getEffectiveChannels(reproduction())
					/ getSpectralAveragingFactor()) - channels);
			// Bandwidth decides first, and channels only break a bandwidth tie. On a full tie the
			// earlier mode in getModes is kept. An empty mode list gives null.
			if (best == null || b < bestBandwidth || b == bestBandwidth && c < bestChannels) {
				best = m;
				bestBandwidth = b;
				bestChannels = c;
			}
		}
		return best;
	}

	/**
	 * Makes the mode the window's, and stores the band it delivers.
	 */
	private void setMode(CorrConfigMode m) {
		mode = m;
		// Stores the mode's band in MHz, so the binding's unit becomes MHz whatever it was before.
		castor.getEffectiveBandwidth().setContent(m.getEffectiveBandwidth(reproduction()).getContentInMHz());
		castor.getEffectiveBandwidth().setUnit(Frequency.UNIT_MHZ);
		// Stores channels after averaging, which nearest and getResolution expect for effective
		// channels.
		castor.setEffectiveNumberOfChannels(m.getEffectiveChannels(reproduction()) / getSpectralAveragingFactor());
	}

	public Frequency getNominalBandwidth() {
		return getCorrConfigMode().getNominalBandwidth();
	}

	public int getNominalNumberOfChannels() {
		return getCorrConfigMode().getNominalChannels();
	}

	public Frequency getEffectiveBandwidth() {
		return new Frequency(castor.getEffectiveBandwidth());
	}

	public int getEffectiveNumberOfChannels() {
		return castor.getEffectiveNumberOfChannels();
	}

	public Frequency getResolution() {
		// Example: 1875 MHz over 3840 channels gives 0.48828125 MHz per channel.
		return getEffectiveBandwidth().divide(getEffectiveNumberOfChannels());
	}

	public Frequency getEffectiveResolution() throws UnknownScalingFactorException {
		// An unknown window function gives −1, which skips the loop and goes straight to the
		// exception.
		int function = Arrays.asList(WINDOW_FUNCTIONS).indexOf(getWindowFunction());
		for (int i = 0; function >= 0 && i < AVERAGING_FACTORS.length; i++) {
			// Example: HANNING with averaging 2 multiplies the resolution by 1.155, so 0.48828125
			// MHz becomes about 0.564 MHz. An averaging factor of 3 matches no column and throws.
			if (AVERAGING_FACTORS[i] == getSpectralAveragingFactor())
				return getResolution().multiply(SCALING_FACTORS[function][i]);
		}
		throw new UnknownScalingFactorException("No scaling factor is known for window function "
				+ getWindowFunction() + " with averaging factor " + getSpectralAveragingFactor());
	}

	public String getPolnProducts() {
		return castor.getPolnProducts();
	}

	public void setPolnProducts(String polnProducts) {
		castor.setPolnProducts(polnProducts);
	}

	public int getSpectralAveragingFactor() {
		return castor.getSpectralAveragingFactor();
	}

	public void setSpectralAveragingFactor(int factor) {
		castor.setSpectralAveragingFactor(factor);
	}

	public String getWindowFunction() {
		return castor.getWindowFunction();
	}

	public void setWindowFunction(String windowFunction) {
		castor.setWindowFunction(windowFunction);
	}

	public ChannelAverageRegion[] getChannelAverageRegion() {
		return regions.toArray(new ChannelAverageRegion[regions.size()]);
	}

	public void setChannelAverageRegion(ChannelAverageRegion[] channelAverageRegions) {
		regions.clear();
		// Both lists are cleared before re-adding. Passing the result of getChannelAverageRegion
		// works because that result is a copy, while a null array throws after the clearing.
		castor.clearChannelAverageRegion();
		for (ChannelAverageRegion r : channelAverageRegions) {
			regions.add(own(r));
			castor.addChannelAverageRegion((ChannelAverageRegionT) r.getmCastor());
		}
	}
}
