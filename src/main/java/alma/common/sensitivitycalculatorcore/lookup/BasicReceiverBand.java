/*
 * Loads the receiver band list once, when the class initializes, and keeps it in file order. A
 * linear scan then finds the band that covers a frequency. Each band carries its range, sideband
 * gain ratio and receiver temperature. The temperature getter is package-private and reached from
 * outside through ReceiverTemperature. The same list builds the allowed-ranges text used in the
 * out-of-band error message.
 */
package alma.common.sensitivitycalculatorcore.lookup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;

/**
 * The receiver bands read from ReceiverBands.txt: frequency range, sideband gain ratio and
 * receiver temperature. A frequency in two bands belongs to the first one listed.
 */
public class BasicReceiverBand {

	private static final List<BasicReceiverBand> BANDS = new ArrayList<BasicReceiverBand>();
	static {
		// Each row is band number, low GHz, high GHz, sideband gain ratio and receiver
		// temperature, and the number is truncated to int. A read or parse failure here makes
		// class initialization fail.
		for (double[] row : DataFile.read("ReceiverBands.txt"))
			BANDS.add(new BasicReceiverBand((int) row[0], row[1], row[2], row[3], row[4]));
	}

	private final int number;
	private final double lowGHz;
	private final double highGHz;
	private final double sidebandGainRatio;
	private final double receiverTemperature;

	private BasicReceiverBand(int number, double lowGHz, double highGHz, double sidebandGainRatio,
			double receiverTemperature) {
		this.number = number;
		this.lowGHz = lowGHz;
		this.highGHz = highGHz;
		this.sidebandGainRatio = sidebandGainRatio;
		this.receiverTemperature = receiverTemperature;
	}

	/**
	 * @param frequencyGHz	Frequency [GHz]
	 * @return The band that receives the frequency
	 * @throws InvalidFrequencyException	if no band does
	 */
	public static BasicReceiverBand getReceiverBand(double frequencyGHz) throws InvalidFrequencyException {
		for (BasicReceiverBand band : BANDS) {
			// Both ends are inclusive, so a frequency exactly on a band edge is accepted.
			if (frequencyGHz >= band.lowGHz && frequencyGHz <= band.highGHz)
				return band;
		}
		throw new InvalidFrequencyException("Frequency " + frequencyGHz
				+ " GHz is outside every receiver band. " + getAllowedFrequencyRangesDesc(false));
	}

	public int getNumber() {
		return number;
	}

	/** Image to signal sideband gain ratio: 0 for a single sideband receiver, 1 for double sideband */
	public double getSidebandGainRatio() {
		return sidebandGainRatio;
	}

	/** Receiver noise temperature [K] */
	double getReceiverTemperature() {
		return receiverTemperature;
	}

	/**
	 * @param html	true for a tooltip (HTML with line breaks), false for plain text, one band a line
	 */
	public static String getAllowedFrequencyRangesDesc(boolean html) {
		// Up to three decimals with trailing zeros dropped: 100.5 prints as 100.5 and 200.0 as
		// 200.
		DecimalFormat ghz = new DecimalFormat("0.###");
		StringBuilder sb = new StringBuilder(html ? "<html>" : "");
		sb.append("Allowed frequency ranges:");
		for (BasicReceiverBand band : BANDS) {
			sb.append(html ? "<br>" : "\n").append("Band ").append(band.number).append(": ")
					.append(ghz.format(band.lowGHz)).append(" - ").append(ghz.format(band.highGHz)).append(" GHz");
		}
		return sb.append(html ? "</html>" : "").toString();
	}
}
