/*
 * Lets a frequency carry speed units alongside frequency units. getUnits offers both sets, and the
 * two conversion overrides send any unit missing from the frequency map through the speed map and
 * the observing frequency. The observing frequency has to be set before any speed unit is
 * converted. Copies share it by reference.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.util.UnitMap;

/**
 * A frequency that the user gives, in a frequency unit or as a speed: a width of v at the
 * observing frequency f is f v / c.
 */
public class UserFrequency extends Frequency {

	private Frequency observingFrequency;

	public static UserFrequency createUserFrequency() {
		UserFrequency f = new UserFrequency(new alma.entity.xmlbinding.valuetypes.FrequencyT());
		f.setContentAndUnit(0.0, UNIT_GHZ);
		return f;
	}

	public void setObservingFrequency(Frequency observingFrequency) {
		this.observingFrequency = observingFrequency;
	}

	public Frequency getObservingFrequency() {
		return observingFrequency;
	}

	/**
	 * @return the value as a speed at the observing frequency
	 */
	public Speed asSpeed() {
		Speed speed = Speed.createSpeed();
		speed.setContentAndUnit(getContentInUnits(Speed.UNIT_KM_S), Speed.UNIT_KM_S);
		return speed;
	}

	/** A copy, and so a sum or product, keeps the observing frequency. */
	@Override
	public Frequency deepCopy() {
		// The copy gets the same observing frequency reference, so later changes to that object
		// show in both.
		UserFrequency copy = (UserFrequency) super.deepCopy();
		copy.observingFrequency = observingFrequency;
		return copy;
	}

	/** The value as the user gave it. */
	public double getUserContent() {
		return getContent();
	}

	public String getUserUnit() {
		return getUnit();
	}

	@Override
	public String[] getUnits() {
		String[] frequencies = super.getUnits();
		String[] speeds = speedUnits().getUnits();
		// Frequency units come first and speed units after them, in one array of the combined
		// length.
		String[] units = java.util.Arrays.copyOf(frequencies, frequencies.length + speeds.length);
		System.arraycopy(speeds, 0, units, frequencies.length, speeds.length);
		return units;
	}

	@Override
	public double toDefaultUnit(double content, String unit) {
		if (unitMap().hasUnit(unit))
			return super.toDefaultUnit(content, unit);
		// On the speed path, 3 km/s becomes 3000 m/s, and at an observing frequency f it gives f ×
		// 3000 / 299792458, about 1.0e-5 f in the default frequency unit. A null observing
		// frequency throws NullPointerException here.
		double metresPerSecond = content * speedUnits().getConversionFactor(unit, Speed.UNIT_M_S);
		return observingFrequency.getContentInDefaultUnits() * metresPerSecond / Velocity.C;
	}

	@Override
	protected double fromDefaultUnit(double value, String unit) {
		if (unitMap().hasUnit(unit))
			return super.fromDefaultUnit(value, unit);
		// This inverts the speed path: value / f × c gives m/s, which the speed map then scales to
		// the requested unit.
		double metresPerSecond = value / observingFrequency.getContentInDefaultUnits() * Velocity.C;
		return metresPerSecond * speedUnits().getConversionFactor(Speed.UNIT_M_S, unit);
	}

	private static UnitMap speedUnits() {
		return UnitMap.getUnitMap(Speed.class);
	}

	public UserFrequency(DoubleWithUnitT castor) {
		super(castor);
	}
}
