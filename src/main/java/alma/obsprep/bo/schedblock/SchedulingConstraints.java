/*
 * Wraps a block's scheduling constraints binding object with its representative target, position
 * and receiver band. The target is held as an object and stored as a part id. It is resolved
 * through SchedBlock's part map only when the block is built from its binding object.
 */
package alma.obsprep.bo.schedblock;

import java.util.Map;

import alma.entity.xmlbinding.schedblock.SchedulingConstraintsT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.SkyCoordinates;

/**
 * The conditions under which a scheduling block is observed: its representative target, with the
 * target's position and receiver band.
 */
public class SchedulingConstraints extends BusinessObject {

	private final SchedulingConstraintsT castor;

	private Target representativeTarget;

	SchedulingConstraints(SchedulingConstraintsT castor, Map<String, BusinessObject> parts) {
		super(castor);
		this.castor = castor;
		// null when the binding object has no reference or the id names no part.
		representativeTarget = (Target) parts.get(castor.getRepresentativeTargetRef());
	}

	public Target getRepresentativeTarget() {
		return representativeTarget;
	}

	public void setRepresentativeTarget(Target target) {
		representativeTarget = target;
		// A null target throws NullPointerException after the field has already been set.
		castor.setRepresentativeTargetRef(target.getEntityPartId());
	}

	public void setRepresentativeCoordinates(SkyCoordinates coordinates) {
		// A null coordinates argument throws NullPointerException and leaves the binding object
		// unchanged.
		castor.setRepresentativeCoordinates(coordinates.deepCopy().getmCastor());
	}

	public String getRepresentativeReceiverBand() {
		return castor.getRepresentativeReceiverBand();
	}

	public void setRepresentativeReceiverBand(String receiverBand) {
		castor.setRepresentativeReceiverBand(receiverBand);
	}
}
