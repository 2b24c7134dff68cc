/*
 * Checks the value types: unit conversion, arithmetic across units, Doppler shift and the refusal
 * of an unknown unit. The unit maps are configured once, before the first test, because every
 * conversion below goes through them.
 */
package alma.valuetypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import alma.hla.runtime.obsprep.util.UnitException;
import alma.obsprep.util.UnitMapConfigurator;

public class ValueTypesTest {

	@BeforeClass
	public static void configure() {
		UnitMapConfigurator.configureUnitMaps();
	}

	@Test
	public void valuesConvertBetweenUnits() {
		Frequency f = Frequency.createFrequency();
		f.setContentAndUnit(345.0, Frequency.UNIT_GHZ);
		assertEquals(345000.0, f.getContentInUnits(Frequency.UNIT_MHZ), 1e-9);
		// 345 GHz times the factor 1000 gives 345000 MHz.
		assertEquals(1000.0, f.unitMap().getConversionFactor(Frequency.UNIT_GHZ, Frequency.UNIT_MHZ), 1e-12);

		Time t = Time.createTime(1, Time.UNIT_H);
		// convertToUnit changes the object itself: afterwards its content is 3600 and its unit is
		// seconds.
		t.convertToUnit(Time.UNIT_S);
		assertEquals(3600.0, t.getContent(), 1e-12);
		assertEquals(Time.UNIT_S, t.getUnit());

		// One arcsecond is 1/3600 of a degree, about 2.78e-4.
		assertEquals(1.0 / 3600, Angle.createAngle(1, Angle.UNIT_ARCSEC).getContentInUnits(Angle.UNIT_DEG), 1e-15);
		// a subtype uses its supertype's units
		UserFrequency uf = UserFrequency.createUserFrequency();
		// A MHz unit of Frequency is taken by UserFrequency: 100 MHz reads back as 0.1 GHz.
		uf.setContentAndUnit(100.0, Frequency.UNIT_MHZ);
		assertEquals(0.1, uf.getContentInGHz(), 1e-12);
	}

	@Test
	public void arithmeticInMixedUnitsKeepsTheLeftUnitAndLeavesTheOperands() {
		Time hour = Time.createTime(1, Time.UNIT_H);
		// The sum takes the left operand's unit: 1 h + 30 min = 1.5 h. The left operand itself
		// stays at 1 h.
		Time sum = hour.plus(Time.createTime(30, Time.UNIT_MIN));
		assertEquals(1.5, sum.getContent(), 1e-12);
		assertEquals(Time.UNIT_H, sum.getUnit());
		assertEquals(1.0, hour.getContent(), 0.0);

		// 2 min × 2 = 4 min, still in minutes. 4 min is 240 s, so it beats 200 s but not 240 s,
		// because the comparison is strict.
		Time twice = Time.createTime(2, Time.UNIT_MIN).multiply(2);
		assertEquals(4.0, twice.getContent(), 0.0);
		assertTrue(twice.isGreaterThan(Time.createTime(200, Time.UNIT_S)));
		assertFalse(twice.isGreaterThan(Time.createTime(240, Time.UNIT_S)));

		Velocity v = Velocity.createVelocity();
		Frequency rest = Frequency.createFrequency();
		rest.setContentAndUnit(200.0, Frequency.UNIT_GHZ);
		// 29979.2458 km/s is a tenth of the speed of light. 200 GHz × (1 − 0.1) = 180 GHz is the
		// shift expected.
		v.getCenterVelocity().setContentAndUnit(29979.2458, Speed.UNIT_KM_S);
		assertEquals(180.0, v.dopplerShift(rest).getContentInGHz(), 1e-9);
	}

	@Test(expected = UnitException.class)
	public void unknownUnitIsRefused() {
		// An unknown unit name must raise UnitException rather than convert.
		Time.createTime(1, Time.UNIT_H).convertToUnit("fortnight");
	}
}
