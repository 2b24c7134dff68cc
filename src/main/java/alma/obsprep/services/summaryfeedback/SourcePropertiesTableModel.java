/*
 * Shows the source properties as a single row. It has one cell per column, taken from the
 * document's sourcePropertiesInfo.
 */
package alma.obsprep.services.summaryfeedback;

/**
 * Read-only, single-row table of the source properties that stand for all targets of a science
 * goal summary, and the signal to noise they give.
 */
public class SourcePropertiesTableModel extends SummaryTableModel<ScienceGoalSummaryParameters> {

	public SourcePropertiesTableModel() {
		super("Line width", "Line flux", "Cont. flux", "Line pol. %", "Cont. pol. %",
			"Line S/N", "Cont. S/N", "Pol. line S/N", "Pol. cont. S/N", "Line RMS (1/3 width)");
	}

	@Override
	public int getRowCount() {
		// Always one row, even with no document; its cells are then null, and format shows null as
		// empty text.
		return 1;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (document == null)
			return null;
		ScienceGoalSummaryParameters.SourcePropertiesInfo sp = document.sourcePropertiesInfo;
		// The row index is ignored. Column 9, and any index beyond it, falls to the default and
		// gives the required line RMS.
		switch (columnIndex) {
		case 0:
			return sp.linewidth;
		case 1:
			return sp.fluxLine;
		case 2:
			return sp.fluxCont;
		case 3:
			return sp.polarizationLine;
		case 4:
			return sp.polarizationCont;
		case 5:
			return sp.snrLine;
		case 6:
			return sp.snrCont;
		case 7:
			return sp.polSnrLine;
		case 8:
			return sp.polSnrCont;
		default:
			return sp.reqLineRMS;
		}
	}
}
