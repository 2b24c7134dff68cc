package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.entity.xmlbinding.schedblock.SchedBlockRefT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * A set of observing units: nested sets, or scheduling blocks, which it refers to by their ids.
 */
public class ObsUnitSet extends BusinessObject {

	private final ObsUnitSetT castor;

	private final List<ObsUnitSet> obsUnitSets = new ArrayList<ObsUnitSet>();

	private final List<SchedBlock> schedBlocks = new ArrayList<SchedBlock>();

	public ObsUnitSet(ObsUnitSetT castor) {
		super(castor);
		this.castor = castor;
		for (ObsUnitSetT c : castor.getObsUnitSet()) {
			obsUnitSets.add(own(new ObsUnitSet(c)));
		}
	}

	public ObsUnitSet[] getObsUnitSet() {
		return obsUnitSets.toArray(new ObsUnitSet[obsUnitSets.size()]);
	}

	public SchedBlock[] getSchedBlock() {
		return schedBlocks.toArray(new SchedBlock[schedBlocks.size()]);
	}

	public void addSchedBlock(SchedBlock sb) {
		schedBlocks.add(own(sb));
		SchedBlockRefT ref = new SchedBlockRefT();
		ref.setEntityId(sb.getEntityID());
		castor.addSchedBlockRef(ref);
	}

	/**
	 * Takes in this set and its nested sets the scheduling blocks that they refer to.
	 *
	 * @param byId the loaded scheduling blocks by their entity ids
	 */
	public void adoptSchedBlocks(Map<String, SchedBlock> byId) {
		for (SchedBlockRefT ref : castor.getSchedBlockRef()) {
			SchedBlock sb = byId.get(ref.getEntityId());
			if (sb != null) schedBlocks.add(own(sb));
		}
		for (ObsUnitSet ous : obsUnitSets) {
			ous.adoptSchedBlocks(byId);
		}
	}
}
