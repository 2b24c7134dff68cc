/*
 * Reports each Target reference that does not resolve: a missing field source, a missing spectral
 * spec and each missing entry among its observing parameters are reported separately.
 */
package alma.obsprep.ot.valdef.others;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;

/**
 * Every target of a scheduling block is attached to its field source, its spectral spec and its
 * parameter sets: each that it refers to is in the block.
 */
public class TestTargetAttachmentsValidator extends AbstractValidator {

	@Override
	protected boolean isFor(BusinessObject bo) {
		return bo instanceof Target;
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel ret) {
		Target t = (Target) bo;
		if (t.getFieldSource() == null) missing(t, "field source", ret);
		if (t.getSpectralSpec() == null) missing(t, "spectral spec", ret);
		// One problem per null entry, so a target with two unresolved parameter sets gets two
		// problems.
		for (ObservingParameters p : t.getObservingParameters()) {
			if (p == null) missing(t, "parameter set", ret);
		}
	}

	private void missing(Target t, String what, ProblemListModel ret) {
		// The target is named by its entity part id, not by getNameOrDefault as in the other
		// validators.
		ret.add(DefaultProblem.createError("Target " + t.getEntityPartId() + " is not attached to its " + what + ".",
				"Attach the " + what + " of the scheduling block to the target again.", t));
	}
}
