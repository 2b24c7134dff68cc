/*
 * A plain JTextArea subclass that adds only its own type.
 */
package alma.obsprep.guiutil.mvc.widgets;

import javax.swing.JTextArea;

/**
 * A text area of the tool.
 */
public class OTJTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;
}
