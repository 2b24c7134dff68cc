/*
 * Serializable bean for the top of an observing project: its identity, name, code, status and
 * cycle, a reference to its proposal and the root set of the observing plan. Every field is a
 * plain reference, set and read without checks, so any of them can be null; only the schema
 * version starts filled. unmarshalObsProject is the entry point that builds an instance from XML
 * through Castor.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * Castor-bound root document of an observing project.
 */
public class ObsProject implements java.io.Serializable {

    /**
     * Default schema string, kept until setSchemaVersion replaces it; a null passed in is stored
     * as is.
     */
    private java.lang.String _schemaVersion = "13";

    private alma.entity.xmlbinding.obsproject.ObsProjectEntityT _obsProjectEntity;

    private java.lang.String _projectName;

    private alma.entity.xmlbinding.obsproposal.ObsProposalRefT _obsProposalRef;

    /**
     * Root of the plan tree; ObsUnitSetT nests further sets and scheduling-block references
     * beneath it.
     */
    private alma.entity.xmlbinding.obsproject.ObsUnitSetT _obsPlan;

    private java.lang.String _code;

    private java.lang.String _status;

    private java.lang.String _cycle;

    public java.lang.String getSchemaVersion()
    {
        return this._schemaVersion;
    }

    public void setSchemaVersion(java.lang.String schemaVersion)
    {
        this._schemaVersion = schemaVersion;
    }

    public alma.entity.xmlbinding.obsproject.ObsProjectEntityT getObsProjectEntity()
    {
        return this._obsProjectEntity;
    }

    public void setObsProjectEntity(alma.entity.xmlbinding.obsproject.ObsProjectEntityT obsProjectEntity)
    {
        this._obsProjectEntity = obsProjectEntity;
    }

    public java.lang.String getProjectName()
    {
        return this._projectName;
    }

    public void setProjectName(java.lang.String projectName)
    {
        this._projectName = projectName;
    }

    public alma.entity.xmlbinding.obsproposal.ObsProposalRefT getObsProposalRef()
    {
        return this._obsProposalRef;
    }

    public void setObsProposalRef(alma.entity.xmlbinding.obsproposal.ObsProposalRefT obsProposalRef)
    {
        this._obsProposalRef = obsProposalRef;
    }

    public alma.entity.xmlbinding.obsproject.ObsUnitSetT getObsPlan()
    {
        return this._obsPlan;
    }

    public void setObsPlan(alma.entity.xmlbinding.obsproject.ObsUnitSetT obsPlan)
    {
        this._obsPlan = obsPlan;
    }

    public java.lang.String getStatus()
    {
        return this._status;
    }

    public void setStatus(java.lang.String status)
    {
        this._status = status;
    }

    public static alma.entity.xmlbinding.obsproject.ObsProject unmarshalObsProject(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds an object of the class passed in and returns it as Object, hence the cast;
        // malformed or invalid input surfaces as the declared MarshalException or
        // ValidationException.
        return (alma.entity.xmlbinding.obsproject.ObsProject) org.exolab.castor.xml.Unmarshaller.unmarshal(alma.entity.xmlbinding.obsproject.ObsProject.class, reader);
    }

    public java.lang.String getCode()
    {
        return this._code;
    }

    public void setCode(java.lang.String code)
    {
        this._code = code;
    }

    public java.lang.String getCycle()
    {
        return this._cycle;
    }

    public void setCycle(java.lang.String cycle)
    {
        this._cycle = cycle;
    }

}
