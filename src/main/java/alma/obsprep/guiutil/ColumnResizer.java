/*
 * Measures rendered header and cell sizes and sets only preferred widths, so the table's resize
 * mode still decides the final widths.
 */
package alma.obsprep.guiutil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sizes the columns of a table to their contents.
 */
public class ColumnResizer {

	/** Makes each column's preferred width that of its widest cell or header. */
	public static void adjustColumnPreferredWidths(JTable table) {
		for (int col = 0; col < table.getColumnCount(); col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			TableCellRenderer header = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
					: table.getTableHeader().getDefaultRenderer();
			// Row -1 stands for the header cell when the header renderer is asked for a component.
			int width = header.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col)
					.getPreferredSize().width;
			for (int row = 0; row < table.getRowCount(); row++) {
				// prepareRenderer fills the component with this cell's value, so its preferred
				// width follows the actual content. Every row is visited, so the cost grows with
				// rows times columns.
				Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				width = Math.max(width, c.getPreferredSize().width);
			}
			// Adds the gap between cells plus a 4-pixel margin so the widest content is not
			// clipped; for example, content 80 wide with spacing 1 gives a width of 85.
			column.setPreferredWidth(width + table.getIntercellSpacing().width + 4);
		}
	}
}
