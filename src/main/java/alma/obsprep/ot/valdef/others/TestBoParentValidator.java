/*
 * Runs once per project and reports every object except the project whose parent is not one of the
 * objects BusinessObjects.all gives for that project.
 */
package alma.obsprep.ot.valdef.others;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;
import alma.obsprep.util.BusinessObjects;

/**
 * Every object of the project has a parent, and that parent is an object of the project.
 */
public class TestBoParentValidator extends AbstractValidator {

	@Override
	protected boolean isFor(BusinessObject bo) {
		return bo instanceof ObsProject;
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel ret) {
		List<BusinessObject> all = BusinessObjects.all(bo);
		// An identity set: a parent counts only if it is the very instance found in the project,
		// not an object that merely equals it.
		Set<BusinessObject> known = Collections.newSetFromMap(new IdentityHashMap<BusinessObject, Boolean>());
		known.addAll(all);
		for (BusinessObject o : all) {
			// The project is skipped because it is the root of the walk.
			if (o != bo && !known.contains(o.getParent())) {
				ret.add(DefaultProblem.createError(o.getNameOrDefault() + " has no parent in the project.",
						"Save the project and open it again.", o));
			}
		}
	}
}
