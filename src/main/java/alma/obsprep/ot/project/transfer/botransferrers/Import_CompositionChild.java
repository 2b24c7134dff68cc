/*
 * Imports a dragged CompositionChild into a business object whose class matches one of the child's
 * declared parent types. The import deep-copies the dragged object, and for a COPY action on a
 * named object it renames the copy. It then asks the copy to add itself to the destination. No
 * code here changes or removes the dragged original.
 */
package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.util.MiscUtils;
import javax.swing.TransferHandler;

public class Import_CompositionChild implements Import {

	@Override
	public boolean responsibleFor(ImportOperation op) {
		if (op.dragBo instanceof CompositionChild) {
			CompositionChild cc = (CompositionChild)op.dragBo;
			// A destination that is not an IBusinessObject is rejected outright.
			if (op.destBo instanceof IBusinessObject) {
				// does the CC allow to be put into the dest?
				boolean ok=false;
				for(@SuppressWarnings("rawtypes") Class pc: cc.getParentTypes()) {
					// Matches when the destination's class is the parent type or a subtype of it.
					// An empty parent-type list leaves ok false.
					if (pc.isAssignableFrom(op.destBo.getClass())) ok=true;
				}
				return ok;
			}
		}
		return false;
	}

	@Override
	public String objectionAgainst(ImportOperation op) {
		// Imports of this kind raise no objection once a compatible parent is found.
		return null;
	}

	@Override
	public void performImport(ImportOperation op) {
		CompositionChild dragBo = (CompositionChild)op.dragBo;
		BusinessObject destBo = op.destBo;
		final int action = op.action;
		
		____debug(1,op,null);
		
		// do a copy and add the copy to dest
		CompositionChild copy = (CompositionChild)dragBo.deepCopy();
				
		____debug(2,op,copy);
		
		// if the out-going BO is Named, then let's change its name
		// by placing Copy of ..
		// action 1 is a copy
		if (action==TransferHandler.COPY && dragBo instanceof BOWithSpecificName) {
			// Example: for COPY, an original named "Target" gives a copy named "Copy of Target"; a
			// MOVE keeps the name unchanged.
			String oldName = ((BusinessObject)dragBo).getNameOrDefault();
			((BOWithSpecificName)copy).setName("Copy of "+oldName);
		}
		
		____debug(3,op,copy);

		// do the actual functionality: inter-parent setting/removing
		copy.addToParent(destBo);		

		____debug(4,op,copy);
		
	}
	
	Log.Logger logger = Log.logger(this);
	/**
	 * The step number selects one of four messages. The early return skips building those strings
	 * when debug logging is off.
	 */
	private void ____debug(int step, ImportOperation op, IBusinessObject copy) {
		if (!logger.debug()) return;
		if (step==1)logger.log(Log.DEBUG,"copying "+MiscUtils.packageClassnameHash(op.dragBo));
		if (step==2)logger.log(Log.DEBUG,"copied "+MiscUtils.packageClassnameHash(op.dragBo)+" as "+MiscUtils.packageClassnameHash(copy));
		if (step==3)logger.log(Log.DEBUG,"requesting "+MiscUtils.packageClassnameHash(copy)+" to add itself to new parent "+MiscUtils.packageClassnameHash(op.destBo));
		if (step==4)logger.log(Log.DEBUG,"done importing "+MiscUtils.packageClassnameHash(copy)+" to new parent "+MiscUtils.packageClassnameHash(op.destBo));
	}

}
