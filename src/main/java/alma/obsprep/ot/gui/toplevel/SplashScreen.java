/*
 * Builds an undecorated startup window with a large bold title under an image and a status line
 * that callers update through setWorkText while startup runs.
 */
package alma.obsprep.ot.gui.toplevel;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import alma.obsprep.ot.gui.resources.Icons;

/**
 * The window shown while the tool starts: its image and title, and the work being done.
 */
public class SplashScreen extends JWindow {

	private final JLabel work;

	public SplashScreen(String imageName, String title, String workToDo) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createLineBorder(GuiFactory.COLOR_HEADLINE_BACKGROUND, 3));
		JLabel label = new JLabel(title, Icons.getIcon(imageName), SwingConstants.CENTER);
		label.setHorizontalTextPosition(SwingConstants.CENTER);
		label.setVerticalTextPosition(SwingConstants.BOTTOM);
		label.setFont(label.getFont().deriveFont(Font.BOLD, 18f));
		// A single space rather than an empty text keeps the status line's height, so pack sizes
		// the window for later work texts.
		work = new JLabel(workToDo == null ? " " : workToDo, SwingConstants.CENTER);
		panel.add(label, BorderLayout.CENTER);
		panel.add(work, BorderLayout.SOUTH);
		setContentPane(panel);
		pack();
		// A null component centres the window on the screen; this must follow pack so the final
		// size is known.
		setLocationRelativeTo(null);
	}

	public void setWorkText(String text) {
		work.setText(text);
	}
}
