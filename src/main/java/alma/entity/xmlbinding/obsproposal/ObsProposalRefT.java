package alma.entity.xmlbinding.obsproposal;

/**
 * A reference to an ObsProposal document.
 */
public class ObsProposalRefT extends alma.entities.commonentity.EntityRefT implements java.io.Serializable {

}
