/*
 * Shows a TreeTableModel in a JTable. A hidden JTree decides which nodes are the visible rows, and
 * that tree is painted, shifted, into each first-column cell. The table model asks the tree for
 * its row count and each row's node, and the tree's expansion events tell the table to reload.
 * Presses in the first column open or close nodes through the tree.
 */
package alma.obsprep.ot.gui.bott;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * A table whose first column is a tree: each row is a visible node of the tree, and the other
 * columns show values of that node. A click on a node's handle, or a double click, opens or
 * closes it.
 */
public class JTreeTable extends JTable {

	/** A tree with columns. */
	public interface TreeTableModel extends TreeModel {
		int getColumnCount();

		String getColumnName(int column);

		Object getValueAt(Object node, int column);
	}

	private final Renderer tree;

	public JTreeTable(final TreeTableModel model) {
		tree = new Renderer(model);
		tree.setRootVisible(true);
		// Tree and table rows must share one height, or the shifted painting would not line up
		// with the table rows.
		tree.setRowHeight(getRowHeight());
		final AbstractTableModel rows = new AbstractTableModel() {
			public int getRowCount() {
				return tree.getRowCount();
			}

			public int getColumnCount() {
				return model.getColumnCount();
			}

			@Override
			public String getColumnName(int column) {
				return model.getColumnName(column);
			}

			public Object getValueAt(int row, int column) {
				// Table rows are tree rows, with the root as row 0 since it is visible.
				Object node = tree.getPathForRow(row).getLastPathComponent();
				return column == 0 ? node : model.getValueAt(node, column);
			}
		};
		setModel(rows);
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent e) {
				// Expanding or collapsing changes which node sits on which row, so the whole table
				// is reloaded.
				rows.fireTableDataChanged();
			}

			public void treeCollapsed(TreeExpansionEvent e) {
				rows.fireTableDataChanged();
			}
		});
		getColumnModel().getColumn(0).setCellRenderer(tree);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				if (row < 0 || columnAtPoint(e.getPoint()) != 0) return;
				// A click on the handle left of the node, or a double click, opens or closes it.
				int x = e.getX() - getCellRect(row, 0, true).x;
				if (x < tree.getRowBounds(row).x || e.getClickCount() == 2) {
					if (tree.isExpanded(row)) tree.collapseRow(row); else tree.expandRow(row);
				}
			}
		});
	}

	/** The tree, painted one row at a time into the first column. */
	private class Renderer extends JTree implements TableCellRenderer {

		private int visibleRow;

		Renderer(TreeModel model) {
			super(model);
		}

		/**
		 * The tree is always as tall as the whole table and starts at its top, so any row can be
		 * painted from one full-height tree.
		 */
		@Override
		public void setBounds(int x, int y, int w, int h) {
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		@Override
		public void paint(Graphics g) {
			// Shifting up by row index times row height brings that row into the cell; row 3 at
			// height 16 draws the tree 48 pixels higher.
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			// One tree serves every cell, so the row stored here is the one painted by the paint
			// call that follows.
			visibleRow = row;
			return this;
		}
	}
}
