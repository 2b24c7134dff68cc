/*
 * Shows the range the scan's tunings achieve as one row: start, end, width and number of tunings.
 * The document's tunings are worked out again for every cell.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Frequency;

/**
 * Read-only, single-row table of the range a spectral scan of a science goal summary covers.
 */
public class SpectralScanSetupTableModel extends SummaryTableModel<ScienceGoalSummaryParameters.SpectralScanTuningInfo> {

	public SpectralScanSetupTableModel() {
		super("Start", "End", "Range", "Tunings");
	}

	@Override
	public int getRowCount() {
		return 1;
	}

	/**
	 * An empty row without a scan, or for one that can't be tuned.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		SpectralScan.SpectralScanTunings tunings;
		try {
			// Without a document, or when getTunings fails to find a solution or throws a tuning
			// error, every cell is null. The row then shows empty instead of breaking the table.
			tunings = document == null ? null : document.getTunings();
		} catch (UnableToFindSolutionException | SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
			return null;
		}
		if (tunings == null)
			return null;
		VupRange<Frequency> range = tunings.getAchievedScanRange();
		switch (columnIndex) {
		case 0:
			return range.getLow();
		case 1:
			return range.getHigh();
		case 2:
			// The width of the achieved range, as VupRange's range gives it.
			return range.range();
		default:
			return tunings.getNumberOfTunings();
		}
	}
}
