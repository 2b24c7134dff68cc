/*
 * Reads a user-chosen calibrator from its stored form: its source name, its coordinates, and its
 * intended use turned into an ObsType.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.SkyCoordinates;

/**
 * A calibrator that the user chose for a science goal, with its intended use (the name of an
 * ObsType).
 */
public class CalibrationTargetParameters extends BusinessObject implements TargetWithIntent {

	private final CalibrationTargetParametersT castor;

	public CalibrationTargetParameters(CalibrationTargetParametersT castor) {
		super(castor);
		this.castor = castor;
	}

	public ObsType getObsType() {
		// The stored intent must be the exact name of an ObsType constant, or valueOf throws
		// IllegalArgumentException.
		return ObsType.valueOf(castor.getCalibrationIntent());
	}

	public String getSourceName() {
		return castor.getSourceName();
	}

	public SkyCoordinates getSourceCoordinates() {
		// A new wrapper is built on each call.
		return new SkyCoordinates(castor.getSourceCoordinates());
	}
}
