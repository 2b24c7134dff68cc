/*
 * Describes one source: its name, sky coordinates, velocity, a type string, expected properties
 * and the fields that cover it. Fields are held under FieldT, so a single pointing and a rectangle
 * can sit in one ordered list and are told apart by their runtime class. The scalar values are
 * plain references with no checks.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A source of a science goal and its fields.
 */
public class TargetParametersT implements java.io.Serializable {

    private alma.entity.xmlbinding.valuetypes.SkyCoordinatesT _sourceCoordinates;

    private alma.entity.xmlbinding.valuetypes.VelocityT _sourceVelocity;

    private java.lang.String _sourceName;

    private java.lang.String _type;

    private alma.entity.xmlbinding.obsproject.ExpectedPropertiesT _expectedProperties;

    /**
     * Starts empty, never null; order is kept and duplicates are allowed.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.obsproject.FieldT> _fieldList = new java.util.ArrayList<alma.entity.xmlbinding.obsproject.FieldT>();

    public java.lang.String getSourceName()
    {
        return this._sourceName;
    }

    public void setSourceName(java.lang.String sourceName)
    {
        this._sourceName = sourceName;
    }

    public void addField(alma.entity.xmlbinding.obsproject.FieldT vField)
    {
        _fieldList.add(vField);
    }

    /**
     * Removes every field at once; arrays returned earlier by getField are separate copies and
     * still hold the old entries.
     */
    public void clearField()
    {
        _fieldList.clear();
    }

    public alma.entity.xmlbinding.obsproject.FieldT[] getField()
    {
        // Returns a new array on each call: with one SinglePointT and then one RectangleT added,
        // it returns length 2 in that order, and each element keeps its subclass.
        return _fieldList.toArray(new alma.entity.xmlbinding.obsproject.FieldT[_fieldList.size()]);
    }

    public alma.entity.xmlbinding.valuetypes.SkyCoordinatesT getSourceCoordinates()
    {
        return this._sourceCoordinates;
    }

    public void setSourceCoordinates(alma.entity.xmlbinding.valuetypes.SkyCoordinatesT sourceCoordinates)
    {
        this._sourceCoordinates = sourceCoordinates;
    }

    public alma.entity.xmlbinding.valuetypes.VelocityT getSourceVelocity()
    {
        return this._sourceVelocity;
    }

    public void setSourceVelocity(alma.entity.xmlbinding.valuetypes.VelocityT sourceVelocity)
    {
        this._sourceVelocity = sourceVelocity;
    }

    public java.lang.String getType()
    {
        return this._type;
    }

    public void setType(java.lang.String type)
    {
        this._type = type;
    }

    public alma.entity.xmlbinding.obsproject.ExpectedPropertiesT getExpectedProperties()
    {
        return this._expectedProperties;
    }

    public void setExpectedProperties(alma.entity.xmlbinding.obsproject.ExpectedPropertiesT expectedProperties)
    {
        this._expectedProperties = expectedProperties;
    }

}
