/*
 * Checks each ObsUnitSet and SchedBlock against its parent, with a different test for each kind of
 * parent and child; any other kind of parent counts as not holding the unit.
 */
package alma.obsprep.ot.valdef.others;

import java.util.Arrays;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.entity.xmlbinding.schedblock.SchedBlockRefT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;

/**
 * Every observing unit (set or scheduling block) is part of its project's plan: the set above it
 * holds it, up to the plan of the project.
 */
public class TestObsUnitKnowsProjectValidator extends AbstractValidator {

	@Override
	protected boolean isFor(BusinessObject bo) {
		return bo instanceof ObsUnitSet || bo instanceof SchedBlock;
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel ret) {
		BusinessObject parent = bo.getParent();
		boolean held;
		if (parent instanceof ObsProject) {
			// Directly under a project, the unit must be that project's plan, compared by
			// identity.
			held = ((ObsProject) parent).getObsPlan() == bo;
		} else if (!(parent instanceof ObsUnitSet)) {
			held = false;
		} else if (bo instanceof SchedBlock) {
			held = false;
			// A scheduling block is held when any block reference in the parent set's XML binding
			// carries its entity id; |= keeps held true once a reference matches.
			for (SchedBlockRefT ref : ((ObsUnitSetT) parent.getmCastor()).getSchedBlockRef()) {
				held |= ref.getEntityId().equals(((SchedBlock) bo).getEntityID());
			}
		} else {
			// A nested set is held when its own XML binding is among the parent binding's child
			// sets; contains compares with equals.
			held = Arrays.asList(((ObsUnitSetT) parent.getmCastor()).getObsUnitSet()).contains(bo.getmCastor());
		}
		if (!held) {
			ret.add(DefaultProblem.createError(bo.getNameOrDefault() + " is not part of the plan of its project.",
					"Move it into an observing unit set of the project.", bo));
		}
	}
}
