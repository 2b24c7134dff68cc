/*
 * Holds a sky position as a coordinate system name and two numbers that each carry their own unit.
 * The getters and setters pass these objects through by reference.
 */
package alma.entity.xmlbinding.valuetypes;

/**
 * A position on the sky in a coordinate system.
 */
public class SkyCoordinatesT implements java.io.Serializable {

    /**
     * Names the system in which the longitude and latitude are read; nothing here checks it
     * against their units.
     */
    private java.lang.String _system;

    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _longitude;

    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _latitude;

    public java.lang.String getSystem()
    {
        return this._system;
    }

    public void setSystem(java.lang.String system)
    {
        this._system = system;
    }

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getLongitude()
    {
        return this._longitude;
    }

    public void setLongitude(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT longitude)
    {
        this._longitude = longitude;
    }

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getLatitude()
    {
        return this._latitude;
    }

    public void setLatitude(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT latitude)
    {
        this._latitude = latitude;
    }
}
