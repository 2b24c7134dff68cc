/*
 * A summary that is given a science goal and then reports the storage volume and the data rate
 * that its targets produce; working out the volume can fail with
 * InvalidObsProgramParametersException.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;

/**
 * The data that the targets of a science goal give one array.
 */
@Deprecated
public interface TargetSummary {

	void setScienceGoal(ScienceGoal sg);

	StorageVolume getDataVolume() throws InvalidObsProgramParametersException;

	DataRate getDataRate();
}
