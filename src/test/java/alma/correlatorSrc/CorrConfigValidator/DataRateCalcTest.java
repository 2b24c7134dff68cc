/*
 * Checks the correlator data rate calculator against hand-worked numbers. These cover per-baseband
 * header and spectral window rates, and the per-cluster and per-intersection rates with their
 * master total, for both cross-and-auto and auto-only products. A window that no correlator mode
 * can give must be refused.
 */
package alma.correlatorSrc.CorrConfigValidator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

import alma.BasebandNameMod.BasebandName;
import alma.CorrConfigModeErr.wrappers.AcsJInvalidModeEx;
import alma.CorrelationModeMod.CorrelationMode;
import alma.Correlator.BaseBandConfig;
import alma.Correlator.CorrConfigModeClass.CorrConfigModeClass;
import alma.Correlator.CorrelatorConfiguration;
import alma.Correlator.DataRatesBL;
import alma.Correlator.SpectralWindow;

public class DataRateCalcTest {

	/**
	 * The antenna numbers passed as the array, five in all; 40 is the only one from 32 up.
	 */
	private static final int[] ANTENNAS = { 1, 2, 3, 4, 40 };

	/**
	 * Every window uses 2-bit correlation and two polarisation products. regions sets how many
	 * channel average regions it has, each left null, and averaging is the spectral averaging
	 * factor.
	 */
	private static SpectralWindow window(double mhz, int channels, boolean used, int regions, int averaging) {
		SpectralWindow sw = new SpectralWindow();
		sw.effectiveBandwidthMHz = mhz;
		sw.effectiveNumberOfChannels = channels;
		sw.correlationBits = 2;
		sw.polnProductsSeq = new String[] { "XX", "YY" };
		sw.useThisSpectralWindow = used;
		sw.channelAverageRegions = new int[regions][];
		sw.spectralAveragingFactor = averaging;
		return sw;
	}

	private static BaseBandConfig baseband(BasebandName name, CorrelationMode products, SpectralWindow... windows) {
		BaseBandConfig bb = new BaseBandConfig();
		bb.basebandName = name;
		bb.dataProducts = products;
		bb.spectralWindows = windows;
		return bb;
	}

	private static final CorrConfigValidatorBLDataRateCalcImpl CALCULATOR = new CorrConfigValidatorBLDataRateCalcImpl() {
	};

	/** 48 ms dumps, 1 s integrations, 0.1 s channel averages, two phase correction data sets. */
	private static CorrelatorConfiguration config(BaseBandConfig... basebands) {
		// Durations count in 100 ns steps: 480000 × 100 ns = 48 ms, 10000000 = 1 s and 1000000 =
		// 0.1 s.
		CorrelatorConfiguration config = new CorrelatorConfiguration();
		config.dumpDuration = 480000;
		config.integrationDuration = 10000000;
		config.channelAverageDuration = 1000000;
		config.APCDataSets = new String[] { "AP_UNCORRECTED", "AP_CORRECTED" };
		config.baseBands = basebands;
		return config;
	}

	private static DataRatesBL rates(int[] intersections, BaseBandConfig... basebands) throws Exception {
		DataRatesBL rates = new DataRatesBL();
		CALCULATOR.calculateDetailedDataRate(new CorrConfigModeClass(), config(basebands), ANTENNAS, intersections, rates);
		return rates;
	}

	/** MB/s of a number of bytes per second, each times the given factors. */
	private static float[] mbs(double bytesPerSecond, double... factors) {
		float[] r = new float[factors.length];
		for (int i = 0; i < r.length; i++) {
			r[i] = (float) (bytesPerSecond * factors[i] / 1048576);
		}
		return r;
	}

	@Test
	public void eachBasebandHasItsHeadersAndWindows() {
		// Five antennas. The unused second window of BB_4 still gets an entry, at 0.
		Map<BasebandName, BaseBandDataRate> rates = CALCULATOR.calculateTotalDataRateForConfig(config(
				baseband(BasebandName.BB_2, CorrelationMode.CROSS_AND_AUTO, window(1875, 128, true, 2, 1)),
				baseband(BasebandName.BB_4, CorrelationMode.CROSS_AND_AUTO, window(234.375, 3840, true, 1, 2),
						window(234.375, 3840, false, 1, 2))), 5);
		assertEquals(Set.of(BasebandName.BB_2, BasebandName.BB_4), rates.keySet());
		// a 1300-byte header each second and each 0.1 s; the windows as in the test below
		assertEquals(14300 / 1048576.0, rates.get(BasebandName.BB_2).ancillary, 1e-12);
		assertArrayEquals(new double[] { 50080 / 1048576.0 }, rates.get(BasebandName.BB_2).spectralWindow, 1e-12);
		assertArrayEquals(new double[] { 693200 / 1048576.0, 0 }, rates.get(BasebandName.BB_4).spectralWindow, 1e-12);
	}

	@Test
	public void ratesOfCrossCorrelationAreTheHandCalculated() throws Exception {
		int[] intersections = new int[4];
		DataRatesBL r = rates(intersections,
				baseband(BasebandName.BB_2, CorrelationMode.CROSS_AND_AUTO, window(1875, 128, true, 2, 1)),
				baseband(BasebandName.BB_4, CorrelationMode.CROSS_AND_AUTO, window(234.375, 3840, true, 1, 2),
						window(234.375, 3840, false, 1, 2)));
		// 4 antennas below 32 and one in 32 to 47; dumps of 48 ms hold 3 partial dumps
		assertArrayEquals(new int[] { 16, 8, 0, 1 }, intersections);
		// ceil(16/3), ceil(8/3), 0, ceil(1/3) intersections of 256 (TDM) or 8192 (FDM) 4-byte words in 16 ms
		assertArrayEquals(mbs(1024 / 0.016, 6, 3, 0, 1), r.basebands[1].dpi, 1e-6f);
		assertArrayEquals(mbs(32768 / 0.016, 6, 3, 0, 1), r.basebands[3].dpi, 1e-6f);
		assertArrayEquals(mbs(0, 0, 0, 0, 0), r.basebands[0].dpi, 0);
		// headers 1300 + 13000; full 4*128*5*(1+2*2*4/2)*2 = 46080, averaged 4*2*5*(1+4)*2 = 400 ten times
		double bb2 = 14300 + 46080 + 4000;
		// 4*(3840/2)*5*9*2 = 691200, averaged 4*1*5*5*2 = 200 ten times; the unused window adds nothing
		double bb4 = 14300 + 691200 + 2000;
		// The master rate is both basebands' bytes per second together: (64380 + 707500) /
		// 1048576.
		assertEquals((bb2 + bb4) / 1048576, r.master, 1e-6);
		// Each cluster's rate is the baseband total over 25, times its intersection count, so
		// BB_2's first cluster gets 64380 × 16 / 25 bytes per second.
		assertArrayEquals(mbs(bb2 / 25, 16, 8, 0, 1), r.basebands[1].cluster, 1e-6f);
		assertArrayEquals(mbs(bb4 / 25, 16, 8, 0, 1), r.basebands[3].cluster, 1e-6f);
	}

	@Test
	public void autoOnlyCountsAntennasAndNoBaselines() throws Exception {
		int[] intersections = new int[4];
		DataRatesBL r = rates(intersections,
				baseband(BasebandName.BB_1, CorrelationMode.AUTO_ONLY, window(1875, 128, true, 2, 1)));
		// Auto-only counts one intersection per antenna, not per pair: four in the first block and
		// one for antenna 40.
		assertArrayEquals(new int[] { 4, 0, 0, 1 }, intersections);
		// ceil(4/3) = 2 and ceil(1/3) = 1 intersections reach the DPI.
		assertArrayEquals(mbs(1024 / 0.016, 2, 0, 0, 1), r.basebands[0].dpi, 1e-6f);
		// headers 14300, full 4*128*5*2 = 5120, averaged 4*2*5*2 = 80 ten times
		double bb1 = 14300 + 5120 + 800;
		assertEquals(bb1 / 1048576, r.master, 1e-6);
		// Here the divisor is 5 instead of 25, so the first cluster gets 20220 × 4 / 5 bytes per
		// second.
		assertArrayEquals(mbs(bb1 / 5, 4, 0, 0, 1), r.basebands[0].cluster, 1e-6f);
	}

	@Test(expected = AcsJInvalidModeEx.class)
	public void aResolutionOfNoModeIsRefused() throws Exception {
		// 1000 channels over 1875 MHz match no correlator mode, so the calculation throws
		// AcsJInvalidModeEx.
		rates(new int[4], baseband(BasebandName.BB_1, CorrelationMode.CROSS_AND_AUTO, window(1875, 1000, true, 1, 1)));
	}
}
