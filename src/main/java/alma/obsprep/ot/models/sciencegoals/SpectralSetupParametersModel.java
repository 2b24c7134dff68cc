/*
 * Edits a science goal's spectral setup: it shows the receiver band and polarisation, and adds,
 * removes and edits spectral windows. New windows are placed in four basebands. Each window takes
 * the whole baseband, half of it or a quarter, and its bandwidth and resolution follow from that
 * share. After any update the whole setup is published again, so refused values are replaced by
 * the stored ones.
 */
package alma.obsprep.ot.models.sciencegoals;

import static alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor.*;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.valuetypes.Frequency;

/**
 * The spectral setup of a science goal: the receiver band of its representative frequency, the
 * polarisation, and its spectral windows, each using a part of its baseband.
 */
public class SpectralSetupParametersModel extends Model {

	/** The basebands, and the width in MHz a window that uses all of one covers. */
	static final int BASEBANDS = 4;
	/**
	 * A whole baseband gives 1875 MHz with a resolution of 1875 / 3840 = 0.48828125 MHz.
	 */
	static final double BASEBAND_MHZ = 1875;
	/** The channels over which a new window spreads its width. */
	static final int CHANNELS = 3840;

	public SpectralSetupParametersModel(Object document) {
		super(document);
	}

	private SpectralSetupParameters setup() {
		return (SpectralSetupParameters) getDocument();
	}

	@Override
	public void publish() {
		SpectralSetupParameters ssp = setup();
		if (ssp == null)
			return;
		ReceiverBand band = ssp.getReceiverBand();
		// Shows "none" when no band is set, for example "Band 3" otherwise.
		publish(FID_BAND, band == null ? "none" : "Band " + band.getNumber());
		publish(FID_POLARISATION, ssp.getPolarisation());
		publish(FID_WINDOWS, ssp.getScienceSpectralWindow());
	}

	/**
	 * @return the part of its baseband that the window uses
	 */
	private static double fraction(ScienceSpectralWindow w) {
		String use = w.getGroupResourceUse();
		// Any other use, null included, counts as the whole baseband.
		return ScienceSpectralWindow.GROUPRESOURCEUSE_HALF.equals(use) ? 0.5
				: ScienceSpectralWindow.GROUPRESOURCEUSE_QUARTER.equals(use) ? 0.25 : 1;
	}

	/**
	 * Takes the polarisation, a new window, the removal of a window (by its row) or a new value of
	 * a cell of the windows' table. A window goes to the first baseband with room left and takes
	 * what is left of it, a half or a quarter; a value that is not a number above 0, or a rest
	 * frequency that no receiver band receives in the sky, is refused.
	 */
	@Override
	public Object update(Editor source, FieldID fid, Object value) {
		SpectralSetupParameters ssp = setup();
		ScienceSpectralWindow[] windows = ssp.getScienceSpectralWindow();
		if (fid.equals(FID_POLARISATION)) {
			ssp.setPolarisation((String) value);
		} else if (fid.equals(FID_ADD_WINDOW) && windows.length < AlmaCapabilities.getInstance().getMaxNumberSw()) {
			addWindow(ssp, windows);
		} else if (fid.equals(FID_REMOVE_WINDOW)) {
			// The value is the row index of the window to remove.
			ssp.removeScienceSpectralWindow(windows[(Integer) value]);
		} else if (fid.equals(FID_WINDOW_CELL)) {
			// A cell edit arrives as an array of row index, column and text.
			Object[] cell = (Object[]) value;
			setCell(windows[(Integer) cell[0]], (Integer) cell[1], (String) cell[2]);
		}
		// Publishing after every update also resets cells whose edits setCell refused.
		publish();
		return value;
	}

	private void addWindow(SpectralSetupParameters ssp, ScienceSpectralWindow[] windows) {
		for (int group = 0; group < BASEBANDS; group++) {
			// Counts the share of this baseband still free and how many windows it already holds.
			double left = 1;
			int index = 0;
			for (ScienceSpectralWindow w : windows) {
				if (w.getGroupIndex() == group) {
					left -= fraction(w);
					index++;
				}
			}
			// Full basebands are skipped; when all four are full, no window is added.
			if (left >= 0.25) {
				// The share taken is the largest of whole, half or quarter that fits: if a half
				// and a quarter are used, 0.25 is left and the new window gets 468.75 MHz at
				// 0.1220703125 MHz resolution.
				double part = left >= 1 ? 1 : left >= 0.5 ? 0.5 : 0.25;
				// The window is centred on the representative frequency, with an empty transition
				// name.
				ScienceSpectralWindow w = ScienceSpectralWindow.createScienceSpectralWindow(
						ssp.getRepresentativeFrequency().getContentInGHz(), "", BASEBAND_MHZ * part, BASEBAND_MHZ * part / CHANNELS);
				// A whole-baseband window keeps the default group resource use.
				if (part < 1)
					w.setGroupResourceUse(part == 0.5 ? ScienceSpectralWindow.GROUPRESOURCEUSE_HALF : ScienceSpectralWindow.GROUPRESOURCEUSE_QUARTER);
				// index is the number of windows already in the group, so the new one comes after
				// them.
				ssp.addScienceSpectralWindow(group, index, w);
				return;
			}
		}
	}

	/**
	 * Edits to the transition name are stored as typed; other columns must be numbers.
	 */
	private static void setCell(ScienceSpectralWindow w, int column, String text) {
		if (column == COLUMN_TRANSITION) {
			w.setTransitionName(text);
			return;
		}
		double d;
		try {
			d = Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return;
		}
		// Written this way so that NaN, zero and negative numbers are all refused.
		if (!(d > 0))
			return;
		if (column == COLUMN_FREQUENCY) {
			// The old frequency is copied before the change so it can be restored.
			Frequency old = w.getCenterFrequency().deepCopy();
			w.getCenterFrequency().setContentAndUnit(d, Frequency.UNIT_GHZ);
			// The new rest frequency is checked via the sky frequency; if no receiver band covers
			// that, the old frequency is put back.
			if (ReceiverBand.getReceiverBand(w.getCenterFrequencySky()) == null)
				w.getCenterFrequency().setContentAndUnit(old);
		} else if (column == COLUMN_BANDWIDTH) {
			// Bandwidth and resolution are taken in MHz and are not checked against the baseband.
			w.getBandWidth().setContentAndUnit(d, Frequency.UNIT_MHZ);
		} else if (column == COLUMN_RESOLUTION) {
			w.getSpectralResolution().setContentAndUnit(d, Frequency.UNIT_MHZ);
		}
	}
}
