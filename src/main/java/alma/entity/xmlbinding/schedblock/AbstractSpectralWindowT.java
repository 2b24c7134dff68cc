/*
 * Holds the settings shared by every spectral window: a name, actual and desired centre
 * frequencies, effective bandwidth and channel count, an averaging factor, polarization products
 * and window function strings, and an ordered list of channel average regions. The scalar fields
 * are plain get/set pairs with no range checks. The region list can be appended to, read out as an
 * array copy, or emptied, and emptying is the only way to remove regions.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * A spectral window of a baseband: its place, band and correlator settings.
 */
public abstract class AbstractSpectralWindowT implements java.io.Serializable {

    private java.lang.String _name;

    /**
     * Kept apart from the desired centre frequency below; neither setter copies into the other, so
     * each must be set on its own.
     */
    private alma.entity.xmlbinding.valuetypes.FrequencyT _centerFrequency;

    private alma.entity.xmlbinding.valuetypes.FrequencyT _desiredCenterFrequency;

    private alma.entity.xmlbinding.valuetypes.FrequencyT _effectiveBandwidth;

    /**
     * Defaults to 0 until set, and the setter accepts zero or negative values.
     */
    private int _effectiveNumberOfChannels;

    /**
     * Also defaults to 0, and nothing here relates it to the channel count or the bandwidth.
     */
    private int _spectralAveragingFactor;

    private java.lang.String _polnProducts;

    private java.lang.String _windowFunction;

    /**
     * Regions keep the order they were added in, and each gives a start channel and a channel
     * count.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.schedblock.ChannelAverageRegionT> _channelAverageRegionList = new java.util.ArrayList<alma.entity.xmlbinding.schedblock.ChannelAverageRegionT>();

    public java.lang.String getName()
    {
        return this._name;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public alma.entity.xmlbinding.valuetypes.FrequencyT getCenterFrequency()
    {
        return this._centerFrequency;
    }

    public void setCenterFrequency(alma.entity.xmlbinding.valuetypes.FrequencyT centerFrequency)
    {
        this._centerFrequency = centerFrequency;
    }

    public alma.entity.xmlbinding.valuetypes.FrequencyT getDesiredCenterFrequency()
    {
        return this._desiredCenterFrequency;
    }

    public void setDesiredCenterFrequency(alma.entity.xmlbinding.valuetypes.FrequencyT desiredCenterFrequency)
    {
        this._desiredCenterFrequency = desiredCenterFrequency;
    }

    public alma.entity.xmlbinding.valuetypes.FrequencyT getEffectiveBandwidth()
    {
        return this._effectiveBandwidth;
    }

    public void setEffectiveBandwidth(alma.entity.xmlbinding.valuetypes.FrequencyT effectiveBandwidth)
    {
        this._effectiveBandwidth = effectiveBandwidth;
    }

    public int getEffectiveNumberOfChannels()
    {
        return this._effectiveNumberOfChannels;
    }

    public void setEffectiveNumberOfChannels(int effectiveNumberOfChannels)
    {
        this._effectiveNumberOfChannels = effectiveNumberOfChannels;
    }

    public int getSpectralAveragingFactor()
    {
        return this._spectralAveragingFactor;
    }

    public void setSpectralAveragingFactor(int spectralAveragingFactor)
    {
        this._spectralAveragingFactor = spectralAveragingFactor;
    }

    public java.lang.String getPolnProducts()
    {
        return this._polnProducts;
    }

    public void setPolnProducts(java.lang.String polnProducts)
    {
        this._polnProducts = polnProducts;
    }

    public java.lang.String getWindowFunction()
    {
        return this._windowFunction;
    }

    public void setWindowFunction(java.lang.String windowFunction)
    {
        this._windowFunction = windowFunction;
    }

    public void addChannelAverageRegion(alma.entity.xmlbinding.schedblock.ChannelAverageRegionT vChannelAverageRegion)
    {
        _channelAverageRegionList.add(vChannelAverageRegion);
    }

    public alma.entity.xmlbinding.schedblock.ChannelAverageRegionT[] getChannelAverageRegion()
    {
        // Copies into a new array of exact size, so a caller can sort or change it without
        // altering the stored list.
        return _channelAverageRegionList.toArray(new alma.entity.xmlbinding.schedblock.ChannelAverageRegionT[_channelAverageRegionList.size()]);
    }

    public void clearChannelAverageRegion()
    {
        // Empties the list in place; on an empty list it does nothing, and later adds start again
        // from an empty list.
        _channelAverageRegionList.clear();
    }

}
