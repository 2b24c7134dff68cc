package alma.entity.xmlbinding.obsproposal;

/**
 * An investigator of a proposal.
 */
public class InvestigatorT implements java.io.Serializable {

    private java.lang.String _fullName;

    public java.lang.String getFullName()
    {
        return this._fullName;
    }

    public void setFullName(java.lang.String fullName)
    {
        this._fullName = fullName;
    }

}
