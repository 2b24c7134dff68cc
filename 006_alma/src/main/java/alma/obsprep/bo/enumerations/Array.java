package alma.obsprep.bo.enumerations;

/**
 * The arrays a science goal is observed with: the 12m array, and the 7m and total power arrays of
 * the ACA.
 */
public enum Array {
	ARRAY_12M, ARRAY_7M, ARRAY_TP
}
