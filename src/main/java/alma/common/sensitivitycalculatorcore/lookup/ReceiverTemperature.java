/*
 * Gives the receiver noise temperature for a frequency by delegating to the band lookup. That
 * lookup throws InvalidFrequencyException outside every band and resolves overlaps to the first
 * band listed.
 */
package alma.common.sensitivitycalculatorcore.lookup;

import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;

public class ReceiverTemperature {

	/**
	 * @param frequencyGHz	Frequency [GHz]
	 * @return Receiver noise temperature [K] of the band that receives the frequency
	 * @throws InvalidFrequencyException	if no band does
	 */
	public static double getReceiverTemperature(double frequencyGHz) throws InvalidFrequencyException {
		return BasicReceiverBand.getReceiverBand(frequencyGHz).getReceiverTemperature();
	}
}
