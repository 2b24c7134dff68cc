/*
 * Keeps validators in registration order and runs them over one project, all sharing a single list
 * of the project's objects.
 */
package alma.obsprep.ot.valdef;

import java.util.ArrayList;
import java.util.List;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.util.BusinessObjects;

/**
 * The validators that check a project.
 */
public class ValidatorSet {

	private final List<AbstractValidator> validators = new ArrayList<AbstractValidator>();

	public void registerValidator(AbstractValidator validator) {
		validators.add(validator);
	}

	/**
	 * Empties the list, lets every validator check the objects of the project, walked once, and tells
	 * that the list is complete.
	 */
	public void validate(ObsProject op, ProblemListModel problems) {
		// Cleared first, so problems from an earlier run do not stay in the list.
		problems.clear();
		// Collected once, so each validator picks its objects from the same list and none walks
		// the project itself.
		List<BusinessObject> objects = BusinessObjects.all(op);
		for (AbstractValidator v : validators) {
			v.validate(objects, problems);
		}
		// Sent even when no problem was found, so listeners always learn that the run ended.
		problems.compiled();
	}
}
