/*
 * Lists a correlator's modes for one window's polarisation, bit and oversampling settings.
 * getModes picks the baseline or ACA table, scales each row's channels for the settings and gives
 * each row a mode number. The number is unique across all setting combinations of that correlator.
 * Each mode keeps its row and derives effective values on request, dropping the band edges by a
 * fixed fraction.
 */
package alma.obsprep.bo.schedblock;

import java.util.ArrayList;
import java.util.List;

import alma.valuetypes.Frequency;

/**
 * A mode of a correlator for one spectral window: its filter mode, the bandwidth and channels it
 * correlates (nominal) and those it delivers (effective). The mode table gives the rows of each
 * correlator for two polarisation products and 2-bit correlation; one product doubles the
 * channels, four products, 4-bit correlation and double Nyquist oversampling each halve them.
 * Each such combination is a mode with a number of its own.
 */
public class CorrConfigMode {

	/** Filter mode, nominal bandwidth in MHz and nominal channels of the baseline correlator. */
	private static final Object[][] BL_TABLE = {
		{ "TDM", 2000.0, 128 }, { "FDM", 2000.0, 4096 }, { "FDM", 1000.0, 4096 }, { "FDM", 500.0, 4096 },
		{ "FDM", 250.0, 4096 }, { "FDM", 125.0, 4096 }, { "FDM", 62.5, 4096 } };

	/** The same for the ACA correlator. */
	private static final Object[][] ACA_TABLE = {
		{ "FDM", 2000.0, 4096 }, { "FDM", 1000.0, 4096 }, { "FDM", 500.0, 4096 }, { "FDM", 250.0, 4096 },
		{ "FDM", 125.0, 4096 }, { "FDM", 62.5, 4096 }, { "FDM", 31.25, 4096 } };

	/**
	 * The part of the nominal band that a mode delivers: the baseline correlator drops the edges
	 * always, the ACA correlator when it reproduces the baseline correlator's channel profile.
	 */
	private static final double EFFECTIVE_PART = 15.0 / 16;

	/**
	 * Mode number from 1 upwards. It is unique within one correlator but can repeat between the
	 * two, since both tables have seven rows.
	 */
	private final int mode;
	private final int row;
	private final boolean aca;
	private final String filterMode;
	private final double nominalBandwidth;
	private final int nominalChannels;

	private CorrConfigMode(int mode, int row, boolean aca, Object[] entry, int channels) {
		this.mode = mode;
		this.row = row;
		this.aca = aca;
		this.filterMode = (String) entry[0];
		this.nominalBandwidth = (Double) entry[1];
		this.nominalChannels = channels;
	}

	/**
	 * @param polnProducts e.g. "XX", "XX,YY" or "XX,XY,YX,YY"
	 * @return the modes of a correlator for the settings, in the order of its table
	 */
	public static List<CorrConfigMode> getModes(boolean aca, String polnProducts, boolean fourBit, boolean oversampling) {
		// Products are counted by splitting on commas, so "XX,YY" gives 2. A null string throws
		// NullPointerException.
		int products = polnProducts.split(",").length;
		// Numbers the combination from 0 to 11: the product block (0 for one, 1 for two, 2 for any
		// other count) times 4, plus 2 for 4-bit and 1 for oversampling. Example: four products,
		// 2-bit, oversampled give 2*4+0+1 = 9.
		int settings = (products == 1 ? 0 : products == 2 ? 1 : 2) * 4 + (fourBit ? 2 : 0) + (oversampling ? 1 : 0);
		Object[][] table = aca ? ACA_TABLE : BL_TABLE;
		List<CorrConfigMode> modes = new ArrayList<CorrConfigMode>();
		for (int row = 0; row < table.length; row++) {
			// The table gives channels for two products, so they are doubled and then divided. FDM
			// with one product, 2-bit, no oversampling gives 4096*2/1 = 8192. TDM with four
			// products, 4-bit, oversampled gives 128*2/4/2/2 = 16.
			int channels = (Integer) table[row][2] * 2 / products / (fourBit ? 2 : 1) / (oversampling ? 2 : 1);
			// Modes come in blocks of seven, one per row. Settings 9 and row 2 give 9*7+2+1 = 66.
			modes.add(new CorrConfigMode(settings * table.length + row + 1, row, aca, table[row], channels));
		}
		return modes;
	}

	/**
	 * Package-level helper that turns a value in MHz into a new Frequency. The getters use it so
	 * each call returns its own Frequency.
	 */
	static Frequency mhz(double content) {
		Frequency f = Frequency.createFrequency();
		f.setContentInMHz(content);
		return f;
	}

	public int getMode() {
		return mode;
	}

	/** @return the row of the mode table */
	int getRow() {
		return row;
	}

	public String getFilterMode() {
		return filterMode;
	}

	public Frequency getNominalBandwidth() {
		return mhz(nominalBandwidth);
	}

	public int getNominalChannels() {
		return nominalChannels;
	}

	private double effectivePart(boolean frqChProfReproduction) {
		// Only an ACA mode without channel-profile reproduction keeps the whole band.
		return !aca || frqChProfReproduction ? EFFECTIVE_PART : 1.0;
	}

	/**
	 * @param frqChProfReproduction whether an ACA window reproduces the baseline channel profile
	 */
	public Frequency getEffectiveBandwidth(boolean frqChProfReproduction) {
		// Example: a baseline FDM row of 2000 MHz gives 2000*15/16 = 1875 MHz.
		return mhz(nominalBandwidth * effectivePart(frqChProfReproduction));
	}

	public int getEffectiveChannels(boolean frqChProfReproduction) {
		// Example: 4096 nominal channels on the baseline correlator give 3840. Math.round turns
		// any fractional product into the nearest whole count.
		return (int) Math.round(nominalChannels * effectivePart(frqChProfReproduction));
	}
}
