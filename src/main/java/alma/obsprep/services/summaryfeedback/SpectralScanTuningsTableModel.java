/*
 * Lists a spectral scan's tunings, one row each. Each row has its 1-based number and the centres
 * of its windows, joined by commas. The tunings are recomputed from the document for each centres
 * cell.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only table of the tunings of a spectral scan of a science goal summary, with the centres
 * of their windows.
 */
public class SpectralScanTuningsTableModel extends SummaryTableModel<ScienceGoalSummaryParameters.SpectralScanTuningInfo> {

	public SpectralScanTuningsTableModel() {
		super("Tuning", "Window centres");
	}

	@Override
	public int getRowCount() {
		return document == null ? 0 : document.getNumTunings();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0)
			return rowIndex + 1;
		try {
			List<String> centres = new ArrayList<String>();
			// The row selects one tuning from the computed list, and each of its frequencies is
			// formatted with TextUtils.format and a precision argument of 3.
			for (Frequency f : document.getTunings().getTunings().get(rowIndex)) {
				centres.add(TextUtils.format(f, 3));
			}
			return String.join(", ", centres);
		} catch (UnableToFindSolutionException | SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
			// A tuning failure leaves the centres cell empty, while the number column still shows.
			return null;
		}
	}
}
