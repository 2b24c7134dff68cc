/*
 * Holds each site's latitude in degrees, taken from SensitivityCalculatorEngine, and wraps it in a
 * new Latitude on every call.
 */
package alma.obsprep.bo.enumerations;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.valuetypes.Latitude;

/**
 * The sites of the observatory.
 */
public enum ObservatorySite {
	SITE_CHAJNANTOR(SensitivityCalculatorEngine.OBSERVATORY_LATITUDE);

	private final double latitudeDeg;

	private ObservatorySite(double latitudeDeg) {
		this.latitudeDeg = latitudeDeg;
	}

	public Latitude getObservatoryLatitude() {
		return Latitude.createLatitude(latitudeDeg);
	}
}
