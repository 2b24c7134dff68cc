package alma.obsprep.services.summaryfeedback;

/**
 * The fields of a proposal that the time allocation flags. No job builds it yet.
 */
public class ObsProposalTAFlagging {
}
