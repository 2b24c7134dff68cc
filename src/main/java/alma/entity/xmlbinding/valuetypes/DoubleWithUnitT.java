/*
 * Stores a double with a unit string and records whether the number was ever set, because 0.0
 * alone cannot tell an unset value from a real zero.
 */
package alma.entity.xmlbinding.valuetypes;

/**
 * A number with its unit.
 */
public class DoubleWithUnitT implements java.io.Serializable {

    private double _content;

    /**
     * Turned on by setContent and never turned off again.
     */
    private boolean _has_content;

    private java.lang.String _unit;

    public double getContent()
    {
        return this._content;
    }

    public void setContent(double content)
    {
        this._content = content;
        this._has_content = true;
    }

    public boolean hasContent()
    {
        return this._has_content;
    }

    public java.lang.String getUnit()
    {
        return this._unit;
    }

    public void setUnit(java.lang.String unit)
    {
        this._unit = unit;
    }
}
