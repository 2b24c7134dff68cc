/*
 * Gives a summary page its object and the problems its collection met, as FeedbackSummaryWindow
 * reads them.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.valdef.ProblemListModel;

/**
 * What a summary page shows: the figures collected about one business object, and the problems
 * met collecting them.
 */
public interface SummaryDocument {

	BusinessObject getUserObject();

	ProblemListModel getProblems();
}
