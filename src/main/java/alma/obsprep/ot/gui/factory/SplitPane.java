/*
 * A JSplitPane with continuous layout on, so both sides are laid out again as the divider moves.
 */
package alma.obsprep.ot.gui.factory;

import javax.swing.JSplitPane;

/**
 * A split pane that lays out its sides while its divider is dragged.
 */
public class SplitPane extends JSplitPane {

	public SplitPane(int orientation) {
		super(orientation);
		setContinuousLayout(true);
	}
}
