/*
 * Common base for calibration and science parameter sets, carrying an entity part id and a name.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * A set of parameters with which a target is observed.
 */
public abstract class ObservingParametersT implements java.io.Serializable {

    /**
     * Stored as given; no format or uniqueness check is made here.
     */
    private java.lang.String _entityPartId;

    private java.lang.String _name;

    public java.lang.String getEntityPartId()
    {
        return this._entityPartId;
    }

    public void setEntityPartId(java.lang.String entityPartId)
    {
        this._entityPartId = entityPartId;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

}
