/*
 * Holds fixed ALMA array figures: receiver band names, baseline limits in kilometres and antenna
 * counts per array type. The constructor copies the counts into a map keyed by BasicArray, and
 * getInstance hands out one shared instance built on first use.
 */
package alma.common.sensitivitycalculatorcore.capabilities;

import alma.common.sensitivitycalculatorcore.enumerations.BasicArray;

import java.util.HashMap;
import java.util.Map;

/**
 * This class defines ALMA Sensitivity Calculator capabilities
 */

public class BasicAlmaArrayCapabilities {
	// Receiver Bands
	private final String[] AVAILABLE_RECEIVER_BANDS = {"ALMA_RB_01","ALMA_RB_02","ALMA_RB_03","ALMA_RB_04","ALMA_RB_05","ALMA_RB_06","ALMA_RB_07","ALMA_RB_08","ALMA_RB_09","ALMA_RB_10"};

	// Baselines [km]
	private final double MAX_BASELINE_KM              = 1.00;
	private final double MIN_BASELINE_KM              = 0.018;

	// Number of antennas
	private final int NUMBER_OF_ARRAY_12M_ANTENNAS    = 36;
	private final int NUMBER_OF_ARRAY_7M_ANTENNAS     = 10;
	private final int NUMBER_OF_ARRAY_TP_ANTENNAS     = 2;

	private final double maxBaseline = 1;
	private final double minBaseline = 0.018;

	private Map<BasicArray, Integer> nAntennas = new HashMap<BasicArray, Integer>();

	//
	// Singleton
	//
	private static BasicAlmaArrayCapabilities instance = null;
	/**
	 * Public, so calling new still makes a separate instance with its own map.
	 */
	public BasicAlmaArrayCapabilities () {
		nAntennas.put(BasicArray.ARRAY_12M, NUMBER_OF_ARRAY_12M_ANTENNAS);
		nAntennas.put(BasicArray.ARRAY_7M,  NUMBER_OF_ARRAY_7M_ANTENNAS);
		nAntennas.put(BasicArray.ARRAY_TP,  NUMBER_OF_ARRAY_TP_ANTENNAS);
	}
	public static BasicAlmaArrayCapabilities getInstance() {
		if( instance == null )
			instance = new BasicAlmaArrayCapabilities();
		return instance;
	}

	// Receivers
	public String[] getAvailableReceiverBands() {
		// Returns the internal array itself, so changing an element changes what every later
		// caller sees.
		return AVAILABLE_RECEIVER_BANDS;
	}
	// Baselines
	public double getMaxBaseline() {
		return MAX_BASELINE_KM;
	}
	public double getMinBaseline() {
		return MIN_BASELINE_KM;
	}

	// Number of Antennas

	public int getNumAntennas(BasicArray array) {
		// An array type with no map entry gives null, and unboxing it to int throws
		// NullPointerException.
		return nAntennas.get(array);
	}

}
