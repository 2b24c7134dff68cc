/*
 * Runs once per project and walks up the parents of each object from BusinessObjects.all. An
 * object whose first ObsProject ancestor is not the project being checked is an error, and so is
 * one that reaches no ObsProject.
 */
package alma.obsprep.ot.valdef.others;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;
import alma.obsprep.util.BusinessObjects;

/**
 * Every object of the project finds the project by going up its parents.
 */
public class TestBoCanFindProjectValidator extends AbstractValidator {

	@Override
	protected boolean isFor(BusinessObject bo) {
		return bo instanceof ObsProject;
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel ret) {
		for (BusinessObject o : BusinessObjects.all(bo)) {
			BusinessObject p = o;
			// Stops at the first ObsProject, which for the project itself is the object; a chain
			// ending in null leaves p null, which differs from bo.
			while (p != null && !(p instanceof ObsProject)) {
				p = p.getParent();
			}
			if (p != bo) {
				ret.add(DefaultProblem.createError(o.getNameOrDefault() + " cannot find its project.",
						"Save the project and open it again.", o));
			}
		}
	}
}
