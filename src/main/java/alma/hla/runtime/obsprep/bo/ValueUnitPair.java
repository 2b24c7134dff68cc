/*
 * Wraps a DoubleWithUnitT and does unit arithmetic on it through the UnitMap registered for the
 * subclass's runtime class. Every conversion passes through the default unit: toDefaultUnit scales
 * into it, fromDefaultUnit scales out of it, and getContentInUnits chains the two. plus, minus,
 * multiply and divide return fresh copies made by deepCopy and leave both operands unchanged.
 * aggregate, convertToUnit and convertToFriendlyUnit change this value's binding object in place.
 */
package alma.hla.runtime.obsprep.bo;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.util.UnitException;
import alma.hla.runtime.obsprep.util.UnitMap;

/**
 * A number with its unit, kept in its binding object. The unit map of the value's type converts it
 * between units; arithmetic gives a new value in the unit of the left-hand one.
 *
 * @param <T> the value type itself
 */
public abstract class ValueUnitPair<T extends ValueUnitPair<T>> {

	/**
	 * Shared, not copied: the setters here write straight into the binding object given to the
	 * constructor.
	 */
	protected final DoubleWithUnitT castor;

	protected ValueUnitPair(DoubleWithUnitT castor) {
		this.castor = castor;
	}

	public double getContent() {
		return castor.getContent();
	}

	/**
	 * @return whether a number was given
	 */
	public boolean hasContent() {
		return castor.hasContent();
	}

	public String getUnit() {
		return castor.getUnit();
	}

	public void setContentAndUnit(double content, String unit) {
		castor.setContent(content);
		castor.setUnit(unit);
	}

	public void setContentAndUnit(ValueUnitPair<?> other) {
		setContentAndUnit(other.getContent(), other.getUnit());
	}

	public UnitMap unitMap() {
		// Looked up by runtime class, so a subclass without its own map uses the map of its
		// nearest superclass; throws UnitException if none is registered.
		return UnitMap.getUnitMap(getClass());
	}

	/**
	 * @return the units a value of this type may be given in, the largest first
	 */
	public String[] getUnits() {
		return unitMap().getUnits();
	}

	/**
	 * @return whether the value is given in a unit of its type's unit map
	 */
	public boolean inModelUnit() {
		return unitMap().hasUnit(getUnit());
	}

	/**
	 * @return content, given in unit, in the default unit of this type; a type with units beyond
	 *         its unit map converts those here
	 */
	public double toDefaultUnit(double content, String unit) throws UnitException {
		// Example: with default unit m and km added at size 1000, toDefaultUnit(1.5, "km") gives
		// 1.5 × 1000 / 1 = 1500.
		return content * unitMap().getConversionFactor(unit, unitMap().getDefaultUnit());
	}

	/**
	 * @return value, given in the default unit of this type, in unit
	 */
	protected double fromDefaultUnit(double value, String unit) throws UnitException {
		return value * unitMap().getConversionFactor(unitMap().getDefaultUnit(), unit);
	}

	public double getContentInUnits(String unit) throws UnitException {
		// Goes through toDefaultUnit, so a subclass override of it applies to every conversion.
		// For example, 1500 m in km is 1500 × 1 / 1000 = 1.5.
		return fromDefaultUnit(getContentInDefaultUnits(), unit);
	}

	public double getContentInDefaultUnits() throws UnitException {
		return toDefaultUnit(getContent(), getUnit());
	}

	public void convertToUnit(String unit) throws UnitException {
		// Converts first and only then sets content and unit, so an unknown unit throws before
		// anything changes.
		setContentAndUnit(getContentInUnits(unit), unit);
	}

	/**
	 * @return a copy of this value with its own binding object
	 */
	@SuppressWarnings("unchecked")
	public T deepCopy() {
		try {
			// Makes a new binding object of the same runtime class, so a subtype such as
			// FrequencyT stays one; this needs a no-argument constructor.
			DoubleWithUnitT c = castor.getClass().getDeclaredConstructor().newInstance();
			c.setContent(getContent());
			c.setUnit(getUnit());
			// The subclass must declare a constructor taking exactly DoubleWithUnitT;
			// setAccessible lets that constructor be non-public.
			java.lang.reflect.Constructor<?> make = getClass().getDeclaredConstructor(DoubleWithUnitT.class);
			make.setAccessible(true);
			return (T) make.newInstance(c);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot copy " + this, e);
		}
	}

	public T plus(ValueUnitPair<?> other) throws UnitException {
		T sum = deepCopy();
		// The other value is converted into this value's unit, so the sum keeps that unit: 1 km
		// plus 500 m gives 1.5 km.
		sum.castor.setContent(getContent() + other.getContentInUnits(getUnit()));
		return sum;
	}

	public T minus(ValueUnitPair<?> other) throws UnitException {
		// Negates a copy of the other value, so neither operand changes.
		return plus(other.multiply(-1.0));
	}

	/**
	 * Adds the other value to this one, in place.
	 */
	public void aggregate(ValueUnitPair<?> other) throws UnitException {
		castor.setContent(getContent() + other.getContentInUnits(getUnit()));
	}

	public T multiply(double factor) {
		T product = deepCopy();
		product.castor.setContent(getContent() * factor);
		return product;
	}

	public T divide(double divisor) {
		// A divisor of zero gives an infinite content, or NaN when the content is zero, rather
		// than an exception.
		return multiply(1.0 / divisor);
	}

	public boolean isZero() {
		// An exact comparison; isZero(tolerance) allows a margin, with the bound included.
		return getContent() == 0.0;
	}

	public boolean isZero(double tolerance) {
		return Math.abs(getContent()) <= tolerance;
	}

	public String defaultUnit() {
		return unitMap().getDefaultUnit();
	}

	/**
	 * @return the largest unit of this type in which the value is at least 1, the smallest unit
	 *         if there is none, the default unit for zero
	 */
	public String getFriendlyUnit() throws UnitException {
		// Zero would fall through to the smallest unit, so it gets the default unit instead.
		return isZero() ? defaultUnit() : getFriendlyUnit(unitMap().getUnits(), 1.0);
	}

	/**
	 * @return the first of units, the largest first, in which the value is at least least; else
	 *         the last
	 */
	public String getFriendlyUnit(String[] units, double least) throws UnitException {
		for (String unit : units) {
			// Example with units km, m and cm: 0.5 m is 0.0005 km, then 0.5 m, both below 1, then
			// 50 cm, so cm is chosen.
			if (Math.abs(getContentInUnits(unit)) >= least)
				return unit;
		}
		// Reached when no unit gets to least; units must hold at least one entry or this index
		// fails.
		return units[units.length - 1];
	}

	/**
	 * Converts this value, in place, to its friendly unit.
	 *
	 * @return this value
	 */
	@SuppressWarnings("unchecked")
	public T convertToFriendlyUnit() throws UnitException {
		convertToUnit(getFriendlyUnit());
		return (T) this;
	}

	public boolean isLessThan(ValueUnitPair<?> other) throws UnitException {
		// Both sides are compared in this value's unit; an unknown unit on the other value throws
		// UnitException.
		return getContent() < other.getContentInUnits(getUnit());
	}

	public boolean isGreaterThan(ValueUnitPair<?> other) throws UnitException {
		return getContent() > other.getContentInUnits(getUnit());
	}

	@Override
	public String toString() {
		return getContent() + " " + getUnit();
	}
}
