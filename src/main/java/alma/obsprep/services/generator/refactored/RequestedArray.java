/*
 * Fixed lookup from a requested array to the array that observes it.
 */
package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.enumerations.Array;

/**
 * The arrays a science goal can ask for, with the array that observes for each.
 */
public enum RequestedArray {
	TWELVE_M(Array.ARRAY_12M),
	SEVEN_M(Array.ARRAY_7M),
	/**
	 * ACA and SEVEN_M both yield ARRAY_7M, so getArray alone cannot tell them apart.
	 */
	ACA(Array.ARRAY_7M),
	TP(Array.ARRAY_TP);

	private final Array array;

	RequestedArray(Array array) {
		this.array = array;
	}

	public Array getArray() {
		return array;
	}
}
