package alma.obsprep.ot.valdef;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.util.BusinessObjects;

/**
 * Checks business objects and adds the problems it finds to a problem list.
 */
public abstract class AbstractValidator {

	/** Checks the object and all below it that this validator is for. */
	public void validate(BusinessObject bo, ProblemListModel ret) {
		for (BusinessObject o : BusinessObjects.all(bo)) {
			if (isFor(o)) localValidate(o, ret);
		}
	}

	/**
	 * Whether this validator checks the object. By default it checks the objects of the class that
	 * it is named after: a PerformanceParametersValidator checks PerformanceParameters.
	 */
	protected boolean isFor(BusinessObject bo) {
		return getClass().getSimpleName().equals(bo.getClass().getSimpleName() + "Validator");
	}

	/** Checks this one object. */
	protected abstract void localValidate(BusinessObject bo, ProblemListModel ret);
}
