package alma.obsprep.services.summaryfeedback;

/**
 * The summary of the fields that the time allocation flags on a proposal. No job builds it yet.
 */
public class FeedbackSummaryTAFlagging {
}
