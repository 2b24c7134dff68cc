/*
 * An angle as the user enters it, held in a DoubleWithUnitT binding that starts at 0 degrees.
 * arcAngle derives one as the ratio of two lengths.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;

/**
 * An angle that the user gives.
 */
public class UserAngle extends Angle {

	private Frequency observingFrequency;

	public static UserAngle createUserAngle() {
		UserAngle a = new UserAngle(new DoubleWithUnitT());
		a.setContentAndUnit(0.0, UNIT_DEG);
		return a;
	}

	/**
	 * @return the angle wavelength / length, as a beam of that wavelength across that baseline
	 */
	public static UserAngle arcAngle(Length wavelength, Length length) {
		UserAngle a = createUserAngle();
		// Both lengths go to metres so the ratio has no unit. A 1 mm wavelength over a 1 km length
		// gives 1e-6 rad.
		a.setContentAndUnit(wavelength.getContentInUnits(Length.UNIT_M) / length.getContentInUnits(Length.UNIT_M), "rad");
		return a;
	}

	/** The value as the user gave it. */
	public double getUserContent() {
		return getContent();
	}

	public void setObservingFrequency(Frequency observingFrequency) {
		this.observingFrequency = observingFrequency;
	}

	public UserAngle(DoubleWithUnitT castor) {
		super(castor);
	}
}
