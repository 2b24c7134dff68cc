/*
 * Serializable bean of one investigator's name, user id, contact strings, organisation and
 * associated executive. ObsProposal uses it both for the principal investigator and for each
 * co-investigator. Every value is a plain string, stored as given.
 */
package alma.entity.xmlbinding.obsproposal;

/**
 * An investigator of a proposal.
 */
public class InvestigatorT implements java.io.Serializable {

    /**
     * Unlike the other fields, which start null, this starts as an empty string, so getFullName
     * gives a non-null value until setFullName is handed null.
     */
    private java.lang.String _fullName = "";

    private java.lang.String _userId;

    private java.lang.String _email;

    private java.lang.String _telephone;

    private java.lang.String _mobile;

    private java.lang.String _organisation;

    private java.lang.String _associatedExec;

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
        // Nothing here links this id to the other fields or checks that it is unique.
        this._userId = userId;
    }

    public java.lang.String getEmail()
    {
        return this._email;
    }

    public void setEmail(java.lang.String email)
    {
        // Stored without any format check.
        this._email = email;
    }

    public java.lang.String getTelephone()
    {
        return this._telephone;
    }

    public void setTelephone(java.lang.String telephone)
    {
        this._telephone = telephone;
    }

    public java.lang.String getMobile()
    {
        return this._mobile;
    }

    public void setMobile(java.lang.String mobile)
    {
        this._mobile = mobile;
    }

    public java.lang.String getOrganisation()
    {
        return this._organisation;
    }

    public void setOrganisation(java.lang.String organisation)
    {
        this._organisation = organisation;
    }

    public java.lang.String getAssociatedExec()
    {
        return this._associatedExec;
    }

    public void setAssociatedExec(java.lang.String associatedExec)
    {
        this._associatedExec = associatedExec;
    }

}
