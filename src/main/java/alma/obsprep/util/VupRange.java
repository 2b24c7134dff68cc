/*
 * Holds two values of one type as an unchangeable pair and works out their span with the type's
 * own minus.
 */
package alma.obsprep.util;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;

/**
 * A range of values of one type, from its lowest to its highest.
 */
public class VupRange<T extends ValueUnitPair<T>> {

	private final T low;

	private final T high;

	public VupRange(T low, T high) {
		this.low = low;
		this.high = high;
	}

	public T getLow() {
		return low;
	}

	public T getHigh() {
		return high;
	}

	/**
	 * @return high less low
	 */
	public T range() {
		return high.minus(low);
	}

	@Override
	public String toString() {
		// Prints as "low - high", using each value's own toString.
		return low + " - " + high;
	}
}
