/*
 * Pairs each product set's display string with its product count.
 */
package alma.obsprep.bo.enumerations;

/**
 * The polarisation products the correlator gives.
 */
public enum CorrPolarization {
	/**
	 * The count matches the comma-separated entries: one, two and four.
	 */
	XX("XX", 1), XX_YY("XX,YY", 2), XX_YY_XY_YX("XX,YY,XY,YX", 4);

	/** The products, as shown to the user. */
	public final String polnProducts;

	private final int obsCount;

	private CorrPolarization(String polnProducts, int obsCount) {
		this.polnProducts = polnProducts;
		this.obsCount = obsCount;
	}

	/**
	 * @return how many products are observed
	 */
	public int getObsCount() {
		return obsCount;
	}
}
