/*
 * Wraps a stored set of observing units that nests further sets and refers to scheduling blocks by
 * entity id. The constructor wraps nested sets but not the blocks; adoptSchedBlocks attaches the
 * loaded blocks afterwards by matching the stored references. addSchedBlock and removeSchedBlock
 * keep the wrapper list and the references in step. deepCopy replaces the copied references with
 * references to fresh copies of the blocks, through all nested sets.
 */
package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.entity.xmlbinding.schedblock.SchedBlockRefT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * A set of observing units: nested sets, or scheduling blocks, which it refers to by their ids.
 * The plan of a project is such a set.
 */
public class ObsUnitSet extends BusinessObject implements CompositionChild, BOWithSpecificName {

	private final ObsUnitSetT castor;

	private final List<ObsUnitSet> obsUnitSets = new ArrayList<ObsUnitSet>();

	/**
	 * Empty after construction; filled by adoptSchedBlocks or addSchedBlock.
	 */
	private final List<SchedBlock> schedBlocks = new ArrayList<SchedBlock>();

	public ObsUnitSet(ObsUnitSetT castor) {
		super(castor);
		this.castor = castor;
		for (ObsUnitSetT c : castor.getObsUnitSet()) {
			obsUnitSets.add(own(new ObsUnitSet(c)));
		}
	}

	public String getName() {
		return castor.getName();
	}

	public void setName(String name) {
		castor.setName(name);
	}

	public ObsUnitSet[] getObsUnitSet() {
		return obsUnitSets.toArray(new ObsUnitSet[obsUnitSets.size()]);
	}

	public int getObsUnitSetCount() {
		return obsUnitSets.size();
	}

	public void addObsUnitSet(ObsUnitSet ous) {
		obsUnitSets.add(own(ous));
		// The wrapper and the stored set are added together, so the stored tree saves the new set.
		castor.addObsUnitSet(ous.castor);
	}

	public void removeObsUnitSet(ObsUnitSet ous) {
		obsUnitSets.remove(ous);
		castor.removeObsUnitSet(ous.castor);
	}

	public SchedBlock[] getSchedBlock() {
		return schedBlocks.toArray(new SchedBlock[schedBlocks.size()]);
	}

	public void addSchedBlock(SchedBlock sb) {
		schedBlocks.add(own(sb));
		SchedBlockRefT ref = new SchedBlockRefT();
		ref.setEntityId(sb.getEntityID());
		// Only the id is stored here; the block itself is saved as its own entity.
		castor.addSchedBlockRef(ref);
	}

	public void removeSchedBlock(SchedBlock sb) {
		schedBlocks.remove(sb);
		for (SchedBlockRefT ref : castor.getSchedBlockRef()) {
			// Every reference carrying the block's id is removed, duplicates included.
			if (ref.getEntityId().equals(sb.getEntityID())) castor.removeSchedBlockRef(ref);
		}
	}

	public Class<?>[] getParentTypes() {
		return new Class<?>[] { ObsUnitSet.class };
	}

	public void addToParent(BusinessObject parent) {
		((ObsUnitSet) parent).addObsUnitSet(this);
	}

	public void removeFromParent() {
		((ObsUnitSet) getParent()).removeObsUnitSet(this);
	}

	/**
	 * @return the copy, which holds copies of the scheduling blocks of this set and its nested sets
	 */
	@Override
	public ObsUnitSet deepCopy() {
		// The base copy still refers to the original blocks' ids; takeCopies replaces those
		// references.
		ObsUnitSet copy = (ObsUnitSet) super.deepCopy();
		copy.takeCopies(this);
		return copy;
	}

	private void takeCopies(ObsUnitSet original) {
		for (SchedBlockRefT ref : castor.getSchedBlockRef()) {
			// Clears this copy's references before adding ones for the new block copies.
			castor.removeSchedBlockRef(ref);
		}
		for (SchedBlock sb : original.schedBlocks) {
			// addSchedBlock stores the reference under the id of the copy.
			addSchedBlock((SchedBlock) sb.deepCopy());
		}
		for (int i = 0; i < obsUnitSets.size(); i++) {
			// Nested sets are paired by index, so the copy's nested sets must be in the same order
			// as the original's.
			obsUnitSets.get(i).takeCopies(original.obsUnitSets.get(i));
		}
	}

	/**
	 * Takes in this set and its nested sets the scheduling blocks that they refer to.
	 *
	 * @param byId the loaded scheduling blocks by their entity ids
	 */
	public void adoptSchedBlocks(Map<String, SchedBlock> byId) {
		for (SchedBlockRefT ref : castor.getSchedBlockRef()) {
			SchedBlock sb = byId.get(ref.getEntityId());
			// A reference with no loaded block is skipped, and its stored reference stays.
			if (sb != null) schedBlocks.add(own(sb));
		}
		for (ObsUnitSet ous : obsUnitSets) {
			ous.adoptSchedBlocks(byId);
		}
	}
}
