/*
 * Holds the inputs of one point-source sensitivity estimate: declaration, polarization, frequency,
 * bandwidth and water vapour choice. Per array it also keeps antenna count, integration time,
 * sensitivity and display unit in parallel arrays indexed by BasicArray ordinal. Setters only
 * store values and nothing is recomputed until calcSensitivity or calcIntegrationTime runs. So set
 * the source and spectral setup first, then fill one quantity per array and call the matching calc
 * method. Both calc methods pass the same shared inputs to ExposureTimeCalculator and differ only
 * in direction. In automatic mode the water vapour octile is chosen again from AtmosphereTable on
 * every read.
 */
package alma.common.sensitivitycalculatorcore.calc;

import alma.common.sensitivitycalculatorcore.capabilities.BasicAlmaArrayCapabilities;
import alma.common.sensitivitycalculatorcore.enumerations.BasicAntenna;
import alma.common.sensitivitycalculatorcore.enumerations.BasicArray;
import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.common.sensitivitycalculatorcore.lookup.AtmosphereTable;

/**
 * One sensitivity calculation: the source, the spectral setup and, for each array (12m, 7m, total
 * power), its antennas, integration time and point-source sensitivity. calcSensitivity and
 * calcIntegrationTime work out one from the other with ExposureTimeCalculator.
 */
public class SensitivityCalculatorEngine {

	/** The units a sensitivity is shown in. */
	public enum UserSensitivityType {
		JY("Jy"), MJY("mJy"), UJY("uJy"), K("K"), MK("mK");

		private final String unit;

		UserSensitivityType(String unit) {
			this.unit = unit;
		}

		public String getUnit() {
			return unit;
		}

		/**
		 * Matches the unit string exactly and case-sensitively: "mJy" gives MJY, while "mjy" or
		 * null end in IllegalArgumentException.
		 */
		public static UserSensitivityType forUnit(String unit) {
			for (UserSensitivityType t : values()) {
				if (t.unit.equals(unit))
					return t;
			}
			throw new IllegalArgumentException("No sensitivity unit " + unit);
		}
	}

	/** Latitude of the observatory [deg] */
	public static final double OBSERVATORY_LATITUDE = -23.02;
	/**
	 * Passed unchanged to every ExposureTimeCalculator call below.
	 */
	public static final double CORRELATOR_EFFICIENCY = 0.88;
	/**
	 * The highest opacity toward the source at transit that an automatic choice of the water vapour
	 * octile accepts.
	 */
	static final double MAX_OPACITY = 0.3;

	private double decDeg;
	private Polarization polarization = Polarization.DUAL;
	private double observingFrequencyGHz;
	private double bandwidthGHz;
	private boolean waterVapourAutomatic = true;
	private int waterVapourIndex;
	private double beamsize12mArcsec;
	/**
	 * Sized by the BasicArray count and indexed by ordinal, as are the three arrays below, so all
	 * four stay aligned per array.
	 */
	private final int[] numberOfAntennas = new int[BasicArray.values().length];
	private final double[] integrationTimeSec = new double[numberOfAntennas.length];
	private final double[] sensitivityJy = new double[numberOfAntennas.length];
	/**
	 * Only stored per array; no method in this class converts sensitivityJy with it, and
	 * sensitivityJy stays in Jy.
	 */
	private final UserSensitivityType[] sensitivityUnit = new UserSensitivityType[numberOfAntennas.length];

	public SensitivityCalculatorEngine() {
		for (BasicArray a : BasicArray.values()) {
			// Antenna counts start at the BasicAlmaArrayCapabilities defaults and units start at
			// JY. Integration times and sensitivities start at 0, which both calc methods treat as
			// unset.
			numberOfAntennas[a.ordinal()] = BasicAlmaArrayCapabilities.getInstance().getNumAntennas(a);
			sensitivityUnit[a.ordinal()] = UserSensitivityType.JY;
		}
	}

	/**
	 * The wettest octile of AtmosphereTable.WV_MAP at which the opacity toward a source at the
	 * declination, at transit, stays at most MAX_OPACITY; the driest one if none does.
	 */
	public static int selectWaterVapourIndex(double frequencyGHz, double decDeg) {
		// Airmass at transit is 1/cos of declination minus latitude: dec -23.02 gives 1.0 and dec
		// 37 gives about 2.0. There a zenith tau of 0.14 gives 0.28 and passes, while 0.15 gives
		// just over 0.3 and fails.
		double airmass = 1.0 / Math.cos(Math.toRadians(decDeg - OBSERVATORY_LATITUDE));
		// Scans from the wettest octile down to index 1. Index 0 is never tested; it is the
		// fallback, also when the frequency is outside the table and every lookup returns null.
		for (int wv = AtmosphereTable.WV_MAP.length - 1; wv > 0; wv--) {
			AtmosphereTable.Data atm = AtmosphereTable.getInstance().lookup((float) frequencyGHz, wv);
			if (atm != null && atm.getTau() * airmass <= MAX_OPACITY)
				return wv;
		}
		return 0;
	}

	/**
	 * Sets the sensitivity of each array that has an integration time.
	 */
	public void calcSensitivity() throws InvalidFrequencyException, SourceNeverVisibleException {
		// The final argument is false only for ARRAY_TP. The diameter comes from getAntenna, and
		// the bandwidth counts both polarizations when DUAL.
		for (BasicArray a : BasicArray.values()) {
			int i = a.ordinal();
			// Arrays with a time of 0 or less keep their previous sensitivity. An exception stops
			// the loop after arrays earlier in enum order were already updated.
			if (integrationTimeSec[i] > 0)
				sensitivityJy[i] = ExposureTimeCalculator.pointSourceSensitivity(integrationTimeSec[i],
						observingFrequencyGHz, getEffectiveBandwidth(), CORRELATOR_EFFICIENCY, decDeg,
						numberOfAntennas[i], getAntenna(a).getDiameter(), OBSERVATORY_LATITUDE,
						getWaterVapourIndex(), a != BasicArray.ARRAY_TP);
		}
	}

	/**
	 * Sets the integration time of each array that has a sensitivity.
	 */
	public void calcIntegrationTime() throws InvalidFrequencyException, SourceNeverVisibleException {
		for (BasicArray a : BasicArray.values()) {
			int i = a.ordinal();
			// The mirror of calcSensitivity: a sensitivity of 0 or less leaves that array's time
			// untouched, and an exception leaves earlier arrays already updated.
			if (sensitivityJy[i] > 0)
				integrationTimeSec[i] = ExposureTimeCalculator.pointSourceExposureTime(sensitivityJy[i],
						observingFrequencyGHz, getEffectiveBandwidth(), CORRELATOR_EFFICIENCY, decDeg,
						numberOfAntennas[i], getAntenna(a).getDiameter(), OBSERVATORY_LATITUDE,
						getWaterVapourIndex(), a != BasicArray.ARRAY_TP);
		}
	}

	/** The 7m array has 7m antennas; the 12m and total power arrays have 12m ones. */
	public static BasicAntenna getAntenna(BasicArray array) {
		return array == BasicArray.ARRAY_7M ? BasicAntenna.ANTENNA_7M : BasicAntenna.ANTENNA_12M;
	}

	/** The bandwidth of all polarizations together [GHz] */
	public double getEffectiveBandwidth() {
		// Example: 1.875 GHz gives 3.75 GHz with DUAL and stays 1.875 GHz with SINGLE.
		return bandwidthGHz * (polarization == Polarization.DUAL ? 2 : 1);
	}

	/** System temperature [K] */
	public double getTsys() throws InvalidFrequencyException, SourceNeverVisibleException {
		// Takes its octile from getWaterVapourIndex, the same as the calc methods, so automatic
		// mode follows the current frequency and declination.
		return ExposureTimeCalculator.getTsys(decDeg, OBSERVATORY_LATITUDE, observingFrequencyGHz, getWaterVapourIndex());
	}

	/** Zenith opacity and sky temperature, null outside the atmosphere table */
	public AtmosphereTable.Data getAtmosphere() {
		// Null when the frequency lies outside the table, so check before calling getTau or
		// getTsky.
		return AtmosphereTable.getInstance().lookup((float) observingFrequencyGHz, getWaterVapourIndex());
	}

	/** The octile in use: the chosen one, or the automatic choice */
	public int getWaterVapourIndex() {
		// Automatic mode recomputes on every call. The hand-chosen index is kept meanwhile and
		// used again once automatic mode is switched off.
		return waterVapourAutomatic ? selectWaterVapourIndex(observingFrequencyGHz, decDeg) : waterVapourIndex;
	}

	/** The octile chosen by hand */
	public int getChosenWaterVapourIndex() {
		return waterVapourIndex;
	}

	public void setWaterVapourIndex(int waterVapourIndex) {
		// Not range-checked here; an index outside WV_MAP makes AtmosphereTable.lookup return
		// null.
		this.waterVapourIndex = waterVapourIndex;
	}

	public boolean isWaterVapourAutomatic() {
		return waterVapourAutomatic;
	}

	public void setWaterVapourAutomatic(boolean waterVapourAutomatic) {
		this.waterVapourAutomatic = waterVapourAutomatic;
	}

	public double getDecInDeg() {
		return decDeg;
	}

	public void setDecInDeg(double decDeg) {
		this.decDeg = decDeg;
	}

	public Polarization getPolarization() {
		return polarization;
	}

	public void setPolarization(Polarization polarization) {
		this.polarization = polarization;
	}

	public double getObservingFrequencyInGHZ() {
		return observingFrequencyGHz;
	}

	public void setObservingFrequencyInGHZ(double observingFrequencyGHz) {
		this.observingFrequencyGHz = observingFrequencyGHz;
	}

	/** Bandwidth per polarization [GHz] */
	public double getBandwidth() {
		return bandwidthGHz;
	}

	public void setBandwidth(double bandwidthGHz) {
		this.bandwidthGHz = bandwidthGHz;
	}

	public double get12MBeamsizeInArcsecs() {
		return beamsize12mArcsec;
	}

	public void set12MBeamsizeInArcsecs(double beamsize12mArcsec) {
		this.beamsize12mArcsec = beamsize12mArcsec;
	}

	public int getNumberOfAntennas(BasicArray array) {
		return numberOfAntennas[array.ordinal()];
	}

	/**
	 * Overrides the capability default for this array only; it takes effect on the next calc call.
	 */
	public void setNumberOfAntennas(BasicArray array, int n) {
		numberOfAntennas[array.ordinal()] = n;
	}

	public double getIntegrationTimeInSec(BasicArray array) {
		return integrationTimeSec[array.ordinal()];
	}

	public void setIntegrationTimeInSec(BasicArray array, double sec) {
		integrationTimeSec[array.ordinal()] = sec;
	}

	public void set12MIntegrationTimeInSec(double sec) {
		setIntegrationTimeInSec(BasicArray.ARRAY_12M, sec);
	}

	public void set7MIntegrationTimeInSec(double sec) {
		setIntegrationTimeInSec(BasicArray.ARRAY_7M, sec);
	}

	public void setTPIntegrationTimeInSec(double sec) {
		setIntegrationTimeInSec(BasicArray.ARRAY_TP, sec);
	}

	/** Point-source sensitivity [Jy] */
	public double getSensitivityInJ(BasicArray array) {
		return sensitivityJy[array.ordinal()];
	}

	/**
	 * A positive value marks this array for calcIntegrationTime; 0 leaves its integration time
	 * untouched.
	 */
	public void setSensitivityInJ(BasicArray array, double jy) {
		sensitivityJy[array.ordinal()] = jy;
	}

	public void set12MSensitivityInJ(double jy) {
		setSensitivityInJ(BasicArray.ARRAY_12M, jy);
	}

	public void set7MSensitivityInJ(double jy) {
		setSensitivityInJ(BasicArray.ARRAY_7M, jy);
	}

	public void setTPSensitivityInJ(double jy) {
		setSensitivityInJ(BasicArray.ARRAY_TP, jy);
	}

	public UserSensitivityType getSensitivityUnit(BasicArray array) {
		return sensitivityUnit[array.ordinal()];
	}

	public void setSensitivityUnit(BasicArray array, UserSensitivityType unit) {
		sensitivityUnit[array.ordinal()] = unit;
	}

	public void set12MSensitivityUnit(UserSensitivityType unit) {
		setSensitivityUnit(BasicArray.ARRAY_12M, unit);
	}

	public void set7MSensitivityUnit(UserSensitivityType unit) {
		setSensitivityUnit(BasicArray.ARRAY_7M, unit);
	}

	public void setTPSensitivityUnit(UserSensitivityType unit) {
		setSensitivityUnit(BasicArray.ARRAY_TP, unit);
	}
}
