/*
 * Searches the user database and turns the users chosen into investigators. showDialog builds a
 * modal dialog and blocks in setVisible until Use or Cancel hides it. A search validates the
 * query, disables the dialog, creates a progress monitor and runs a database task given this
 * dialog. setUsers fills both the users list and the table, with one row per user in the same
 * order. That shared order lets Use map each selected row back to its User.
 */
package alma.obsprep.ot.editors.investigator;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.guiutil.mvc.widgets.IndeterminateProgressMonitor;
import alma.obsprep.ot.editors.investigator.tasks.InvestigatorDatabaseTask;
import alma.obsprep.ot.editors.investigator.tasks.InvestigatorDatabaseTaskFactory;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.userdb.EmailAddress;
import alma.obsprep.ot.userdb.User;
import alma.obsprep.util.GUIUtilities;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Searches the user database by email, name or ALMA ID (several separated by commas), lists the
 * users found and gives the chosen ones as investigators.
 */
public class InvestigatorSearchDialog extends GuiFactory.Dialog {

	/**
	 * The order of these headers must match the order of the values in the rows that setUsers
	 * adds.
	 */
	private static final String[] COLUMNS = { "Name", "Email", "ALMA ID", "Institution" };

	private final JComboBox<InvestigatorDatabaseTaskFactory.TYPE> searchBy =
			new JComboBox<InvestigatorDatabaseTaskFactory.TYPE>(InvestigatorDatabaseTaskFactory.TYPE.values());

	private final JTextField query = new JTextField(30);

	/**
	 * Cells are read-only, so a double click selects a row instead of starting an edit.
	 */
	private final DefaultTableModel found = new DefaultTableModel(COLUMNS, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	private final JTable table = new JTable(found);

	/**
	 * This list is parallel to the model rows of found: the model row index n is users.get(n).
	 */
	private List<User> users = new ArrayList<User>();

	/**
	 * Only the Use button fills this list, so it stays empty when the dialog is cancelled or
	 * closed.
	 */
	private final List<Investigator> chosen = new ArrayList<Investigator>();

	/**
	 * A new monitor is made on each search and is reachable through getProgressMonitor; it is null
	 * before the first search.
	 */
	private IndeterminateProgressMonitor progressMonitor;

	/**
	 * Shows the dialog and waits until it is closed.
	 *
	 * @param multipleSelection whether several users can be chosen
	 * @param useText the text of the button that takes the chosen users
	 * @return the chosen users as investigators; empty if the dialog was cancelled
	 */
	public static List<Investigator> showDialog(boolean multipleSelection, String useText) {
		InvestigatorSearchDialog dialog = new InvestigatorSearchDialog(multipleSelection, useText);
		// Because the dialog is modal, this call returns only after Use or Cancel hides the
		// dialog.
		dialog.setVisible(true);
		dialog.dispose();
		return dialog.chosen;
	}

	private InvestigatorSearchDialog(boolean multipleSelection, String useText) {
		setTitle("Search the ALMA user database");
		setModal(true);
		setName("InvestigatorSearchDialog");
		searchBy.setName("InvestigatorSearchDialog.searchBy");
		query.setName("InvestigatorSearchDialog.query");
		table.setName("InvestigatorSearchDialog.users");
		// In single selection, Use yields at most one investigator.
		table.setSelectionMode(multipleSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
		JButton search = new JButton("Search");
		search.setName("InvestigatorSearchDialog.search");
		search.addActionListener(e -> search());
		// Pressing Enter in the query field searches, just as the button does.
		query.addActionListener(e -> search());
		JButton use = new JButton(useText);
		use.setName("InvestigatorSearchDialog.use");
		use.addActionListener(e -> {
			for (int row : table.getSelectedRows()) {
				// The view row is converted to a model row, so the index into users stays right
				// even if the table is ever sorted.
				chosen.add(investigator(users.get(table.convertRowIndexToModel(row))));
			}
			// Hiding the dialog ends the modal wait in showDialog.
			setVisible(false);
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> setVisible(false));

		JPanel top = new JPanel();
		top.add(searchBy);
		top.add(query);
		top.add(search);
		JPanel bottom = new JPanel();
		bottom.add(use);
		bottom.add(cancel);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		pack();
	}

	/** Starts the search in the background; an email that is not valid is refused at once. */
	private void search() {
		InvestigatorDatabaseTaskFactory.TYPE type = (InvestigatorDatabaseTaskFactory.TYPE) searchBy.getSelectedItem();
		String text = query.getText();
		// A blank query starts no task and shows no warning.
		if (text.trim().isEmpty()) {
			return;
		}
		if (type == InvestigatorDatabaseTaskFactory.TYPE.EMAIL) {
			for (String address : text.split(",")) {
				if (!EmailAddress.isValidText(address)) {
					GUIUtilities.warning(null, "\"" + address + "\" is not a valid email address.");
					return;
				}
			}
		}
		InvestigatorDatabaseTask task = InvestigatorDatabaseTaskFactory.createInvestigatorDatabaseTask(type, this);
		task.setInput(text);
		// The dialog stays disabled while the task runs, so a second search cannot start over the
		// first.
		setEnabled(false);
		progressMonitor = new IndeterminateProgressMonitor(this, "Searching the user database...");
		task.execute();
	}

	public IndeterminateProgressMonitor getProgressMonitor() {
		return progressMonitor;
	}

	/** Lists the users found. */
	public void setUsers(List<User> users) {
		this.users = users;
		// Old rows are cleared first, so the table shows only the latest result, in the same order
		// as the new users list.
		found.setRowCount(0);
		for (User u : users) {
			found.addRow(new Object[] { u.getFullName(), u.getEmail(), u.getUid(), u.getAffiliation() });
		}
	}

	/**
	 * The investigator is built on a fresh InvestigatorT and copies only the UID, full name and
	 * email; the affiliation shown in the table is not carried over.
	 */
	private static Investigator investigator(User user) {
		Investigator investigator = new Investigator(new InvestigatorT());
		investigator.setUserId(user.getUid());
		investigator.setFullName(user.getFullName());
		investigator.setEMail(user.getEmail());
		return investigator;
	}
}
