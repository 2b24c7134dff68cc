/*
 * A dialog that queries the repository through the main window's remote helper, which runs the
 * request in the background and fills a read-only table with the rows it returns. Retrieve and
 * Delete both act on the first column of the selected row, the project code. Retrieve hides the
 * dialog and hands the code to the window. Delete asks for confirmation, deletes remotely and then
 * repeats the search, so the table lists what is left in the archive.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.ot.persistence.IProjectRepository;
import alma.obsprep.util.GUIUtilities;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Searches the archive for the projects of a PI, or of a project name, and lists them; the one
 * chosen is retrieved into the main window, or deleted from the archive.
 */
class FindProjectDialog extends GuiFactory.Dialog {

	/** The search types of query2, by their number. */
	private static final String[] SEARCH_TYPES = { "PI", "Project name" };

	/** The fields of a row that query2 gives, the project code first. */
	private static final String[] COLUMNS = { "Project code", "Project name", "PI", "Submitted" };

	private final JComboBox<String> type = new JComboBox<String>(SEARCH_TYPES);

	private final JTextField text = new JTextField(20);

	/**
	 * No cell is ever editable, so the table only shows what query2 returned.
	 */
	private final DefaultTableModel rows = new DefaultTableModel(COLUMNS, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	private final JTable table = new JTable(rows);

	private final ObservingToolGui gui;

	private final IProjectRepository repository;

	FindProjectDialog(ObservingToolGui gui, IProjectRepository repository) {
		this.gui = gui;
		this.repository = repository;
		setTitle("Find Projects in the Archive");
		JButton search = new JButton("Search");
		search.addActionListener(e -> search());
		JButton retrieve = new JButton("Retrieve");
		retrieve.addActionListener(e -> {
			// With no row selected there is no code to act on, so the button does nothing.
			if (table.getSelectedRow() < 0) return;
			setVisible(false);
			gui.retrieve(selectedCode());
		});
		JButton delete = new JButton("Delete");
		delete.addActionListener(e -> {
			if (table.getSelectedRow() < 0) return;
			String code = selectedCode();
			if (GUIUtilities.confirm(null, "Delete the project " + code + " from the archive?")) {
				// The deletion returns null only because remote needs a result; its follow-up
				// reruns the current search.
				gui.remote("Deleting Project...", () -> {
					repository.delete(code);
					return null;
				}, none -> search());
			}
		});
		JPanel criteria = new JPanel();
		criteria.add(new JLabel("Search by"));
		criteria.add(type);
		criteria.add(text);
		criteria.add(search);
		JPanel buttons = new JPanel();
		buttons.add(retrieve);
		buttons.add(delete);
		add(criteria, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setDefaultButton(search);
		pack();
		setLocationRelativeTo(getOwner());
	}

	private String selectedCode() {
		// Column 0 holds the project code, because COLUMNS lists it first.
		return (String) rows.getValueAt(table.getSelectedRow(), 0);
	}

	/** Lists the projects found, case-insensitively, whose PI or name contains the text. */
	private void search() {
		// The combo box index is the search type number: 0 for PI, 1 for project name. The table
		// is emptied only when results arrive, so after a failed search the old rows remain.
		gui.remote("Searching the Archive...", () -> repository.query2(type.getSelectedIndex(), text.getText(), false,
				true, null), found -> {
					rows.setRowCount(0);
					for (String[] row : found) rows.addRow(row);
				});
	}
}
