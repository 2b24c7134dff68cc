/*
 * Only constants: the string naming the Phase1Submitted state, with no behaviour.
 */
package alma.valuetypes;

/**
 * The states of a project's life cycle, as its status names them.
 */
public class Status {

	public static final String STATE_PHASE1SUBMITTED = "Phase1Submitted";
}
