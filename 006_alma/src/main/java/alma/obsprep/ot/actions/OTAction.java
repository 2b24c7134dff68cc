package alma.obsprep.ot.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * An action of the tool's menus and tool bar. Its work is done by its performer; an action
 * without a performer is disabled.
 */
public class OTAction extends AbstractAction {

	private Runnable performer;

	/** The menu items and buttons that show this action. */
	private final List<JComponent> components = new ArrayList<JComponent>();

	public OTAction() {
		setEnabled(false);
	}

	public void setPerformer(Runnable performer) {
		this.performer = performer;
		setEnabled(performer != null);
	}

	public void addComponent(JComponent c) {
		components.add(c);
	}

	public void actionPerformed(ActionEvent e) {
		if (performer != null) performer.run();
	}
}
