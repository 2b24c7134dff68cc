/*
 * Opens a modeless dialog as soon as it is constructed, showing the message, a progress bar that
 * runs without end and a note line that can be changed; close disposes it. Because the dialog is
 * modeless, the constructor returns at once and the caller does its work meanwhile.
 */
package alma.obsprep.guiutil.mvc.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A small window that shows that work of unknown length is going on, until it is closed.
 */
public class IndeterminateProgressMonitor {

	private final JDialog dialog;

	/**
	 * Starts as a single space so that pack reserves the note's height before any note is set.
	 */
	private final JLabel note = new JLabel(" ");

	public IndeterminateProgressMonitor(Component parent, String message) {
		// The owner is the parent itself when it is a window, and otherwise the window that
		// contains it.
		dialog = new JDialog(parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent), message,
				ModalityType.MODELESS);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(message), BorderLayout.NORTH);
		panel.add(bar, BorderLayout.CENTER);
		panel.add(note, BorderLayout.SOUTH);
		dialog.add(panel);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}

	public void setNote(String text) {
		note.setText(text);
	}

	public void close() {
		dialog.dispose();
	}
}
