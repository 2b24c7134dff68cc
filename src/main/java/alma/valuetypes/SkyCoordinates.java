/*
 * Sky positions are kept in a SkyCoordinatesT binding, and each call reads or writes its system
 * string and its longitude and latitude bindings through fresh Angle and Latitude wrappers.
 * Galactic positions convert to J2000 by rotating about the galactic pole. Any position prints as
 * sexagesimal right ascension and declination. The factory and copy methods always build a J2000
 * binding at 0, 0 degrees first and then overwrite it.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

/**
 * A position on the sky, kept in its binding object.
 */
public class SkyCoordinates {

	public static final String SYSTEM_J2000 = "J2000";
	public static final String SYSTEM_GALACTIC = "galactic";

	/** The north galactic pole in J2000 and the galactic longitude of the north celestial pole, in degrees. */
	private static final double RA_GP = 192.85948, DEC_GP = 27.12825, L_NCP = 122.93192;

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
		// The wrappers write straight into the bindings attached just above, so those must be set
		// first.
		sc.getLongitude().setContentAndUnit(0.0, Angle.UNIT_DEG);
		sc.getLatitude().setContentAndUnit(0.0, Angle.UNIT_DEG);
		return sc;
	}

	public static SkyCoordinates createSkyCoordinates() {
		return createAbsoluteCoordinates();
	}

	public void setSystem(String system) {
		castor.setSystem(system);
	}

	public boolean isGalactic() {
		return SYSTEM_GALACTIC.equals(castor.getSystem());
	}

	/**
	 * @return these coordinates, or for galactic ones the same position in J2000
	 */
	public SkyCoordinates getJ2000SkyCoordinates() {
		// Any system other than the exact string galactic comes back as this same object, so
		// changing the result changes the original.
		if (!isGalactic())
			return this;
		double l = Math.toRadians(getLongitude().getContentInUnits(Angle.UNIT_DEG));
		double b = Math.toRadians(getLatitude().getContentInUnits(Angle.UNIT_DEG));
		// dl is the longitude difference from the celestial pole. With it, dec follows from the
		// spherical law of cosines and ra from atan2, offset by the galactic pole's right
		// ascension.
		double decGp = Math.toRadians(DEC_GP), dl = Math.toRadians(L_NCP) - l;
		double dec = Math.asin(Math.sin(decGp) * Math.sin(b) + Math.cos(decGp) * Math.cos(b) * Math.cos(dl));
		double ra = RA_GP + Math.toDegrees(Math.atan2(Math.cos(b) * Math.sin(dl),
				Math.cos(decGp) * Math.sin(b) - Math.sin(decGp) * Math.cos(b) * Math.cos(dl)));
		SkyCoordinates j2000 = createAbsoluteCoordinates();
		// atan2 plus RA_GP can fall below 0 or past 360. For ra = -10 this gives (-10 % 360 + 360)
		// % 360 = 350.
		j2000.getLongitude().setContentAndUnit((ra % 360 + 360) % 360, Angle.UNIT_DEG);
		j2000.getLatitude().setContentAndUnit(Math.toDegrees(dec), Angle.UNIT_DEG);
		return j2000;
	}

	/**
	 * @return the position as HH:MM:SS.SSS, +DD:MM:SS.SSS
	 */
	public String formatRADec() {
		return sexagesimal(getLongitude().getContentInUnits(Angle.UNIT_DEG) / 15, "") + ", "
				+ sexagesimal(getLatitude().getContentInUnits(Angle.UNIT_DEG), "+");
	}

	private static String sexagesimal(double value, String plus) {
		// Rounding to whole milliseconds before splitting lets 59.9996 s carry into the next
		// minute, and the sign comes from the unrounded value. A right ascension of 180 degrees
		// arrives here as 12 and prints 12:00:00.000.
		long ms = Math.round(Math.abs(value) * 3600000);
		return String.format("%s%02d:%02d:%02d.%03d", value < 0 ? "-" : plus, ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
	}

	public SkyCoordinatesT getmCastor() {
		return castor;
	}

	public Angle getLongitude() {
		return new Angle(castor.getLongitude());
	}

	/** The declination in the J2000 system. */
	public Latitude getLatitude() {
		return new Latitude(castor.getLatitude());
	}

	public SkyCoordinates deepCopy() {
		SkyCoordinates copy = createAbsoluteCoordinates();
		copy.castor.setSystem(castor.getSystem());
		copy.getLongitude().setContentAndUnit(getLongitude().getContent(), getLongitude().getUnit());
		copy.getLatitude().setContentAndUnit(getLatitude().getContent(), getLatitude().getUnit());
		return copy;
	}
}
