/*
 * Serializable bean holding the three parts of a calibrator search: an intended-use string, a
 * centre position and a search radius. All start null and are stored as given.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A query for a calibrator of an intended use within a radius of a position.
 */
public class QuerySourceT implements java.io.Serializable {

    /**
     * Free string, not checked against any list of uses.
     */
    private java.lang.String _intendedUse;

    private alma.entity.xmlbinding.valuetypes.SkyCoordinatesT _queryCenter;

    /**
     * The radius keeps its own unit inside DoubleWithUnitT; nothing here checks that it is
     * positive.
     */
    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _searchRadius;

    public java.lang.String getIntendedUse()
    {
        return this._intendedUse;
    }

    public void setIntendedUse(java.lang.String intendedUse)
    {
        this._intendedUse = intendedUse;
    }

    public alma.entity.xmlbinding.valuetypes.SkyCoordinatesT getQueryCenter()
    {
        return this._queryCenter;
    }

    public void setQueryCenter(alma.entity.xmlbinding.valuetypes.SkyCoordinatesT queryCenter)
    {
        this._queryCenter = queryCenter;
    }

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getSearchRadius()
    {
        return this._searchRadius;
    }

    public void setSearchRadius(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT searchRadius)
    {
        this._searchRadius = searchRadius;
    }

}
