/*
 * Ties each array to its antenna kind, which callers reach through the public antenna field.
 */
package alma.obsprep.bo.enumerations;

/**
 * The arrays a science goal is observed with: the 12m array, and the 7m and total power arrays of
 * the ACA.
 */
public enum Array {
	/**
	 * The total power array uses 12m antennas.
	 */
	ARRAY_12M(Antenna.ANTENNA_12M), ARRAY_7M(Antenna.ANTENNA_7M), ARRAY_TP(Antenna.ANTENNA_12M);

	/** The antennas the array is made of. */
	public final Antenna antenna;

	private Array(Antenna antenna) {
		this.antenna = antenna;
	}
}
