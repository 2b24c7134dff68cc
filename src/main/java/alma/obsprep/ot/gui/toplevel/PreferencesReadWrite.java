package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;

/**
 * A part of the tool that shows or keeps some of the user's preferences.
 */
public interface PreferencesReadWrite {

	/** Takes over the values of the preferences. */
	void readPreferences(ObsToolUserPrefs prefs);

	/** Writes its values into the preferences. */
	void writePreferences(ObsToolUserPrefs prefs);
}
