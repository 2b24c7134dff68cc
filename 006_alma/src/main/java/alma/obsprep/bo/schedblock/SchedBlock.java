package alma.obsprep.bo.schedblock;

import alma.entities.commonentity.EntityT;
import alma.entity.xmlbinding.schedblock.SchedBlockEntityT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.EntityIDFactory;
import alma.obsprep.bo.obsproject.ObsUnitSet;

/**
 * A scheduling block: the unit that is executed at the telescope.
 */
public class SchedBlock extends Entity implements CompositionChild {

	private final alma.entity.xmlbinding.schedblock.SchedBlock castor;

	public SchedBlock(alma.entity.xmlbinding.schedblock.SchedBlock castor) {
		super(castor);
		this.castor = castor;
	}

	public static SchedBlock createSchedBlock() {
		alma.entity.xmlbinding.schedblock.SchedBlock c = new alma.entity.xmlbinding.schedblock.SchedBlock();
		c.setSchedBlockEntity(new SchedBlockEntityT());
		SchedBlock sb = new SchedBlock(c);
		EntityIDFactory.getFactory().assignUniqueEntityId(sb);
		return sb;
	}

	@Override
	public EntityT getmCastorEntity() {
		return castor.getSchedBlockEntity();
	}

	public String getName() {
		return castor.getName();
	}

	public void setName(String name) {
		castor.setName(name);
	}

	/**
	 * Puts this scheduling block into the given ObsUnitSet.
	 */
	public void addToParent(BusinessObject parent) {
		((ObsUnitSet) parent).addSchedBlock(this);
	}
}
