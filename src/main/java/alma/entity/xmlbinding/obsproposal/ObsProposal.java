/*
 * Root document of a proposal. It inherits the science-goal list and the Castor marshal and
 * validate methods from ObsPhaseT, and adds identity, a link to the project, a title,
 * investigators, an attachment reference, a category, an abstract, flags, a receipt date and
 * feedback. The inherited marshal and validate pass this object, so they act on the whole
 * proposal, these fields included. unmarshalObsProposal builds one from XML.
 */
package alma.entity.xmlbinding.obsproposal;

/**
 * Castor-bound root document of a proposal.
 */
public class ObsProposal extends alma.entity.xmlbinding.obsproject.ObsPhaseT implements java.io.Serializable {

    /**
     * Default schema string, held in its own field apart from the one in ObsProject; changing one
     * does not touch the other.
     */
    private java.lang.String _schemaVersion = "13";

    private alma.entity.xmlbinding.obsproposal.ObsProposalEntityT _obsProposalEntity;

    /**
     * Holds a reference type, not an ObsProject, so the proposal and the project remain separate
     * objects.
     */
    private alma.entity.xmlbinding.obsproject.ObsProjectRefT _obsProjectRef;

    private java.lang.String _title;

    /**
     * Separate from the co-investigator list; the same InvestigatorT may be set here and also
     * added there, and nothing checks for it.
     */
    private alma.entity.xmlbinding.obsproposal.InvestigatorT _principalInvestigator;

    private alma.entity.xmlbinding.obsattachment.ObsAttachmentRefT _obsAttachmentRef;

    private java.lang.String _scientificCategory;

    private java.lang.String _abstract;

    /**
     * Both flags are primitive and read false until set.
     */
    private boolean _studentProject;

    private boolean _toO;

    /**
     * The setter stores the Date object itself, so a caller who later changes that Date changes
     * this proposal's date too.
     */
    private java.util.Date _dateReceived;

    private alma.entity.xmlbinding.obsproposal.ProposalFeedbackT _proposalFeedback;

    /**
     * Starts empty, never null; keeps the order of adding and allows duplicates.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.obsproposal.InvestigatorT> _coInvestigatorList = new java.util.ArrayList<alma.entity.xmlbinding.obsproposal.InvestigatorT>();

    public java.lang.String getSchemaVersion()
    {
        return this._schemaVersion;
    }

    public void setSchemaVersion(java.lang.String schemaVersion)
    {
        this._schemaVersion = schemaVersion;
    }

    public alma.entity.xmlbinding.obsproposal.ObsProposalEntityT getObsProposalEntity()
    {
        return this._obsProposalEntity;
    }

    public void setObsProposalEntity(alma.entity.xmlbinding.obsproposal.ObsProposalEntityT obsProposalEntity)
    {
        this._obsProposalEntity = obsProposalEntity;
    }

    public alma.entity.xmlbinding.obsproject.ObsProjectRefT getObsProjectRef()
    {
        return this._obsProjectRef;
    }

    public void setObsProjectRef(alma.entity.xmlbinding.obsproject.ObsProjectRefT obsProjectRef)
    {
        this._obsProjectRef = obsProjectRef;
    }

    public java.lang.String getTitle()
    {
        return this._title;
    }

    public void setTitle(java.lang.String title)
    {
        this._title = title;
    }

    public alma.entity.xmlbinding.obsproposal.InvestigatorT getPrincipalInvestigator()
    {
        return this._principalInvestigator;
    }

    public void setPrincipalInvestigator(alma.entity.xmlbinding.obsproposal.InvestigatorT principalInvestigator)
    {
        this._principalInvestigator = principalInvestigator;
    }

    public alma.entity.xmlbinding.obsattachment.ObsAttachmentRefT getObsAttachmentRef()
    {
        return this._obsAttachmentRef;
    }

    public void setObsAttachmentRef(alma.entity.xmlbinding.obsattachment.ObsAttachmentRefT obsAttachmentRef)
    {
        this._obsAttachmentRef = obsAttachmentRef;
    }

    public static alma.entity.xmlbinding.obsproposal.ObsProposal unmarshalObsProposal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor returns Object for the requested class, hence the cast; bad XML or a failed check
        // arrives as one of the declared exceptions.
        return (alma.entity.xmlbinding.obsproposal.ObsProposal) org.exolab.castor.xml.Unmarshaller.unmarshal(alma.entity.xmlbinding.obsproposal.ObsProposal.class, reader);
    }

    public java.lang.String getScientificCategory()
    {
        return this._scientificCategory;
    }

    public void setScientificCategory(java.lang.String scientificCategory)
    {
        this._scientificCategory = scientificCategory;
    }

    public java.lang.String getAbstract()
    {
        return this._abstract;
    }

    public void setAbstract(java.lang.String _abstract)
    {
        // The parameter hides the field of the same name, so this. is needed to store into the
        // field.
        this._abstract = _abstract;
    }

    public boolean getStudentProject()
    {
        return this._studentProject;
    }

    public void setStudentProject(boolean studentProject)
    {
        this._studentProject = studentProject;
    }

    public boolean getToO()
    {
        return this._toO;
    }

    public void setToO(boolean toO)
    {
        this._toO = toO;
    }

    public java.util.Date getDateReceived()
    {
        return this._dateReceived;
    }

    public void setDateReceived(java.util.Date dateReceived)
    {
        this._dateReceived = dateReceived;
    }

    public alma.entity.xmlbinding.obsproposal.ProposalFeedbackT getProposalFeedback()
    {
        return this._proposalFeedback;
    }

    public void setProposalFeedback(alma.entity.xmlbinding.obsproposal.ProposalFeedbackT proposalFeedback)
    {
        this._proposalFeedback = proposalFeedback;
    }

    public void addCoInvestigator(alma.entity.xmlbinding.obsproposal.InvestigatorT vCoInvestigator)
    {
        _coInvestigatorList.add(vCoInvestigator);
    }

    public alma.entity.xmlbinding.obsproposal.InvestigatorT[] getCoInvestigator()
    {
        // Returns a new array: after two addCoInvestigator calls its length is 2, and with none it
        // is empty, not null.
        return _coInvestigatorList.toArray(new alma.entity.xmlbinding.obsproposal.InvestigatorT[_coInvestigatorList.size()]);
    }

}
