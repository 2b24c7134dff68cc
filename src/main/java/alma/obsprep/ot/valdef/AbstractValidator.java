/*
 * Base for validators: validate passes each object that isFor accepts to localValidate, which
 * subclasses write, and every problem goes into the list it is given.
 */
package alma.obsprep.ot.valdef;

import java.util.List;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * Checks business objects and adds the problems it finds to a problem list.
 */
public abstract class AbstractValidator {

	/** Checks those of the objects, such as BusinessObjects.all gives, that this validator is for. */
	public void validate(List<BusinessObject> objects, ProblemListModel ret) {
		for (BusinessObject o : objects) {
			if (isFor(o)) localValidate(o, ret);
		}
	}

	/**
	 * Whether this validator checks the object. By default it checks the objects of the class that
	 * it is named after: a PerformanceParametersValidator checks PerformanceParameters.
	 */
	protected boolean isFor(BusinessObject bo) {
		// Only simple names are compared, so packages do not matter; a validator whose name does
		// not follow this pattern checks nothing unless it overrides isFor.
		return getClass().getSimpleName().equals(bo.getClass().getSimpleName() + "Validator");
	}

	/** Checks this one object. */
	protected abstract void localValidate(BusinessObject bo, ProblemListModel ret);
}
