package alma.obsprep.ot.valdef;

import java.util.ArrayList;
import java.util.List;

import alma.obsprep.bo.obsproject.ObsProject;

/**
 * The validators that check a project.
 */
public class ValidatorSet {

	private final List<AbstractValidator> validators = new ArrayList<AbstractValidator>();

	public void registerValidator(AbstractValidator validator) {
		validators.add(validator);
	}

	/** Empties the list, lets every validator check the project, and tells that the list is complete. */
	public void validate(ObsProject op, ProblemListModel problems) {
		problems.clear();
		for (AbstractValidator v : validators) {
			v.validate(op, problems);
		}
		problems.compiled();
	}
}
