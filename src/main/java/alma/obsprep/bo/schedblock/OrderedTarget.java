/*
 * Wraps an ordered-target binding object and holds the Target it refers to. The reference is
 * stored as the target's part id and resolved from SchedBlock's part map when the object is built.
 */
package alma.obsprep.bo.schedblock;

import java.util.Collections;
import java.util.Map;

import alma.entity.xmlbinding.schedblock.OrderedTargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A target of an observing group at its place in the group.
 */
public class OrderedTarget extends BusinessObject {

	private final OrderedTargetT castor;

	private Target target;

	OrderedTarget(OrderedTargetT castor, Map<String, BusinessObject> parts) {
		super(castor);
		this.castor = castor;
		// null when the reference is not in parts, which is always the case for an object made by
		// createOrderedTarget.
		target = (Target) parts.get(castor.getTargetRef());
	}

	public static OrderedTarget createOrderedTarget() {
		return new OrderedTarget(new OrderedTargetT(), Collections.<String, BusinessObject>emptyMap());
	}

	public Target getTarget() {
		return target;
	}

	public void setTarget(Target target) {
		this.target = target;
		// The part id is what is kept in the binding object. A null target throws
		// NullPointerException after the field has already been set.
		castor.setTargetRef(target.getEntityPartId());
	}

	public void setIndex(int index) {
		castor.setIndex(index);
	}

	@Override
	public String getNameOrDefault() {
		// Without a target, falls back to the default naming of the superclass.
		return target == null ? super.getNameOrDefault() : target.getNameOrDefault();
	}
}
