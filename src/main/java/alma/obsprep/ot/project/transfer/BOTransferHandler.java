/*
 * Moves and copies business objects within and between project trees, by drag-and-drop and by
 * clipboard cut, copy and paste. createTransferable wraps the selected object in a Transfer.
 * importData finds the destination and passes the object to importInto, which runs the first
 * responsible Import, unless that importer objects, and reports the new child through the changed
 * callback. exportDone records the action in the Transfer for a later paste, and for a move it
 * takes the object out of its old parent.
 */
package alma.obsprep.ot.project.transfer;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.transfer.botransferrers.Import;
import alma.obsprep.ot.project.transfer.botransferrers.ImportOperation;
import alma.obsprep.ot.project.transfer.botransferrers.Import_CompositionChild;
import alma.obsprep.ot.project.transfer.botransferrers.Import_SchedBlock_to_ObsUnitSet;
import alma.obsprep.util.BusinessObjects;
import alma.obsprep.util.GUIUtilities;

/**
 * Moves and copies the objects of the project trees, by drag-and-drop and by cut, copy and paste.
 * An object goes into another as the first importer responsible for the two says, unless that
 * importer objects; a move takes the object out of its old parent afterwards.
 */
public class BOTransferHandler extends TransferHandler {

	/**
	 * A local-JVM flavor bound to the Transfer class, so canImport accepts only transfers made by
	 * this handler.
	 */
	private static final DataFlavor FLAVOR;
	static {
		try {
			FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + Transfer.class.getName());
		} catch (ClassNotFoundException e) {
			// Building the flavor looks up the class by name; a failure here makes the class fail
			// to initialize instead of leaving FLAVOR unset.
			throw new ExceptionInInitializerError(e);
		}
	}

	/** The importers, the more particular first. */
	private final List<Import> importers = Arrays.asList(new Import_SchedBlock_to_ObsUnitSet(),
			new Import_CompositionChild());

	/** Whether objections are not heard (Tool > Disable OUS Composition Protection). */
	private final BooleanSupplier protectionDisabled;

	/** Shows a change of the objects: it is given the object to select, or null. */
	private final Consumer<BusinessObject> changed;

	/**
	 * protectionDisabled is asked on every import, so a change to the setting takes effect without
	 * a new handler.
	 */
	public BOTransferHandler(BooleanSupplier protectionDisabled, Consumer<BusinessObject> changed) {
		this.protectionDisabled = protectionDisabled;
		this.changed = changed;
	}

	/** An object on its way, with the action that put it on the clipboard. */
	private static class Transfer implements Transferable {

		/**
		 * The very object from the tree; wrapping it makes no copy.
		 */
		final CompositionChild bo;

		/**
		 * Stays COPY until exportDone stores the real action; a paste reads it to decide between
		 * copy and move.
		 */
		int action = COPY;

		Transfer(CompositionChild bo) {
			this.bo = bo;
		}

		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { FLAVOR };
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return FLAVOR.equals(flavor);
		}

		public Object getTransferData(DataFlavor flavor) {
			// Returns the Transfer itself for any flavor asked, so readers get both bo and action
			// from it.
			return this;
		}
	}

	/** The clipboard, which the trees' own keys for cut, copy and paste use too. */
	private static Clipboard clipboard() {
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	public void cut(ProjectTree tree) {
		// Swing's exportToClipboard calls exportDone straight after setting the clipboard, so a
		// cut takes the object out of its parent at once and the Transfer keeps MOVE for the later
		// paste.
		exportToClipboard(tree, clipboard(), MOVE);
	}

	public void copy(ProjectTree tree) {
		exportToClipboard(tree, clipboard(), COPY);
	}

	public void paste(ProjectTree tree) {
		// The clipboard may hold any data; canImport, called from importData, refuses other
		// flavors.
		Transferable t = clipboard().getContents(null);
		// A TransferSupport built this way is not a drop, so importData uses the tree's selection
		// as the destination.
		if (t != null) importData(new TransferSupport(tree, t));
	}

	@Override
	public int getSourceActions(JComponent c) {
		return COPY_OR_MOVE;
	}

	/** The selected object, unless it is the root of its tree or cannot be put elsewhere. */
	@Override
	protected Transferable createTransferable(JComponent c) {
		ProjectTree tree = (ProjectTree) c;
		BusinessObject bo = tree.getSelectedObject();
		// Returning null means Swing exports nothing, neither for a drag nor to the clipboard.
		return bo instanceof CompositionChild && bo != tree.getRoot() ? new Transfer((CompositionChild) bo) : null;
	}

	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		// Null when createTransferable refused, so there is nothing to record or remove.
		if (data == null) return;
		Transfer t = (Transfer) data;
		// Recorded for every action, so a later paste knows whether a cut or a copy put the object
		// there.
		t.action = action;
		if (action == MOVE) {
			// For a drag, Swing calls exportDone once the drop has been handled, so the object has
			// already gone into its new parent when it leaves the old one.
			t.bo.removeFromParent();
			// Null: after the removal there is no particular object to select.
			changed.accept(null);
		}
	}

	/** A drop goes onto an object that is not the dragged one or inside it. */
	@Override
	public boolean canImport(TransferSupport support) {
		if (!support.isDataFlavorSupported(FLAVOR)) return false;
		// A paste is accepted whenever the flavor fits; its destination is checked in importData.
		if (!support.isDrop()) return true;
		JTree.DropLocation drop = (JTree.DropLocation) support.getDropLocation();
		// A drop outside every row has no path.
		if (drop.getPath() == null) return false;
		try {
			Object bo = transfer(support).bo;
			// Walks up from the drop target through its parents; meeting the dragged object means
			// the target is that object or lies inside it, so dropping a set onto one of its own
			// scheduling blocks is refused.
			for (Object p = drop.getPath().getLastPathComponent(); p != null; p = ((BusinessObject) p).getParent()) {
				if (p == bo) return false;
			}
		} catch (Exception e) {
			// Any failure while reading the transfer refuses the drop, and the exception does not
			// escape into the drag machinery.
			return false;
		}
		return true;
	}

	private static Transfer transfer(TransferSupport support) throws Exception {
		return (Transfer) support.getTransferable().getTransferData(FLAVOR);
	}

	/** Puts the dragged or pasted object into the object dropped on, or the selected one. */
	@Override
	public boolean importData(TransferSupport support) {
		// Checked again here because paste calls importData directly, without Swing calling
		// canImport first.
		if (!canImport(support)) return false;
		BusinessObject dest = support.isDrop()
				? (BusinessObject) ((JTree.DropLocation) support.getDropLocation()).getPath().getLastPathComponent()
				: ((ProjectTree) support.getComponent()).getSelectedObject();
		if (dest == null) return false;
		try {
			Transfer t = transfer(support);
			// A drop uses the action the user dropped with; a paste uses the action recorded at
			// cut or copy time.
			return importInto(t.bo, dest, support.isDrop() ? support.getDropAction() : t.action) != null;
		} catch (Exception e) {
			// Failures from reading the transfer or from the importer become a warning, not an
			// exception.
			refuse("The object cannot be put into " + dest.getNameOrDefault() + ": " + e);
			return false;
		}
	}

	/**
	 * Puts the object into the destination as the first importer responsible for them does, unless
	 * it objects.
	 *
	 * @param action COPY or MOVE
	 * @return the new child of the destination, or null if the object was refused
	 */
	public BusinessObject importInto(IBusinessObject bo, BusinessObject dest, int action) throws Exception {
		ImportOperation op = new ImportOperation(bo, dest, action);
		for (Import importer : importers) {
			// Only the first responsible importer is used: both outcomes below return, so later
			// importers are never asked.
			if (!importer.responsibleFor(op)) continue;
			// With protection disabled, the importer is never asked for an objection.
			String objection = protectionDisabled.getAsBoolean() ? null : importer.objectionAgainst(op);
			if (objection != null) {
				refuse(objection);
				return null;
			}
			// The new child is found as the first of dest's properties that was not there before
			// the import: if dest held [a, b] before and [a, b, c] after, c is returned.
			List<BusinessObject> before = BusinessObjects.properties(dest);
			importer.performImport(op);
			List<BusinessObject> added = BusinessObjects.properties(dest);
			added.removeAll(before);
			// If no new property appears, dest itself is passed on and returned, so an import that
			// was done never returns null.
			BusinessObject child = added.isEmpty() ? dest : added.get(0);
			changed.accept(child);
			return child;
		}
		// Reached only when no importer is responsible; bo is cast to BusinessObject to get its
		// name.
		refuse(((BusinessObject) bo).getNameOrDefault() + " cannot be put into " + dest.getNameOrDefault() + ".");
		return null;
	}

	/** Tells the user why an object was not put where it was meant to go. */
	protected void refuse(String message) {
		// Deferred with invokeLater, so the modal warning opens after the transfer call has
		// returned.
		SwingUtilities.invokeLater(() -> GUIUtilities.warning(null, message));
	}
}
