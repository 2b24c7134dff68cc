package alma.entity.xmlbinding.schedblock;

/**
 * The correlator setup of one baseband.
 */
public abstract class AbstractBaseBandConfigT implements java.io.Serializable {

    private alma.entity.xmlbinding.schedblock.BaseBandSpecificationT _baseBandSpecification;

    public alma.entity.xmlbinding.schedblock.BaseBandSpecificationT getBaseBandSpecification()
    {
        return this._baseBandSpecification;
    }

    public void setBaseBandSpecification(alma.entity.xmlbinding.schedblock.BaseBandSpecificationT baseBandSpecification)
    {
        this._baseBandSpecification = baseBandSpecification;
    }

}
