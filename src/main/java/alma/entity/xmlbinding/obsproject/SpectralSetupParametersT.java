/*
 * Gathers a goal's spectral setup: a list of spectral windows, an optional spectral scan, and
 * polarisation and type strings. Windows are held under their abstract type, so
 * ScienceSpectralWindowT and other subclasses can share one ordered list. Nothing here ties the
 * type string to whether the list or the scan is filled.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * The spectral setup of a science goal.
 */
public class SpectralSetupParametersT implements java.io.Serializable {

    private alma.entity.xmlbinding.obsproject.SpectralScanT _spectralScan;

    private java.lang.String _polarisation;

    private java.lang.String _type;

    /**
     * Starts empty, never null; the order of adding is kept and duplicates are allowed.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT> _abstractScienceSpectralWindowList = new java.util.ArrayList<alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT>();

    public void addAbstractScienceSpectralWindow(alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT vAbstractScienceSpectralWindow)
    {
        _abstractScienceSpectralWindowList.add(vAbstractScienceSpectralWindow);
    }

    public boolean removeAbstractScienceSpectralWindow(alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT vAbstractScienceSpectralWindow)
    {
        // Drops only the first equal entry; returns false and changes nothing when there is none.
        return _abstractScienceSpectralWindowList.remove(vAbstractScienceSpectralWindow);
    }

    public void clearAbstractScienceSpectralWindow()
    {
        // Empties the list but keeps the same list object, so arrays returned earlier by the
        // getter keep their old entries.
        _abstractScienceSpectralWindowList.clear();
    }

    public alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT[] getAbstractScienceSpectralWindow()
    {
        return _abstractScienceSpectralWindowList.toArray(new alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT[_abstractScienceSpectralWindowList.size()]);
    }

    public alma.entity.xmlbinding.obsproject.SpectralScanT getSpectralScan()
    {
        return this._spectralScan;
    }

    public void setSpectralScan(alma.entity.xmlbinding.obsproject.SpectralScanT spectralScan)
    {
        this._spectralScan = spectralScan;
    }

    public java.lang.String getPolarisation()
    {
        return this._polarisation;
    }

    public void setPolarisation(java.lang.String polarisation)
    {
        this._polarisation = polarisation;
    }

    public java.lang.String getType()
    {
        return this._type;
    }

    public void setType(java.lang.String type)
    {
        this._type = type;
    }

}
