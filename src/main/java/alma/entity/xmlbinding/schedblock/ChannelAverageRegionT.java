/*
 * Marks a range of channels by its start channel and channel count, both primitive ints that
 * default to 0.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * A range of channels of a spectral window.
 */
public class ChannelAverageRegionT implements java.io.Serializable {

    private int _startChannel;

    /**
     * With start 100 and count 50, the region covers channels 100 to 149; nothing here keeps it
     * inside the window.
     */
    private int _numberChannels;

    public int getStartChannel()
    {
        return this._startChannel;
    }

    public void setStartChannel(int startChannel)
    {
        this._startChannel = startChannel;
    }

    public int getNumberChannels()
    {
        return this._numberChannels;
    }

    public void setNumberChannels(int numberChannels)
    {
        this._numberChannels = numberChannels;
    }

}
