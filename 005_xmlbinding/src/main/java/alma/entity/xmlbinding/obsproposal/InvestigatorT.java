package alma.entity.xmlbinding.obsproposal;

/**
 * An investigator of a proposal.
 */
public class InvestigatorT implements java.io.Serializable {

    private java.lang.String _fullName;

    private java.lang.String _userId;

    private java.lang.String _email;

    public java.lang.String getFullName()
    {
        return this._fullName;
    }

    public void setFullName(java.lang.String fullName)
    {
        this._fullName = fullName;
    }

    public java.lang.String getUserId()
    {
        return this._userId;
    }

    public void setUserId(java.lang.String userId)
    {
        this._userId = userId;
    }

    public java.lang.String getEmail()
    {
        return this._email;
    }

    public void setEmail(java.lang.String email)
    {
        this._email = email;
    }

}
