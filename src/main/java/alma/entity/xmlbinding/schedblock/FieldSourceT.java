/*
 * Describes one source of a scheduling block with an entity part id, a name, fixed sky coordinates
 * and a query source, each a plain field with a getter and a setter. The two ways of locating the
 * source sit side by side, and this class picks neither.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * A source observed by a scheduling block: fixed coordinates, or a query that picks a calibrator near them.
 */
public class FieldSourceT implements java.io.Serializable {

    /**
     * Nothing here generates the id or checks that it is unique among sources.
     */
    private java.lang.String _entityPartId;

    private java.lang.String _name;

    /**
     * Coordinates and query source are set independently, so both, one or neither may be present,
     * and no code here forces a choice between them.
     */
    private alma.entity.xmlbinding.valuetypes.SkyCoordinatesT _sourceCoordinates;

    private alma.entity.xmlbinding.obsproject.QuerySourceT _querySource;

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

    public alma.entity.xmlbinding.valuetypes.SkyCoordinatesT getSourceCoordinates()
    {
        return this._sourceCoordinates;
    }

    public void setSourceCoordinates(alma.entity.xmlbinding.valuetypes.SkyCoordinatesT sourceCoordinates)
    {
        this._sourceCoordinates = sourceCoordinates;
    }

    public alma.entity.xmlbinding.obsproject.QuerySourceT getQuerySource()
    {
        return this._querySource;
    }

    public void setQuerySource(alma.entity.xmlbinding.obsproject.QuerySourceT querySource)
    {
        this._querySource = querySource;
    }

}
