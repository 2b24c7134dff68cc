package alma.entity.xmlbinding.obsproposal;

/**
 * The identity of an ObsProposal document.
 */
public class ObsProposalEntityT extends alma.entities.commonentity.EntityT implements java.io.Serializable {

}
