/*
 * Runs once per project over all its objects and looks only at entities: each must have a
 * non-empty entity id, and no two entities may hold the same id.
 */
package alma.obsprep.ot.valdef.others;

import java.util.HashMap;
import java.util.Map;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;
import alma.obsprep.util.BusinessObjects;

/**
 * Every entity of the project can be stored: it has an entity id, and no other entity of the
 * project has the same.
 */
public class TestObjectStatusValidator extends AbstractValidator {

	@Override
	protected boolean isFor(BusinessObject bo) {
		return bo instanceof ObsProject;
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel ret) {
		Map<String, Entity> byId = new HashMap<String, Entity>();
		for (BusinessObject o : BusinessObjects.all(bo)) {
			if (!(o instanceof Entity)) continue;
			String id = ((Entity) o).getEntityID();
			// Null and empty ids are reported and never put in the map, so they are never counted
			// as duplicates.
			if (id == null || id.isEmpty()) {
				ret.add(DefaultProblem.createError(o.getNameOrDefault() + " has no entity id.",
						"Use Edit > Repair to give it one.", o));
			} else if (byId.put(id, (Entity) o) != null) {
				ret.add(DefaultProblem.createError(o.getNameOrDefault() + " has the entity id " + id
						+ " of another object.", "Use Edit > Repair to give it a new one.", o));
			}
		}
	}
}
