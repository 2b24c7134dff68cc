/*
 * Adds row actions to a JTable. A double click on a row, or Enter while focus is in the table,
 * calls doAction. doAction sends one ActionEvent to each registered listener.
 */
package alma.obsprep.ot.gui.factory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableModel;

/**
 * A table whose rows can be acted on: a double click or Enter on a row tells the action
 * listeners, with the row's view index as the action command.
 */
public class Table extends JTable {

	private final EventListenerList actionListeners = new EventListenerList();

	public Table() {
		init();
	}

	public Table(TableModel model) {
		super(model);
		init();
	}

	private void init() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				// A click below the last row gives -1 and is ignored.
				if (e.getClickCount() == 2 && row >= 0) doAction(row);
			}
		});
		// Binding Enter in the table's own input map replaces the JTable default of moving the
		// selection to the next row.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "rowAction");
		getActionMap().put("rowAction", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (getSelectedRow() >= 0) doAction(getSelectedRow());
			}
		});
	}

	public void addActionListener(ActionListener l) {
		actionListeners.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListeners.remove(ActionListener.class, l);
	}

	/** Tells the action listeners that the row (a view index) is acted on. */
	public void doAction(int row) {
		// The command is the view row as text, such as "4"; listeners must convert it to a model
		// index themselves when the table is sorted.
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, Integer.toString(row));
		for (ActionListener l : actionListeners.getListeners(ActionListener.class)) {
			l.actionPerformed(e);
		}
	}
}
