/*
 * Checks each proposal against its parent: the parent must be an ObsProject, and the project
 * reference in the proposal's XML binding must exist and carry that project's entity id.
 */
package alma.obsprep.ot.valdef.others;

import alma.entity.xmlbinding.obsproject.ObsProjectRefT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;

/**
 * The proposal of a project refers back to that project.
 */
public class TestEntityKnowsProjectValidator extends AbstractValidator {

	@Override
	protected boolean isFor(BusinessObject bo) {
		return bo instanceof ObsProposal;
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel ret) {
		// The cast is to the XML binding class of the same simple name, reached through
		// getmCastor, not to the imported business object class.
		ObsProjectRefT ref = ((alma.entity.xmlbinding.obsproposal.ObsProposal) bo.getmCastor()).getObsProjectRef();
		BusinessObject project = bo.getParent();
		// The order of the tests means the cast and getEntityId are reached only when the parent
		// is an ObsProject and ref is not null.
		if (!(project instanceof ObsProject) || ref == null
				|| !ref.getEntityId().equals(((ObsProject) project).getEntityID())) {
			ret.add(DefaultProblem.createError(bo.getNameOrDefault() + " does not refer to its project.",
					"Save the project and open it again.", bo));
		}
	}
}
