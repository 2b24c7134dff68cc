/*
 * Keeps two session-wide registries in static maps. Each DialogId registers itself by id, so
 * describe can turn an id back into a user text, and hide records an answer under the id that
 * getHiddenAnswer then returns. Both maps are keyed by id, so a second DialogId with the same id
 * replaces the first in the known map and shares its hidden answer.
 */
package alma.obsprep.ot.gui.toplevel;

import java.util.Map;
import java.util.TreeMap;

/**
 * Names a message dialog that the user can hide with "Don't show again". A hidden dialog is
 * not shown any more; the answer the user gave when hiding it is given instead.
 */
public class DialogId {

	/** The hidden dialogs of this session, by id, with their answers. */
	private static final Map<String, Integer> hidden = new TreeMap<String, Integer>();

	/** Every dialog id created, by id. */
	private static final Map<String, DialogId> known = new TreeMap<String, DialogId>();

	private final String id;

	private final String description;

	public DialogId(String id) {
		// Without a description, the id itself is the text the user sees.
		this(id, id);
	}

	public DialogId(String id, String description) {
		this.id = id;
		this.description = description;
		known.put(id, this);
	}

	public String getId() {
		return id;
	}

	/** The answer of the hidden dialog, or null if it is shown. */
	public Integer getHiddenAnswer() {
		return hidden.get(id);
	}

	public void hide(int answer) {
		hidden.put(id, answer);
	}

	/** The hidden dialogs by id; changes to the map show or hide them. */
	public static Map<String, Integer> hiddenDialogs() {
		return hidden;
	}

	/** A text for the user: the description of a known id, else the id itself. */
	public static String describe(String id) {
		DialogId d = known.get(id);
		return d == null ? id : d.description;
	}
}
