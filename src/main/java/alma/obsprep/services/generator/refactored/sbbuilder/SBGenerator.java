package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * Turns a science goal into the scheduling blocks that observe it.
 */
public interface SBGenerator {

	/**
	 * @throws alma.obsprep.services.generator.WizardSBGenerationException with the reason when the
	 *             goal can't be handled
	 */
	SchedBlock[] generateSchedBlocks(ScienceGoal sg);
}
