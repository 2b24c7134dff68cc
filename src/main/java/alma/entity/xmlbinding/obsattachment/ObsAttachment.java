/*
 * Gathers one attachment document: a schema version string, the entity identity and an ordered
 * list of DocumentLinkT entries. An instance comes either from the setters plus addDocumentLink or
 * from unmarshalObsAttachment, where Castor builds the whole tree from a Reader. Links can only be
 * appended and read back as an array, so nothing here removes or reorders them.
 */
package alma.entity.xmlbinding.obsattachment;

/**
 * Castor-bound root document of the documents attached to a proposal.
 */
public class ObsAttachment implements java.io.Serializable {

    /**
     * Every new instance starts with "13", so a document built in code keeps that value unless
     * setSchemaVersion replaces it.
     */
    private java.lang.String _schemaVersion = "13";

    private alma.entity.xmlbinding.obsattachment.ObsAttachmentEntityT _obsAttachmentEntity;

    /**
     * Keeps insertion order; duplicates and null entries are stored as passed, since ArrayList
     * accepts both.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.obsattachment.DocumentLinkT> _documentLinkList = new java.util.ArrayList<alma.entity.xmlbinding.obsattachment.DocumentLinkT>();

    public java.lang.String getSchemaVersion()
    {
        return this._schemaVersion;
    }

    public void setSchemaVersion(java.lang.String schemaVersion)
    {
        this._schemaVersion = schemaVersion;
    }

    public alma.entity.xmlbinding.obsattachment.ObsAttachmentEntityT getObsAttachmentEntity()
    {
        return this._obsAttachmentEntity;
    }

    public void setObsAttachmentEntity(alma.entity.xmlbinding.obsattachment.ObsAttachmentEntityT obsAttachmentEntity)
    {
        this._obsAttachmentEntity = obsAttachmentEntity;
    }

    public void addDocumentLink(alma.entity.xmlbinding.obsattachment.DocumentLinkT vDocumentLink)
    {
        _documentLinkList.add(vDocumentLink);
    }

    /**
     * Returns a new array sized to the current count, so writing into it leaves the list
     * unchanged; with no links the result is an empty array, not null.
     */
    public alma.entity.xmlbinding.obsattachment.DocumentLinkT[] getDocumentLink()
    {
        return _documentLinkList.toArray(new alma.entity.xmlbinding.obsattachment.DocumentLinkT[_documentLinkList.size()]);
    }

    /**
     * Passes this class and the reader to Castor's static Unmarshaller.unmarshal and casts the
     * result; parse errors surface as MarshalException and failed content checks as
     * ValidationException.
     */
    public static alma.entity.xmlbinding.obsattachment.ObsAttachment unmarshalObsAttachment(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (alma.entity.xmlbinding.obsattachment.ObsAttachment) org.exolab.castor.xml.Unmarshaller.unmarshal(alma.entity.xmlbinding.obsattachment.ObsAttachment.class, reader);
    }

}
