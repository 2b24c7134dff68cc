/*
 * Converts a spectral window's channel-average regions to one text and back. publish writes each
 * region as first-last channels, and update parses edited text into a new set of regions that
 * replaces the old one.
 */
package alma.obsprep.ot.models.schedblock;

import java.util.ArrayList;
import java.util.List;

import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.schedblock.ChannelAverageRegion;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.schedblock.SpectralWindowEditor;

/**
 * Model of the channel-average regions of a spectral window, as one text of channel ranges such as
 * "100-899, 1000-1499".
 */
public class ChannelAverageRegionModel extends Model {

	public ChannelAverageRegionModel(Object doc) {
		super(doc);
	}

	public void publish() {
		SpectralWindowI spw = (SpectralWindowI) getDocument();
		// Without a window nothing is published, so the field keeps its last text.
		if (spw == null)
			return;
		StringBuilder text = new StringBuilder();
		for (ChannelAverageRegion r : spw.getChannelAverageRegion()) {
			text.append(text.length() > 0 ? ", " : "").append(r.getStartChannel()).append('-')
					.append(r.getStartChannel() + r.getNumberChannels() - 1);
		}
		publish(SpectralWindowEditor.CHANNELAVERAGEREGIONS_FID, text.toString());
	}

	/**
	 * Text that is not a list of ranges leaves the regions as they are.
	 */
	public Object update(Editor source, FieldID fid, Object value) {
		List<ChannelAverageRegion> regions = new ArrayList<ChannelAverageRegion>();
		try {
			for (String range : ((String) value).split(",")) {
				// Empty pieces, such as from a trailing comma, are skipped.
				if (range.trim().isEmpty())
					continue;
				String[] ends = range.split("-");
				int first = Integer.parseInt(ends[0].trim());
				// A lone number has one end, so "5" becomes one region of one channel, from 5 to
				// 5.
				int last = Integer.parseInt(ends[ends.length - 1].trim());
				// Both ends are parsed before this check, so a third part that is not a number
				// fails as a NumberFormatException instead.
				if (ends.length > 2 || last < first)
					return value;
				// "1000-1499" becomes a region starting at 1000 with 500 channels.
				regions.add(ChannelAverageRegion.createChannelAverageRegion(first, last - first + 1));
			}
		} catch (NumberFormatException e) {
			return value;
		}
		((SpectralWindowI) getDocument()).setChannelAverageRegion(regions.toArray(new ChannelAverageRegion[regions.size()]));
		return value;
	}
}
