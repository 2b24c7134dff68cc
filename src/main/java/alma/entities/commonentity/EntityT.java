/*
 * Mutable holder of two strings, an entity id and a document version, with plain accessors that
 * store and return exactly what they are given.
 */
package alma.entities.commonentity;

/**
 * The identity of an entity document.
 */
public class EntityT implements java.io.Serializable {

    /**
     * Null until set; the setter accepts null or empty strings without complaint.
     */
    private java.lang.String _entityId;

    /**
     * Kept apart from the id, with no check that the pair is consistent.
     */
    private java.lang.String _documentVersion;

    public java.lang.String getEntityId()
    {
        return this._entityId;
    }

    public void setEntityId(java.lang.String entityId)
    {
        this._entityId = entityId;
    }

    public java.lang.String getDocumentVersion()
    {
        return this._documentVersion;
    }

    public void setDocumentVersion(java.lang.String documentVersion)
    {
        this._documentVersion = documentVersion;
    }

}
