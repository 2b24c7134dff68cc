/*
 * Three arrays whose ordinals index the engine's per-array tables.
 */
package alma.common.sensitivitycalculatorcore.enumerations;

/**
 * The arrays whose capabilities the calculator knows.
 */
public enum BasicArray {
	ARRAY_12M, ARRAY_7M, ARRAY_TP
}
