/*
 * Lists a goal's tunings, one row each: number, targets and two rms figures. The row index selects
 * both the tuning result and the target text. The two rms maps are looked up by that tuning
 * result.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.services.generator.refactored.MinTuningsCalculator;

/**
 * Read-only table of the tunings of a science goal summary: the targets each observes and the
 * rms it reaches, at the representative frequency and over the windows.
 */
public class SpectralTuningsTableModel extends SummaryTableModel<ScienceGoalSummaryParameters.TuningInfo> {

	public SpectralTuningsTableModel() {
		super("Tuning", "Targets", "RMS at rep. freq.", "RMS over windows");
	}

	@Override
	public int getRowCount() {
		return document == null ? 0 : document.getNumTunings();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		MinTuningsCalculator.TuningResult tr = document.tunings.get(rowIndex);
		switch (columnIndex) {
		case 0:
			// Tuning numbers are 1-based: row 0 shows 1.
			return rowIndex + 1;
		case 1:
			return document.targetsString.get(rowIndex);
		case 2:
			// Both rms maps are keyed by the TuningResult object, so a tuning missing from a map
			// shows an empty cell.
			return document.rmsAtRepFreq.get(tr);
		default:
			return document.achievedRms.get(tr);
		}
	}
}
