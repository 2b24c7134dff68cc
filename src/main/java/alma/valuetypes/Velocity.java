/*
 * A line-of-sight velocity kept in a VelocityT binding and read through a fresh Speed wrapper on
 * each call. It shifts frequencies in the radio convention and back.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.VelocityT;

/**
 * The velocity of a source along the line of sight, kept in its binding object.
 */
public class Velocity {

	/** The speed of light in m/s. */
	static final double C = 299792458.0;

	private final VelocityT castor;

	public Velocity(VelocityT castor) {
		this.castor = castor;
	}

	public static Velocity createVelocity() {
		VelocityT c = new VelocityT();
		c.setCenterVelocity(new DoubleWithUnitT());
		Velocity v = new Velocity(c);
		v.getCenterVelocity().setContentAndUnit(0.0, Speed.UNIT_KM_S);
		return v;
	}

	public Speed getCenterVelocity() {
		return new Speed(castor.getCenterVelocity());
	}

	/**
	 * @return the frequency at which a line of the given rest frequency is seen from a source
	 *         moving at this velocity, in the radio convention f = f0 (1 - v/c)
	 */
	public Frequency dopplerShift(Frequency rest) {
		// 30 km/s gives beta = 30000 / 299792458 ≈ 1.0007e-4, so a 100 GHz rest line appears at
		// about 99.98999 GHz. A negative velocity shifts it up.
		double beta = getCenterVelocity().getContentInUnits(Speed.UNIT_M_S) / C;
		return rest.multiply(1.0 - beta);
	}

	/**
	 * @return the rest frequency of a line seen at the given frequency: the inverse of dopplerShift
	 */
	public Frequency restFrequency(Frequency sky) {
		// Divides by the same factor that dopplerShift multiplies by, so the two undo each other.
		return sky.divide(1.0 - getCenterVelocity().getContentInUnits(Speed.UNIT_M_S) / C);
	}
}
