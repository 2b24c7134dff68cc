/*
 * Adds three unit-bearing lengths, _long, _short and _spacing, to the FieldT it extends; each
 * starts null, and no relation between them is checked.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A rectangular field, covered by a mosaic of pointings.
 */
public class RectangleT extends alma.entity.xmlbinding.obsproject.FieldT implements java.io.Serializable {

    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _long;

    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _short;

    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _spacing;

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getLong()
    {
        return this._long;
    }

    public void setLong(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _long)
    {
        // The parameter shares the field's name, so this. is what makes the assignment reach the
        // field rather than the parameter itself.
        this._long = _long;
    }

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getShort()
    {
        return this._short;
    }

    public void setShort(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _short)
    {
        // Same shadowing as in setLong.
        this._short = _short;
    }

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getSpacing()
    {
        return this._spacing;
    }

    public void setSpacing(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT spacing)
    {
        this._spacing = spacing;
    }

}
