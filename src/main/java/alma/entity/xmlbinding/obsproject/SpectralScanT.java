/*
 * Holds the four frequency values of a spectral scan: start, end, window bandwidth and spectral
 * resolution, each a FrequencyT that starts null. SpectralSetupParametersT holds one as its
 * spectral scan.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * A spectral scan: a frequency range covered by windows of one width, tuning after tuning.
 */
public class SpectralScanT implements java.io.Serializable {

    private alma.entity.xmlbinding.valuetypes.FrequencyT _startFrequency;

    /**
     * No ordering is enforced: an end below the start is stored unchanged, and how many windows
     * fit between the two is left to callers.
     */
    private alma.entity.xmlbinding.valuetypes.FrequencyT _endFrequency;

    /**
     * Width of each window in the scan; it is a single value for all tunings, not a per-window
     * list.
     */
    private alma.entity.xmlbinding.valuetypes.FrequencyT _bandWidth;

    private alma.entity.xmlbinding.valuetypes.FrequencyT _spectralResolution;

    public alma.entity.xmlbinding.valuetypes.FrequencyT getStartFrequency()
    {
        return this._startFrequency;
    }

    public void setStartFrequency(alma.entity.xmlbinding.valuetypes.FrequencyT startFrequency)
    {
        this._startFrequency = startFrequency;
    }

    public alma.entity.xmlbinding.valuetypes.FrequencyT getEndFrequency()
    {
        return this._endFrequency;
    }

    public void setEndFrequency(alma.entity.xmlbinding.valuetypes.FrequencyT endFrequency)
    {
        this._endFrequency = endFrequency;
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

}
