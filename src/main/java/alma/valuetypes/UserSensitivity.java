/*
 * Lets a sensitivity be read or written in kelvin or millikelvin as well as in flux units, and
 * getUnits offers both sets. The conversion overrides turn any unit missing from the sensitivity
 * map into kelvin through the temperature map. ExposureTimeCalculator then turns that into a flux
 * density at the observing frequency in GHz over the beam in arcsec. Both observingFrequency and
 * beamsize must be set before a temperature unit is converted.
 */
package alma.valuetypes;

import alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.util.UnitMap;

/**
 * A sensitivity that the user gives, as a flux density or as the brightness temperature that
 * gives it over a beam at the observing frequency.
 */
public class UserSensitivity extends Sensitivity {

	public static final String USERUNIT_JY = UNIT_JY;
	public static final String USERUNIT_MJY = UNIT_MJY;
	public static final String USERUNIT_UJY = "uJy";
	public static final String USERUNIT_K = Temperature.UNIT_K;
	public static final String USERUNIT_MK = "mK";

	private Frequency observingFrequency;
	private Angle beamsize;

	public static UserSensitivity createUserSensitivity() {
		UserSensitivity s = new UserSensitivity(new DoubleWithUnitT());
		s.setContentAndUnit(0.0, UNIT_JY);
		return s;
	}

	public static UserSensitivity createUserSensitivity(double content, String unit) {
		UserSensitivity s = createUserSensitivity();
		s.setContentAndUnit(content, unit);
		return s;
	}

	public void setObservingFrequency(Frequency observingFrequency) {
		this.observingFrequency = observingFrequency;
	}

	/** The beam over which a brightness temperature is taken. */
	public void setBeamsize(Angle beamsize) {
		this.beamsize = beamsize;
	}

	public Angle getBeamsize() {
		return beamsize;
	}

	@Override
	public String[] getUnits() {
		// Replaces the inherited unit list with these five, as a fresh array on each call.
		return new String[] { USERUNIT_JY, USERUNIT_MJY, USERUNIT_UJY, USERUNIT_K, USERUNIT_MK };
	}

	@Override
	public double toDefaultUnit(double content, String unit) {
		if (unitMap().hasUnit(unit))
			return super.toDefaultUnit(content, unit);
		// 500 mK becomes 0.5 K here before it is turned into a flux density. An unset frequency or
		// beam throws NullPointerException on the next line.
		double kelvin = content * temperatureUnits().getConversionFactor(unit, USERUNIT_K);
		return ExposureTimeCalculator.toFluxDensity(kelvin, observingFrequency.getContentInGHz(),
				beamsize.getContentInUnits(Angle.UNIT_ARCSEC));
	}

	@Override
	protected double fromDefaultUnit(double value, String unit) {
		if (unitMap().hasUnit(unit))
			return super.fromDefaultUnit(value, unit);
		double kelvin = ExposureTimeCalculator.toBrightnessTemp(value, observingFrequency.getContentInGHz(),
				beamsize.getContentInUnits(Angle.UNIT_ARCSEC));
		// The brightness temperature comes back in K and is then scaled, for example by 1000 for
		// mK.
		return kelvin * temperatureUnits().getConversionFactor(USERUNIT_K, unit);
	}

	private static UnitMap temperatureUnits() {
		return UnitMap.getUnitMap(Temperature.class);
	}

	public UserSensitivity(DoubleWithUnitT castor) {
		super(castor);
	}
}
