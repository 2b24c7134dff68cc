/*
 * A JScrollPane whose bars move 16 pixels per wheel notch or arrow click, both vertically and
 * horizontally.
 */
package alma.obsprep.ot.gui.factory;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * A scroll pane that the mouse wheel scrolls faster than a plain one.
 */
public class ScrollPane extends JScrollPane {

	public ScrollPane(JComponent view) {
		super(view);
		getVerticalScrollBar().setUnitIncrement(16);
		getHorizontalScrollBar().setUnitIncrement(16);
	}
}
