/*
 * Names a baseband and gives its centre frequency; both are plain nullable fields set and read
 * with no checks.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * A baseband by its name and centre frequency.
 */
public class BaseBandSpecificationT implements java.io.Serializable {

    private java.lang.String _baseBandName;

    /**
     * Separate from the centre frequency of any spectral window, so setting one does not change
     * the other.
     */
    private alma.entity.xmlbinding.valuetypes.FrequencyT _centerFrequency;

    public java.lang.String getBaseBandName()
    {
        return this._baseBandName;
    }

    public void setBaseBandName(java.lang.String baseBandName)
    {
        this._baseBandName = baseBandName;
    }

    public alma.entity.xmlbinding.valuetypes.FrequencyT getCenterFrequency()
    {
        return this._centerFrequency;
    }

    public void setCenterFrequency(alma.entity.xmlbinding.valuetypes.FrequencyT centerFrequency)
    {
        this._centerFrequency = centerFrequency;
    }

}
