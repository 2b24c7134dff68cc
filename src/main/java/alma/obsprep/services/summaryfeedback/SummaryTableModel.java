/*
 * Base of the summary tables: a fixed list of column names, set once, and a document the subclass
 * reads its rows from. Subclasses supply the row count and cell values, and often treat a null
 * document as no rows or empty cells.
 */
package alma.obsprep.services.summaryfeedback;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of a part of a summary document, in named columns.
 */
public abstract class SummaryTableModel<D> extends AbstractTableModel {

	private final String[] columns;

	/**
	 * Null until setDocument is called, which is why subclasses check it before reading rows.
	 */
	protected D document;

	protected SummaryTableModel(String... columns) {
		this.columns = columns;
	}

	public void setDocument(D document) {
		this.document = document;
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int column) {
		return columns[column];
	}
}
