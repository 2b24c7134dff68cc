/*
 * Adds nothing to ProblemTableModel except a fixed serial version, giving the table model a type
 * in the validation package.
 */
package alma.obsprep.ot.valdef;

import alma.obsprep.ot.gui.feedback.ProblemTableModel;

/**
 * A list of problems, such as a summary finds; it shows as a table too.
 */
public class DefaultProblemListModel extends ProblemTableModel {

	private static final long serialVersionUID = 1L;
}
