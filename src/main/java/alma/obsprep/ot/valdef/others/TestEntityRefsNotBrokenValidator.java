/*
 * Reports references to entities that are not loaded, for three kinds of object. For a project and
 * a proposal it calls the getter of the referred entity and reports the UnknownEntityException
 * that getter throws. For an ObsUnitSet it compares the entity ids of the scheduling blocks it
 * holds with the ids referenced in its XML binding.
 */
package alma.obsprep.ot.valdef.others;

import java.util.HashSet;
import java.util.Set;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.entity.xmlbinding.schedblock.SchedBlockRefT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;

/**
 * Every entity that the project refers to is there: its proposal, the proposal's documents and the
 * scheduling blocks of its plan.
 */
public class TestEntityRefsNotBrokenValidator extends AbstractValidator {

	@Override
	protected boolean isFor(BusinessObject bo) {
		return bo instanceof ObsProject || bo instanceof ObsProposal || bo instanceof ObsUnitSet;
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel ret) {
		try {
			// The returned objects are discarded; only the exception matters.
			if (bo instanceof ObsProject) ((ObsProject) bo).getObsProposal();
			if (bo instanceof ObsProposal) ((ObsProposal) bo).getObsAttachment();
		} catch (UnknownEntityException e) {
			// The exception's message goes into the problem text.
			broken(bo, e.getMessage(), ret);
		}
		if (bo instanceof ObsUnitSet) {
			// Ids of the blocks loaded under this set: with blocks X and Y loaded and references
			// to X, Y and Z, one problem is reported, for Z.
			Set<String> have = new HashSet<String>();
			for (SchedBlock sb : ((ObsUnitSet) bo).getSchedBlock()) {
				have.add(sb.getEntityID());
			}
			for (SchedBlockRefT ref : ((ObsUnitSetT) bo.getmCastor()).getSchedBlockRef()) {
				if (!have.contains(ref.getEntityId())) {
					broken(bo, "Scheduling block " + ref.getEntityId() + " is not loaded", ret);
				}
			}
		}
	}

	private void broken(BusinessObject bo, String message, ProblemListModel ret) {
		ret.add(DefaultProblem.createError(bo.getNameOrDefault() + " has a broken reference: " + message + ".",
				"Open the complete project file again, or remove the reference.", bo));
	}
}
