/*
 * Wraps a single centre velocity, a number with its unit, held by reference and null until set.
 */
package alma.entity.xmlbinding.valuetypes;

/**
 * The velocity of a source.
 */
public class VelocityT implements java.io.Serializable {

    private alma.entity.xmlbinding.valuetypes.DoubleWithUnitT _centerVelocity;

    public alma.entity.xmlbinding.valuetypes.DoubleWithUnitT getCenterVelocity()
    {
        return this._centerVelocity;
    }

    public void setCenterVelocity(alma.entity.xmlbinding.valuetypes.DoubleWithUnitT centerVelocity)
    {
        this._centerVelocity = centerVelocity;
    }
}
