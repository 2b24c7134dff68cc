/*
 * Wraps an observing group binding object with its ordered targets. The package constructor
 * resolves each target reference through the part map that SchedBlock fills. Targets added later
 * are appended to both the list and the binding object and numbered by their place in the list.
 */
package alma.obsprep.bo.schedblock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import alma.entity.xmlbinding.schedblock.ObservingGroupT;
import alma.entity.xmlbinding.schedblock.OrderedTargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.BOWithSpecificName;

/**
 * A group of targets of a scheduling block, observed in their order.
 */
public class ObservingGroup extends BusinessObject implements BOWithSpecificName {

	private final ObservingGroupT castor;

	/**
	 * Same order as the binding object's ordered targets. Kept in step by the constructor and
	 * addOrderedTarget.
	 */
	private final List<OrderedTarget> orderedTargets = new ArrayList<OrderedTarget>();

	/**
	 * Used by SchedBlock once all targets are in parts, so the ordered targets can find them by
	 * part id.
	 */
	ObservingGroup(ObservingGroupT castor, Map<String, BusinessObject> parts) {
		super(castor);
		this.castor = castor;
		for (OrderedTargetT c : castor.getOrderedTarget()) {
			orderedTargets.add(own(new OrderedTarget(c, parts)));
		}
	}

	public static ObservingGroup createObservingGroup() {
		// The empty map means nothing in the new binding object can be resolved against other
		// parts.
		return new ObservingGroup(new ObservingGroupT(), Collections.<String, BusinessObject>emptyMap());
	}

	public String getName() {
		return castor.getName();
	}

	public void setName(String name) {
		castor.setName(name);
	}


	public int getIndex() {
		return castor.getIndex();
	}

	public void setIndex(int index) {
		castor.setIndex(index);
	}

	public OrderedTarget[] getOrderedTarget() {
		return orderedTargets.toArray(new OrderedTarget[orderedTargets.size()]);
	}

	/**
	 * Adds the target as the group's last, numbering it from 1.
	 */
	public void addOrderedTarget(OrderedTarget target) {
		orderedTargets.add(own(target));
		// The index is the list size after adding, so the first target gets 1 and the third gets
		// 3. Adding the same object twice appends it again and leaves it with the later index.
		target.setIndex(orderedTargets.size());
		castor.addOrderedTarget((OrderedTargetT) target.getmCastor());
	}
}
