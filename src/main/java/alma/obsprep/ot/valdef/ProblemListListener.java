/*
 * Callback that a ProblemListModel calls with an event naming the list and the kind of change.
 */
package alma.obsprep.ot.valdef;

/**
 * Told of the changes of a problem list.
 */
public interface ProblemListListener {

	void problemListChanged(ProblemListEvent pEvent);
}
