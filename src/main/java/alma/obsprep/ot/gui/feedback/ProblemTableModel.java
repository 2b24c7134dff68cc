/*
 * Holds a list of problems and serves it two ways: as a three-column Swing table model, and as a
 * ProblemListModel whose listeners hear of additions, clearing and compilation. Each change tells
 * the table first and the problem list listeners after.
 */
package alma.obsprep.ot.gui.feedback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.table.AbstractTableModel;

import alma.obsprep.ot.valdef.ProblemListEvent;
import alma.obsprep.ot.valdef.ProblemListListener;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.Problem;

/**
 * A problem list shown as a table: severity, description and suggestion of each problem.
 */
public class ProblemTableModel extends AbstractTableModel implements ProblemListModel {

	/**
	 * The severity column has a blank header.
	 */
	private static final String[] COLUMNS = { " ", "Description", "Suggestion" };

	private final List<Problem> problems = new ArrayList<Problem>();

	/**
	 * Copy-on-write lets a listener remove itself while being notified.
	 */
	private final List<ProblemListListener> listeners = new CopyOnWriteArrayList<ProblemListListener>();

	public void add(Problem problem) {
		problems.add(problem);
		// Only the new last row is announced; a problem added to an empty model is row 0.
		fireTableRowsInserted(problems.size() - 1, problems.size() - 1);
		fire(ProblemListEvent.ADDED);
	}

	public void clear() {
		problems.clear();
		fireTableDataChanged();
		fire(ProblemListEvent.REMOVED);
	}

	/**
	 * Changes no data and only sends COMPILED to the problem list listeners.
	 */
	public void compiled() {
		fire(ProblemListEvent.COMPILED);
	}

	private void fire(int type) {
		ProblemListEvent e = new ProblemListEvent(this, type);
		for (ProblemListListener l : listeners) {
			l.problemListChanged(e);
		}
	}

	public int getSize() {
		return problems.size();
	}

	public Problem getProblemAt(int index) {
		return problems.get(index);
	}

	public void addProblemListListener(ProblemListListener l) {
		listeners.add(l);
	}

	public void removeProblemListListener(ProblemListListener l) {
		listeners.remove(l);
	}

	public int getRowCount() {
		return problems.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return String.class;
	}

	public Object getValueAt(int row, int column) {
		Problem p = problems.get(row);
		// Any column past 1 gives the suggestion.
		return column == 0 ? p.getSeverity() : column == 1 ? p.getDescription() : p.getSuggestion();
	}
}
