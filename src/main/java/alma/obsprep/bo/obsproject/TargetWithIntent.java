/*
 * Lets science targets and calibration sources be treated alike by intent.
 */
package alma.obsprep.bo.obsproject;

import alma.obsprep.services.generator.refactored.ObsType;

/**
 * A source given with what it is observed for: science, or a kind of calibration.
 */
public interface TargetWithIntent {

	ObsType getObsType();
}
