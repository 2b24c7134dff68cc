package alma.obsprep.services.etc;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.capabilities.BasicAlmaArrayCapabilities;
import alma.common.sensitivitycalculatorcore.enumerations.BasicArray;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Temperature;
import alma.valuetypes.Time;

/**
 * The exposure time calculator of the sensitivity calculator core, for a point source observed
 * by all antennas of an array at the observatory.
 */
public class ExposureTimeCalculator {

	/**
	 * @return the time on source in which the array reaches the sensitivity
	 */
	public static Time pointSourceExposureTime(Sensitivity sensitivity, Frequency frequency, Frequency bandwidth,
			Angle dec, Array array, int wvindex) throws InvalidFrequencyException, SourceNeverVisibleException {
		BasicArray a = BasicArray.valueOf(array.name());
		try {
			return Time.createTimeSec(alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator.pointSourceExposureTime(
					sensitivity.getContentInUnits(Sensitivity.UNIT_JY), frequency.getContentInGHz(),
					bandwidth.getContentInGHz(), SensitivityCalculatorEngine.CORRELATOR_EFFICIENCY,
					dec.getContentInUnits(Angle.UNIT_DEG), BasicAlmaArrayCapabilities.getInstance().getNumAntennas(a),
					SensitivityCalculatorEngine.getAntenna(a).getDiameter(), SensitivityCalculatorEngine.OBSERVATORY_LATITUDE,
					wvindex, a != BasicArray.ARRAY_TP));
		} catch (alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException e) {
			throw new InvalidFrequencyException(e.getMessage());
		} catch (alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException e) {
			throw new SourceNeverVisibleException(e.getMessage());
		}
	}

	/**
	 * @return the sensitivity that the array reaches in the time on source
	 */
	public static Sensitivity pointSourceSensitivity(Time time, Frequency frequency, Frequency bandwidth,
			Angle dec, Array array, int wvindex) throws InvalidFrequencyException, SourceNeverVisibleException {
		BasicArray a = BasicArray.valueOf(array.name());
		try {
			Sensitivity s = Sensitivity.createSensitivity();
			s.setContentAndUnit(alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator.pointSourceSensitivity(
					time.getContentInUnits(Time.UNIT_S), frequency.getContentInGHz(),
					bandwidth.getContentInGHz(), SensitivityCalculatorEngine.CORRELATOR_EFFICIENCY,
					dec.getContentInUnits(Angle.UNIT_DEG), BasicAlmaArrayCapabilities.getInstance().getNumAntennas(a),
					SensitivityCalculatorEngine.getAntenna(a).getDiameter(), SensitivityCalculatorEngine.OBSERVATORY_LATITUDE,
					wvindex, a != BasicArray.ARRAY_TP), Sensitivity.UNIT_JY);
			return s;
		} catch (alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException e) {
			throw new InvalidFrequencyException(e.getMessage());
		} catch (alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException e) {
			throw new SourceNeverVisibleException(e.getMessage());
		}
	}

	/**
	 * @param lo1GHz
	 *            the first local oscillator, NaN for a spectral scan; the core's system
	 *            temperature includes the image sideband, so it needs none
	 * @return the system temperature of the 12m array on a source at the coordinates, from a site
	 *         at the latitude
	 */
	public static Temperature getTsys(SkyCoordinates source, Latitude site, Frequency frequency, int wvindex, double lo1GHz)
			throws SourceNeverVisibleException, InvalidFrequencyException {
		try {
			Temperature t = Temperature.createTemperature();
			t.setContentAndUnit(alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator.getTsys(
					source.getJ2000SkyCoordinates().getLatitude().getContentInUnits(Angle.UNIT_DEG),
					site.getContentInUnits(Angle.UNIT_DEG), frequency.getContentInGHz(), wvindex), Temperature.UNIT_K);
			return t;
		} catch (alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException e) {
			throw new InvalidFrequencyException(e.getMessage());
		} catch (alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException e) {
			throw new SourceNeverVisibleException(e.getMessage());
		}
	}
}
