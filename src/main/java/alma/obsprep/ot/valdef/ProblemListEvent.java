/*
 * Sent by a ProblemListModel to its listeners, with the model as source and an int type that
 * listeners compare with COMPILED, ADDED or REMOVED.
 */
package alma.obsprep.ot.valdef;

import java.util.EventObject;

/**
 * Tells the listeners of a problem list what changed in it.
 */
public class ProblemListEvent extends EventObject {

	/** The list is complete: a validation has ended. */
	public static final int COMPILED = 1062;

	public static final int ADDED = 1064;

	public static final int REMOVED = 1065;

	private final int type;

	public ProblemListEvent(ProblemListModel source, int type) {
		super(source);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
