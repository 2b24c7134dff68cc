/*
 * Carries one import request from the transfer handler to an importer; its fields are final, so
 * the importer sees the same request in all three of its calls.
 */
package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.IBusinessObject;

/**
 * An object to be put into another: the dragged (or pasted) object, its destination, and the
 * transfer action (javax.swing.TransferHandler.COPY or MOVE).
 */
public class ImportOperation {

	/**
	 * The object from the Transfer itself; after a cut it has already been taken out of its old
	 * parent.
	 */
	public final IBusinessObject dragBo;

	public final BusinessObject destBo;

	public final int action;

	public ImportOperation(IBusinessObject dragBo, BusinessObject destBo, int action) {
		this.dragBo = dragBo;
		this.destBo = destBo;
		this.action = action;
	}
}
