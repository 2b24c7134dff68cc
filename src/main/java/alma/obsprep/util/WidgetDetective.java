/*
 * Listens to mouse motion across the whole AWT toolkit. For each move over the given frame, it
 * writes the class and name of the component under the mouse, and of each container up to the
 * frame, into a text area in its own non-modal dialog. on() starts listening and shows the dialog;
 * closing the dialog stops it.
 */
package alma.obsprep.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Tells which widget of a window is under the mouse: its class and name, and those of the
 * containers that hold it. Shown in a window of its own while it is on.
 */
public class WidgetDetective implements AWTEventListener {

	private final JFrame frame;

	private final JDialog dialog;

	private final JTextArea text = new JTextArea(12, 50);

	public WidgetDetective(JFrame frame) {
		this.frame = frame;
		dialog = new JDialog(frame, "Widget Detective", false);
		text.setEditable(false);
		dialog.add(new JScrollPane(text));
		dialog.pack();
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				Toolkit.getDefaultToolkit().removeAWTEventListener(WidgetDetective.this);
			}
		});
	}

	public void on() {
		// Removing first keeps repeated on() calls from registering the listener twice.
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_MOTION_EVENT_MASK);
		dialog.setVisible(true);
	}

	public void eventDispatched(AWTEvent event) {
		Component c = ((MouseEvent) event).getComponent();
		// Components of other windows, including the detective's own dialog, are skipped, so
		// moving over the dialog does not overwrite the text.
		if (c == null || SwingUtilities.getWindowAncestor(c) != frame) return;
		StringBuilder s = new StringBuilder();
		// The innermost component comes first, and each container is indented two spaces further.
		// A component without a name shows as "null".
		for (String indent = ""; c != null && c != frame; c = c.getParent(), indent += "  ") {
			s.append(indent).append(c.getClass().getName()).append("  \"").append(c.getName()).append("\"\n");
		}
		text.setText(s.toString());
	}
}
