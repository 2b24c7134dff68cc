/*
 * Rules for putting one business object into another. The transfer handler calls them in three
 * steps: responsibleFor picks the rule, objectionAgainst may veto it, and performImport does the
 * work.
 */
package alma.obsprep.ot.project.transfer.botransferrers;

/**
 * A rule for putting a business object into another one, by drag-and-drop or paste. The transfer
 * handler asks the importers in turn for the first one responsible for an operation; its
 * objection, if any, refuses the operation.
 */
public interface Import {

	/**
	 * Only the first importer in the handler's list that answers true is used.
	 */
	boolean responsibleFor(ImportOperation op);

	/** @return why the operation must not be done, or null */
	String objectionAgainst(ImportOperation op);

	/**
	 * Called only after responsibleFor returned true and either no objection was given or
	 * protection was off.
	 */
	void performImport(ImportOperation op) throws Exception;
}
