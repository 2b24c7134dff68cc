/*
 * Equality is Object's identity, so two FieldIDs with the same name are different keys in an
 * Editor's widget map; the name only affects toString.
 */
package alma.obsprep.guiutil.mvc;

/**
 * Names one field of a Model and the widget of an Editor that shows it. Each FieldID is a field
 * of its own; the name only labels it.
 */
public class FieldID {

	private final String name;

	public FieldID() {
		this(null);
	}

	public FieldID(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name != null ? name : super.toString();
	}
}
