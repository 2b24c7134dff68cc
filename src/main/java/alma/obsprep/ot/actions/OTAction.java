/*
 * Swing action whose enabled state follows whether a Runnable performer is set, so the menus and
 * buttons built from it are greyed out until setPerformer gives a non-null job.
 */
package alma.obsprep.ot.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * An action of the tool's menus and tool bar. Its work is done by its performer; an action
 * without a performer is disabled.
 */
public class OTAction extends AbstractAction {

	private Runnable performer;

	public OTAction() {
		setEnabled(false);
	}

	public void setPerformer(Runnable performer) {
		this.performer = performer;
		// Setting null disables the action again.
		setEnabled(performer != null);
	}

	/** A menu item or button shows this action; Swing keeps it in step, so nothing is kept here. */
	public void addComponent(JComponent c) {
	}

	public void actionPerformed(ActionEvent e) {
		// The check covers direct calls, since the components of a disabled action do not fire it.
		if (performer != null) performer.run();
	}
}
