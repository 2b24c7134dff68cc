/*
 * Wraps the core receiver temperature lookup: the frequency goes in as GHz and the result comes
 * back as a Temperature in kelvin.
 */
package alma.obsprep.services.experts;

import alma.valuetypes.Frequency;
import alma.valuetypes.Temperature;

/**
 * The receiver temperatures of the sensitivity calculator core.
 */
public class ReceiverTemperature {

	/**
	 * @return the noise temperature of the receiver band that receives the frequency
	 */
	public static Temperature getReceiverTemperature(Frequency frequency) throws InvalidFrequencyException {
		try {
			Temperature t = Temperature.createTemperature();
			t.setContentAndUnit(alma.common.sensitivitycalculatorcore.lookup.ReceiverTemperature
					.getReceiverTemperature(frequency.getContentInGHz()), Temperature.UNIT_K);
			return t;
		} catch (alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException e) {
			// The core exception is rethrown as this package's own, keeping only its message; the
			// cause and its stack trace are not attached.
			throw new InvalidFrequencyException(e.getMessage());
		}
	}
}
