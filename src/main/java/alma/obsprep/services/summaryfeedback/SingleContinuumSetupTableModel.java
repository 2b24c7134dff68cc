/*
 * Shows the parent's spectral window table without its first column, the transition. Every column
 * index is shifted by one, and the rest frequency column is renamed.
 */
package alma.obsprep.services.summaryfeedback;

/**
 * Read-only table of the continuum windows of a science goal summary: the windows without their
 * transitions.
 */
public class SingleContinuumSetupTableModel extends SpectralLineSetupTableModel {

	@Override
	public int getColumnCount() {
		return super.getColumnCount() - 1;
	}

	@Override
	public String getColumnName(int column) {
		// Example: column 1 maps to the parent's column 2, Bandwidth, while column 0 is the
		// parent's rest frequency under a new name.
		return column == 0 ? "Centre frequency" : super.getColumnName(column + 1);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return super.getValueAt(rowIndex, columnIndex + 1);
	}
}
