/*
 * Shows two labeled text fields, one for the user ID and one for the submission host. The host row
 * stays hidden until showAdvancedPreferences is called. Reading fills both fields from the
 * preferences. Writing stores the trimmed values, and when either differs from what was stored,
 * the heap's authenticator reads the preferences again.
 */
package alma.obsprep.ot.gui.preferences;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.PreferencesReadWrite;
import alma.obsprep.ot.gui.toplevel.UserAuthenticator;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Objects;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The user name for the submission host, and for advanced users the host itself.
 */
public class ConnectionPanel extends JPanel implements PreferencesReadWrite {

	private final ObservingToolController controller;

	private final JTextField username = new JTextField(20);

	private final JTextField host = new JTextField(20);

	/**
	 * Holds the host label and field so one call hides or shows them together.
	 */
	private final JPanel advanced = new JPanel(new GridLayout(1, 2));

	public ConnectionPanel(ObservingToolController controller) {
		super(new BorderLayout());
		this.controller = controller;
		JPanel form = new JPanel();
		form.setLayout(new BoxLayout(form, BoxLayout.Y_AXIS));
		JPanel user = new JPanel(new GridLayout(1, 2));
		user.add(new JLabel("ALMA ID"));
		user.add(username);
		username.setName("PrefDialog.username");
		advanced.add(new JLabel("Submission host"));
		advanced.add(host);
		host.setName("PrefDialog.host");
		form.add(user);
		form.add(advanced);
		add(form, BorderLayout.NORTH);
		// The host row starts hidden until showAdvancedPreferences is called.
		hideAdvancedPreferences();
	}

	@Override
	public void readPreferences(ObsToolUserPrefs prefs) {
		username.setText(prefs.getUserAuthenticationUsername());
		host.setText(prefs.getWebSubmissionHost());
	}

	/** A changed user or host is handed to the authenticator, which then forgets the password. */
	@Override
	public void writePreferences(ObsToolUserPrefs prefs) {
		String newUser = username.getText().trim();
		// A blank host is stored as null, not as an empty string.
		String newHost = host.getText().trim().isEmpty() ? null : host.getText().trim();
		// A stored null user compares as empty, so a blank field against no stored user counts as
		// unchanged; likewise a host of spaces against a stored null host.
		boolean changed = !Objects.equals(newUser, Objects.toString(prefs.getUserAuthenticationUsername(), ""))
				|| !Objects.equals(newHost, prefs.getWebSubmissionHost());
		prefs.setUserAuthenticationUsername(newUser);
		prefs.setWebSubmissionHost(newHost);
		UserAuthenticator ua = controller.heap().getUserAuthenticator();
		// The preferences are written before the authenticator reads them, so it sees the new user
		// and host; with no authenticator, nothing more happens.
		if (changed && ua != null) {
			ua.readPreferences(prefs);
		}
	}

	public void showAdvancedPreferences() {
		advanced.setVisible(true);
	}

	public void hideAdvancedPreferences() {
		advanced.setVisible(false);
	}
}
