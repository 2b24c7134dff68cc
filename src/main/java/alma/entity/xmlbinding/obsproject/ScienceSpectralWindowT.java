/*
 * Describes one spectral window by centre frequency, bandwidth and spectral resolution, plus a
 * transition name and a group resource use string, on top of what AbstractScienceSpectralWindowT
 * supplies. It can sit in the window list of SpectralSetupParametersT, which holds windows under
 * the abstract type. All values are stored as given with no check, so, for example, a resolution
 * wider than the bandwidth is accepted.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A spectral window around a line.
 */
public class ScienceSpectralWindowT extends alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT implements java.io.Serializable {

    private alma.entity.xmlbinding.valuetypes.FrequencyT _centerFrequency;

    /**
     * A label only; this class does not use it to derive the centre frequency.
     */
    private java.lang.String _transitionName;

    private alma.entity.xmlbinding.valuetypes.FrequencyT _bandWidth;

    private alma.entity.xmlbinding.valuetypes.FrequencyT _spectralResolution;

    /**
     * Free string; accepted values are not enforced here.
     */
    private java.lang.String _groupResourceUse;

    public alma.entity.xmlbinding.valuetypes.FrequencyT getCenterFrequency()
    {
        return this._centerFrequency;
    }

    public void setCenterFrequency(alma.entity.xmlbinding.valuetypes.FrequencyT centerFrequency)
    {
        this._centerFrequency = centerFrequency;
    }

    public java.lang.String getTransitionName()
    {
        return this._transitionName;
    }

    public void setTransitionName(java.lang.String transitionName)
    {
        this._transitionName = transitionName;
    }

    public alma.entity.xmlbinding.valuetypes.FrequencyT getBandWidth()
    {
        return this._bandWidth;
    }

    public void setBandWidth(alma.entity.xmlbinding.valuetypes.FrequencyT bandWidth)
    {
        this._bandWidth = bandWidth;
    }

    public alma.entity.xmlbinding.valuetypes.FrequencyT getSpectralResolution()
    {
        return this._spectralResolution;
    }

    public void setSpectralResolution(alma.entity.xmlbinding.valuetypes.FrequencyT spectralResolution)
    {
        this._spectralResolution = spectralResolution;
    }

    public java.lang.String getGroupResourceUse()
    {
        return this._groupResourceUse;
    }

    public void setGroupResourceUse(java.lang.String groupResourceUse)
    {
        this._groupResourceUse = groupResourceUse;
    }
}
