/*
 * Turns on word-boundary line wrapping and an etched border in the constructor; everything else
 * keeps JTextArea's defaults.
 */
package alma.obsprep.guiutil.mvc.widgets;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/**
 * A framed text area for free text, wrapping its lines at words.
 */
public class OTBasicTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	public OTBasicTextArea() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setBorder(BorderFactory.createEtchedBorder());
	}
}
