/*
 * Keeps one optional time allocation breakdown for a proposal, stored and handed back by plain
 * field access with no copying or checks.
 */
package alma.entity.xmlbinding.obsproposal;

/**
 * What the tool works out about a proposal for its reviewers.
 */
public class ProposalFeedbackT implements java.io.Serializable {

    /**
     * Null until the setter runs, and the getter returns the same object, so changes made through
     * it show up here.
     */
    private alma.entity.xmlbinding.obsproposal.TimeAllocationBreakdownT _timeAllocationBreakdown;

    public alma.entity.xmlbinding.obsproposal.TimeAllocationBreakdownT getTimeAllocationBreakdown()
    {
        return this._timeAllocationBreakdown;
    }

    public void setTimeAllocationBreakdown(alma.entity.xmlbinding.obsproposal.TimeAllocationBreakdownT timeAllocationBreakdown)
    {
        this._timeAllocationBreakdown = timeAllocationBreakdown;
    }

}
