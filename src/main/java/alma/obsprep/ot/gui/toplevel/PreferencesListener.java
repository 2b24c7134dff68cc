/*
 * Receives the user's preferences, passed whole, each time they change.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;

/**
 * Told whenever the user's preferences have changed.
 */
public interface PreferencesListener {

	void handlePreferencesChanged(ObsToolUserPrefs prefs);
}
