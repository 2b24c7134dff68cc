package alma.correlatorSrc.CorrConfigValidator;

import alma.BasebandNameMod.BasebandName;
import alma.CorrConfigModeErr.wrappers.AcsJInvalidKeyEx;
import alma.CorrConfigModeErr.wrappers.AcsJInvalidModeEx;
import alma.CorrelationModeMod.CorrelationMode;
import alma.Correlator.BaseBandConfig;
import alma.Correlator.CorrConfigModeClass.CorrConfigModeClass;
import alma.Correlator.CorrelatorConfiguration;
import alma.Correlator.DataRatesBL;
import alma.Correlator.DataRatesPerBasebandBL;
import alma.Correlator.SpectralWindow;
import alma.Correlator.eFilterMode;
import alma.Correlator.eFraction;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This class provides some methods used to calculate data rates.
 */
public abstract class CorrConfigValidatorBLDataRateCalcImpl extends CorrConfigValidatorBase {
    /**
     * m_logger is not referenced by any method in this class.
     */
    private static Logger m_logger = Logger.getLogger( CorrConfigValidatorBLDataRateCalcImpl.class.getName() );

    protected CorrConfigValidatorBLDataRateCalcImpl() {
    }

	/**
	 * Fills dataRates in place. intersections must come in as four zeroed counters because the
	 * antenna loop only adds to them. On return it holds the per-group products used for both the
	 * dpi and cluster rates.
	 */
	public void calculateDetailedDataRate( CorrConfigModeClass modesTable, CorrelatorConfiguration config, int[] cais,
			int[] intersections, DataRatesBL dataRates ) throws AcsJInvalidModeEx, AcsJInvalidKeyEx {
		// Calculate the following parameters:
		// - Detailed antenna data rates for each baseband, MB/s
		// - Total data rate, MB/s
		// - Detailed cluster data rate for each baseband, MB/s

		// We assume that integration duration is aligned to the data rate duration, so this value is rounded down.
		long partialDumps = config.dumpDuration / 160000;

		dataRates.master = 0.0f;
		// Four basebands and four groups are always allocated, so a baseband missing from config
		// keeps zero rates.
		dataRates.basebands = new DataRatesPerBasebandBL[4];
		for ( int i = 0; i < 4; i++ ) {
			dataRates.basebands[i] = new DataRatesPerBasebandBL();
			dataRates.basebands[i].dpi = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };
			dataRates.basebands[i].cluster = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };
		}

		int tintersections = 0;

		// Antenna ids below 32 count in slot 0, 32 to 47 in slot 1, and 48 and up in slot 2. Slot
		// 3 counts every id from 32 up.
		for ( int i : cais ) {
			if ( i < 32 ) {
				intersections[0]++;
			} else {
				if ( i < 48 ) {
					intersections[1]++;
				} else {
					intersections[2]++;
				}

				intersections[3]++;
			}
		}

		// Only the first baseband's data products decide this for every baseband. Auto-only leaves
		// slots 0 and 3 as plain antenna counts, not squared.
		if ( config.baseBands[0].dataProducts == CorrelationMode.AUTO_ONLY ) {
			intersections[1] = 0;
			intersections[2] = 0;
		} else {
			// With 10 ids below 32, 4 in 32 to 47 and 2 from 48, the slots become 100, 80, 40 and
			// 36, so tintersections is 256.
			intersections[1] = 2 * intersections[0] * intersections[1];
			intersections[2] = 2 * intersections[0] * intersections[2];
			intersections[0] *= intersections[0];
			intersections[3] *= intersections[3];
		}

		for ( int i : intersections ) {
			tintersections += i;
		}

		// basebandName must be BB_1 to BB_4. Any other name makes get return null, and unboxing
		// that throws NullPointerException.
		Map<BasebandName, Integer> bbn2idx = new HashMap<BasebandName, Integer>();
		bbn2idx.put( BasebandName.BB_1, 0 );
		bbn2idx.put( BasebandName.BB_2, 1 );
		bbn2idx.put( BasebandName.BB_3, 2 );
		bbn2idx.put( BasebandName.BB_4, 3 );

		for ( BaseBandConfig bb : config.baseBands ) {
			// The mode, and so the TDM or FDM intersection size, comes from the first spectral
			// window only, so every baseband needs at least one window.
			int modeNumber = modesTable.findModeFromResolution(
					( float ) bb.spectralWindows[0].effectiveBandwidthMHz,
					bb.spectralWindows[0].effectiveNumberOfChannels, bb.spectralWindows[0].correlationBits,
					bb.spectralWindows[0].correlationNyquistOversampling, bb.spectralWindows[0].polnProductsSeq,
					eFraction.FRACTION_FULL );

			int antennaIntersectionSize;

			if ( modesTable.getMode( modeNumber ).filterMode == eFilterMode.FILTER_TDM ) {
				antennaIntersectionSize = 256;
			} else {
				antennaIntersectionSize = 8192;
			}

			for ( int i = 0; i < 4; i++ ) {
				// Bytes per 16 ms dump converted to MB/s. 100 intersections over 3 partial dumps
				// rounds up to 34; 34 * 256 * 4 bytes is 34816, and / 0.016 / 1048576 gives about
				// 2.08 MB/s.
				dataRates.basebands[bbn2idx.get( bb.basebandName )].dpi[i] = ( float ) ( Math
						.ceil( ( float ) intersections[i] / partialDumps )
						* antennaIntersectionSize * 4.0 )
						/ 0.016f
						/ 1024.0f
						/ 1024.0f;
			}
		}

		Map<BasebandName, BaseBandDataRate> basebandDataRates = calculateTotalDataRateForConfig( config, cais.length );

		// Each baseband total (ancillary plus all spectral windows) is added to master. It is then
		// split over the four groups in the ratio intersections[i] / tintersections.
		for ( Map.Entry<BasebandName, BaseBandDataRate> bbdr : basebandDataRates.entrySet() ) {
			float tbbdr = 0.0f;

			dataRates.master += bbdr.getValue().ancillary;
			tbbdr += bbdr.getValue().ancillary;

			for ( double spwdr : bbdr.getValue().spectralWindow ) {
				dataRates.master += spwdr;
				tbbdr += spwdr;
			}

			for ( int i = 0; i < 4; i++ ) {
				dataRates.basebands[bbn2idx.get( bbdr.getKey() )].cluster[i] = tbbdr * intersections[i]
						/ tintersections;
			}
		}

	}

    @Override
    public Map<BasebandName, BaseBandDataRate> calculateTotalDataRateForConfig(CorrelatorConfiguration config, int numberOfAntennas) {
    	Map<BasebandName, BaseBandDataRate> result = new HashMap<BasebandName, BaseBandDataRate>();
    	
    	// One entry per baseband name. If two basebands share a name, the later one replaces the
    	// earlier.
    	for (BaseBandConfig bb : config.baseBands) {
    		BaseBandDataRate bbDataRates = calcDataRateForBaseBand(
    	    		config.APCDataSets.length, 
    	    		config.integrationDuration, 
    	    		config.channelAverageDuration,
    	    		bb,
    	    		numberOfAntennas);
    		
    		result.put(bb.basebandName, bbDataRates);
    	}
    	
    	return result; 
    }
    
    /**
     * Returns MB/s per spectral window plus the header rate in ancillary. Durations are in 100 ns
     * units, so 10000000 is one second.
     */
    public BaseBandDataRate calcDataRateForBaseBand(
    		int apcLength, 
    		long integrationDuration, 
    		long channelAverageDuration, 
    		BaseBandConfig bb, 
    		int numberOfAntennas) {
        // Correlator software will only use 16-bit versions of these outputs
        final long UnitSizeFull = 4; // bytes
        // Correlator software will only use 16-bit versions of these outputs
        final long UnitSizeChannel = 4; // bytes
        // Size of the header (incl. array headers) that is written every time data are sent from SQLA to QLA (bytes)
        final long HeaderSize = 1300;

        // Number of antennas in subarray
        final long Nantenna = numberOfAntennas;

        // indicates whether cross-correlation data are produced or not
        // baseBand dataProducts ... again, CORRELATION_MODE info should
        // be good enough...
        final long cross = (bb.dataProducts.value() == CorrelationMode.CROSS_AND_AUTO.value() ? 1 : 0);

        // maximum number of polarization products in any SW
        // of this baseBand (needed to calculate QLA overhead due
        // to channel-averaged results)
        long NpolBBMax = 0;

        // Find the maximum number of polarization products
        // in any active spectral window of this baseBand.
        // This is needed to calculate QLA overhead due
        // to channel-averaged results.
        for (SpectralWindow sw : bb.spectralWindows) {
            // consider active spectral windows only
            if (sw.useThisSpectralWindow)
                NpolBBMax = Math.max(NpolBBMax, sw.polnProductsSeq.length);
        }

        BaseBandDataRate result = new BaseBandDataRate();
        // An inactive spectral window still gets a slot, holding 0 because its sizes are
        // multiplied by zero.
        result.spectralWindow = new double[bb.spectralWindows.length];

        // One 1300-byte header per integration and one per channel average. At 1 s and 0.1 s that
        // is 1300 + 13000 B/s, about 0.0136 MB/s.
        double timeInterval2sec = 0.1e-6; // unit: 100ns
        double bbSizeFull = HeaderSize;
        double bbSizeChannel = HeaderSize;
        final long Mi = 1024 * 1024;

        // add total data rate from the Ancillary Data (eg, sample clock) only once per baseband.
        result.ancillary = (HeaderSize / (integrationDuration * timeInterval2sec) + HeaderSize
                / (channelAverageDuration * timeInterval2sec))
                / Mi;

        // Calculate size of a complete dataPacket = D
        // D = d(i, j, k = (k1, k2, k3, k4))
        for (int i = 0; i < result.spectralWindow.length; i++) {
        	SpectralWindow sw = bb.spectralWindows[i];
        	
            // only needed once per SW
            long useThisSpectralWindow = (sw.useThisSpectralWindow ? 1 : 0);

            // Full size is autos plus, when cross is 1, apcLength copies of N(N-1)/2 baselines
            // counted twice. 4 antennas, 128 channels, 2 products and apcLength 2 give factor 7,
            // so 4 * 128 * 4 * 7 * 2 = 28672 bytes.
            double SizeFull, SizeChannel;

            // Npolarization, can simply be taken from dimensionality
            // of arrays in SW
            long NchannelAverageRegions = sw.channelAverageRegions.length;
            long Npol = sw.polnProductsSeq.length;
            // Number of channels in result (full spectral resolution) = Nch
            assert (sw.spectralAveragingFactor != 0);
            // Integer division rounds down: 4096 channels averaged by 3 give 1365. The assert runs
            // only with assertions enabled; otherwise a zero factor throws ArithmeticException.
            long Nch = sw.effectiveNumberOfChannels / sw.spectralAveragingFactor;

            // SizeFull = UnitSizeFull * Nch * Nantenna * (1 + cross * 2n * (Nantenna - 1) / 2) * Npol
            SizeFull = useThisSpectralWindow * UnitSizeFull * Nch * Nantenna
                    * (1.0 + (cross * 2.0 * apcLength * (Nantenna - 1) / 2.0)) * Npol;

            // Channel-averaged results ignore apcLength and count each baseline's two halves once.
            SizeChannel = useThisSpectralWindow * UnitSizeChannel * NchannelAverageRegions * Nantenna
                    * (1.0 + (cross * 2.0 * ((Nantenna - 1) / 2.0))) * Npol;

            // Each size is sent once per its own duration, so bytes are divided by seconds, then
            // by 1048576 for MB/s.
            result.spectralWindow[i] = (SizeFull / (integrationDuration * timeInterval2sec) + SizeChannel
                    / (channelAverageDuration * timeInterval2sec))
                    / Mi;
        }
        return result;
    }
}
