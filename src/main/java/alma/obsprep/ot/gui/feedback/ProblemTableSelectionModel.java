/*
 * Allows one selected row of a problem table at a time, and works out the next row to visit when
 * stepping through problems, counting rows in the table model.
 */
package alma.obsprep.ot.gui.feedback;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

/**
 * Selects one problem of a problem table at a time, and steps through them in a cycle.
 */
public class ProblemTableSelectionModel extends DefaultListSelectionModel {

	private final ProblemTableModel model;

	public ProblemTableSelectionModel(ProblemTableModel model) {
		this.model = model;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * @return the row after (or before) the selected one, going round at the ends; with nothing
	 *         selected the first (or last) row; -1 for an empty table
	 */
	public int nextIndexInCycle(boolean forward) {
		int size = model.getSize();
		if (size == 0) return -1;
		int current = isSelectionEmpty() ? -1 : getLeadSelectionIndex();
		// Forward from the last of 5 rows (4) gives 0; with nothing selected, -1 + 1 gives 0.
		if (forward) return (current + 1) % size;
		// Going back from row 0, or with nothing selected, gives the last row.
		return current <= 0 ? size - 1 : current - 1;
	}
}
