/*
 * The list that validations write into: ValidatorSet clears it, validators add to it, and compiled
 * tells listeners it is done; problems are read by index from 0 to getSize() - 1.
 */
package alma.obsprep.ot.valdef;

import alma.obsprep.problems.Problem;

/**
 * A list of problems, such as a validation finds, that tells its listeners of its changes.
 */
public interface ProblemListModel {

	void add(Problem problem);

	/** Removes all problems. */
	void clear();

	/** Tells the listeners that the list is complete. */
	void compiled();

	int getSize();

	Problem getProblemAt(int index);

	void addProblemListListener(ProblemListListener l);

	void removeProblemListListener(ProblemListListener l);
}
