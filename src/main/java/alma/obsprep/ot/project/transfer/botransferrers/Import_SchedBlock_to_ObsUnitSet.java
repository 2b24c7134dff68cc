/*
 * Accepts a SchedBlock dropped onto an ObsUnitSet, refusing it if the set already holds
 * ObsUnitSets, and otherwise hands the work to the composition-child importer.
 */
package alma.obsprep.ot.project.transfer.botransferrers;

import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;

public class Import_SchedBlock_to_ObsUnitSet implements Import {

	@Override
	public boolean responsibleFor(ImportOperation op) {
		return op.dragBo instanceof SchedBlock && op.destBo instanceof ObsUnitSet;
	}

	@Override
	public String objectionAgainst(ImportOperation op) {
		// The cast relies on responsibleFor having matched first. With a count of 0, the worker is
		// asked and it returns null.
		if (((ObsUnitSet)op.destBo).getObsUnitSetCount()>0)
			return "Cannot add a SchedBlock to an ObsUnitSet which already contains ObsUnitSets";
		else
			return worker.objectionAgainst(op);
	}

	@Override
	public void performImport(ImportOperation op) throws Exception {
		worker.performImport(op);
	}

	/**
	 * performImport goes straight to this worker, and the worker's own responsibleFor check is not
	 * consulted.
	 */
	private Import_CompositionChild worker = new Import_CompositionChild();

}
