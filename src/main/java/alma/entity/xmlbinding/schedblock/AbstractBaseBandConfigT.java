/*
 * Pairs one baseband specification with an ordered list of spectral windows for that baseband. The
 * concrete subclasses add no fields, so CorrelatorConfigurationT can hold both kinds in one list
 * and tell them apart only by class.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * The correlator setup of one baseband.
 */
public abstract class AbstractBaseBandConfigT implements java.io.Serializable {

    private alma.entity.xmlbinding.schedblock.BaseBandSpecificationT _baseBandSpecification;

    /**
     * Typed on the abstract window, so ACA and baseline windows can be mixed here, and add accepts
     * any subclass.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT> _spectralWindowList = new java.util.ArrayList<alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT>();

    public alma.entity.xmlbinding.schedblock.BaseBandSpecificationT getBaseBandSpecification()
    {
        return this._baseBandSpecification;
    }

    public void setBaseBandSpecification(alma.entity.xmlbinding.schedblock.BaseBandSpecificationT baseBandSpecification)
    {
        this._baseBandSpecification = baseBandSpecification;
    }

    public void addSpectralWindow(alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT vSpectralWindow)
    {
        _spectralWindowList.add(vSpectralWindow);
    }

    public alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT[] getSpectralWindow()
    {
        // Returns a fresh array in add order on each call; an empty list gives an empty array
        // rather than null.
        return _spectralWindowList.toArray(new alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT[_spectralWindowList.size()]);
    }

}
