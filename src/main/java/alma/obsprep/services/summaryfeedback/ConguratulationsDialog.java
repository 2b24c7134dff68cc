/*
 * Shows a modal information dialog with the project's name and code, asking the user to quote the
 * code; it blocks until the user dismisses it.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ObsProject;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells the user that the project was submitted, and under which project code the archive keeps
 * it.
 */
public class ConguratulationsDialog {

	public static void showDialog(Component parent, ObsProject op) {
		JOptionPane.showMessageDialog(parent, "Congratulations, your project \"" + op.getProjectName()
				+ "\" has been submitted.\n\nIts project code is " + op.getCode()
				+ ".\nPlease quote this code in any correspondence about the project.", "Congratulations",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
