/*
 * Wraps a binding object that names a run of channels by its first channel and its count, and
 * builds new ones from those two numbers.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ChannelAverageRegionT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A range of channels of a spectral window that is averaged into its continuum.
 */
public class ChannelAverageRegion extends BusinessObject {

	private final ChannelAverageRegionT castor;

	public ChannelAverageRegion(ChannelAverageRegionT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * Stores the start and count exactly as given. Example: (100, 50) starts at channel 100 and
	 * spans 50 channels.
	 */
	public static ChannelAverageRegion createChannelAverageRegion(int startChannel, int numberChannels) {
		ChannelAverageRegionT c = new ChannelAverageRegionT();
		c.setStartChannel(startChannel);
		c.setNumberChannels(numberChannels);
		return new ChannelAverageRegion(c);
	}

	public int getStartChannel() {
		return castor.getStartChannel();
	}

	public int getNumberChannels() {
		return castor.getNumberChannels();
	}
}
