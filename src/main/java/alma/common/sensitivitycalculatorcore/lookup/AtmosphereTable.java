/*
 * Loads the atmosphere table once, on the first getInstance call, and answers lookups by linear
 * interpolation between the two rows around a frequency. Each row holds a frequency, then a tau
 * and Tsky pair for each octile, so the octile index picks the column pair.
 */
package alma.common.sensitivitycalculatorcore.lookup;

import java.util.List;

/**
 * Zenith opacity and sky temperature over frequency for each water vapour octile, read from
 * AtmosphereTable.txt and interpolated linearly in frequency.
 */
public class AtmosphereTable {

	/**
	 * Labels of the precipitable water vapour octiles; a water vapour index points into this array
	 * and into the table's columns.
	 */
	public static final String[] WV_MAP = { "0.472mm (1st Octile)", "0.658mm (2nd Octile)",
			"0.913mm (3rd Octile)", "1.262mm (4th Octile)", "1.796mm (5th Octile)",
			"2.748mm (6th Octile)", "5.186mm (7th Octile)" };

	public static class Data {
		private final double tau;
		private final double tsky;

		Data(double tau, double tsky) {
			this.tau = tau;
			this.tsky = tsky;
		}

		/** Zenith opacity [neper] */
		public double getTau() {
			return tau;
		}

		/** Zenith sky temperature [K] */
		public double getTsky() {
			return tsky;
		}
	}

	private static AtmosphereTable instance;

	/** Rows ascending in frequency: GHz, then tau and Tsky for each octile. */
	private final List<double[]> rows = DataFile.read("AtmosphereTable.txt");

	public static synchronized AtmosphereTable getInstance() {
		if (instance == null)
			instance = new AtmosphereTable();
		return instance;
	}

	/**
	 * @param frequencyGHz	Frequency [GHz]
	 * @param wvindex	Index into WV_MAP
	 * @return The atmosphere at that frequency, or null outside the table
	 */
	public Data lookup(float frequencyGHz, int wvindex) {
		int last = rows.size() - 1;
		// The negated test also rejects a NaN frequency, because every comparison with NaN is
		// false.
		if (wvindex < 0 || wvindex >= WV_MAP.length
				|| !(frequencyGHz >= rows.get(0)[0] && frequencyGHz <= rows.get(last)[0]))
			return null;
		int i = 1;
		// Stops at the first row at or above the frequency and never goes past the last one. With
		// rows at 100, 110 and 120 GHz, 105 gives i=1 and w=0.5, while 120 gives i=2 and w=1.
		while (i < last && rows.get(i)[0] < frequencyGHz)
			i++;
		double[] below = rows.get(i - 1);
		double[] above = rows.get(i);
		double w = (frequencyGHz - below[0]) / (above[0] - below[0]);
		// Octile index 2 reads tau from column 5 and Tsky from column 6.
		int col = 1 + 2 * wvindex;
		return new Data(below[col] + w * (above[col] - below[col]),
				below[col + 1] + w * (above[col + 1] - below[col + 1]));
	}
}
