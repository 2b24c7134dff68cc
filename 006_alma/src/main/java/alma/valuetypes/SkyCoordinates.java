package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

/**
 * A position on the sky, kept in its binding object.
 */
public class SkyCoordinates {

	public static final String SYSTEM_J2000 = "J2000";

	private final SkyCoordinatesT castor;

	public SkyCoordinates(SkyCoordinatesT castor) {
		this.castor = castor;
	}

	/**
	 * @return coordinates at 0, 0 degrees in the J2000 system
	 */
	public static SkyCoordinates createAbsoluteCoordinates() {
		SkyCoordinatesT c = new SkyCoordinatesT();
		c.setSystem(SYSTEM_J2000);
		c.setLongitude(new DoubleWithUnitT());
		c.setLatitude(new DoubleWithUnitT());
		SkyCoordinates sc = new SkyCoordinates(c);
		sc.getLongitude().setContentAndUnit(0.0, Angle.UNIT_DEG);
		sc.getLatitude().setContentAndUnit(0.0, Angle.UNIT_DEG);
		return sc;
	}

	public SkyCoordinatesT getmCastor() {
		return castor;
	}

	public Angle getLongitude() {
		return new Angle(castor.getLongitude());
	}

	/** The declination in the J2000 system. */
	public Angle getLatitude() {
		return new Angle(castor.getLatitude());
	}

	public SkyCoordinates deepCopy() {
		SkyCoordinates copy = createAbsoluteCoordinates();
		copy.castor.setSystem(castor.getSystem());
		copy.getLongitude().setContentAndUnit(getLongitude().getContent(), getLongitude().getUnit());
		copy.getLatitude().setContentAndUnit(getLatitude().getContent(), getLatitude().getUnit());
		return copy;
	}
}
