/*
 * Lists the document's spectral windows, one row each, in the order of sortedWindowList. The
 * columns are transition, rest frequency, bandwidth and resolution.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ScienceSpectralWindow;

/**
 * Read-only table of the spectral windows of a science goal summary, from the lowest frequency up.
 */
public class SpectralLineSetupTableModel extends SummaryTableModel<ScienceGoalSummaryParameters.TuningInfo> {

	public SpectralLineSetupTableModel() {
		super("Transition", "Rest frequency", "Bandwidth", "Resolution");
	}

	@Override
	public int getRowCount() {
		// Without a document the table is empty, so getValueAt is never asked for a row.
		return document == null ? 0 : document.sortedWindowList.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ScienceSpectralWindow w = document.sortedWindowList.get(rowIndex);
		// Every column at index 3 or above falls to the default, the spectral resolution.
		switch (columnIndex) {
		case 0:
			return w.getTransitionName();
		case 1:
			return w.getCenterFrequencyRest();
		case 2:
			return w.getBandWidth();
		default:
			return w.getSpectralResolution();
		}
	}
}
