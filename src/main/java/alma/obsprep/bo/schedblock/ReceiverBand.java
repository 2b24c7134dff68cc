/*
 * Lists the receiver bands in numbered order and converts between a band, its number and a
 * frequency. Frequency lookup goes through BasicReceiverBand by number, so the declaration order
 * must match its numbering.
 */
package alma.obsprep.bo.schedblock;

import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.lookup.BasicReceiverBand;
import alma.valuetypes.Frequency;

/**
 * The receiver bands, named as in a frequency setup.
 */
public enum ReceiverBand {
	ALMA_RB_01, ALMA_RB_02, ALMA_RB_03, ALMA_RB_04, ALMA_RB_05, ALMA_RB_06, ALMA_RB_07, ALMA_RB_08, ALMA_RB_09, ALMA_RB_10,
	/** Stands for the band of a frequency that no band receives. */
	ILLEGAL_RECEIVER;

	public int getNumber() {
		// Derived from declaration order: ALMA_RB_01 is 1 and ILLEGAL_RECEIVER is 11.
		return ordinal() + 1;
	}

	public static ReceiverBand getReceiverBand(int number) {
		// A number below 1 or above 11 throws ArrayIndexOutOfBoundsException.
		return values()[number - 1];
	}

	/**
	 * @return the band that receives the frequency, null if none does
	 */
	public static ReceiverBand getReceiverBand(Frequency frequency) {
		try {
			// Passes the frequency in GHz and maps the returned band back by its number.
			return getReceiverBand(BasicReceiverBand.getReceiverBand(frequency.getContentInGHz()).getNumber());
		} catch (InvalidFrequencyException e) {
			return null;
		}
	}
}
