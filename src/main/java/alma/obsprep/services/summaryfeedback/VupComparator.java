/*
 * Sorts value-unit pairs by their contents after conversion to default units, so mixed units sort
 * by size. Double.compare puts NaN after every number.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;

import java.util.Comparator;

/**
 * Orders values of one type from the smallest up, whatever units they are given in.
 */
public class VupComparator<T extends ValueUnitPair<?>> implements Comparator<T> {

	@Override
	public int compare(T left, T right) {
		return Double.compare(left.getContentInDefaultUnits(), right.getContentInDefaultUnits());
	}
}
