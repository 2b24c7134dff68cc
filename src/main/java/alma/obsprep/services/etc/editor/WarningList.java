/*
 * Lets validators report warnings keyed by field to whichever container collects them.
 */
package alma.obsprep.services.etc.editor;

/**
 * A list of warnings, one message per key.
 */
public interface WarningList {

	/** Adds the warning, or replaces the one under the same key. */
	void addWarningToList(String key, String warning);

	/**
	 * Removes the warning stored under the key.
	 */
	void clearWarnings(String key);
}
