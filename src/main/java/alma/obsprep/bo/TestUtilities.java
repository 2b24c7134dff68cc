/*
 * Passes the component unchanged to EditorWithGridBagLayout.runTestApp and adds nothing of its
 * own.
 */
package alma.obsprep.bo;

import javax.swing.JComponent;

import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;

/**
 * Helps editors run on their own.
 */
public class TestUtilities {

	public static void runTestApp(JComponent component) {
		EditorWithGridBagLayout.runTestApp(component);
	}
}
