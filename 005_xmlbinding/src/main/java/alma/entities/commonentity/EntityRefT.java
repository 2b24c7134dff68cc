package alma.entities.commonentity;

/**
 * A reference to an entity document by its id.
 */
public class EntityRefT implements java.io.Serializable {

    private java.lang.String _entityId;

    public java.lang.String getEntityId()
    {
        return this._entityId;
    }

    public void setEntityId(java.lang.String entityId)
    {
        this._entityId = entityId;
    }

}
