/*
 * Shows each target of the summary document as a table row: a marker for the representative
 * target, its name, position, motion and centre velocity. With no document set, the table has no
 * rows.
 */
package alma.obsprep.services.summaryfeedback;

/**
 * Read-only table of the targets of a science goal summary, one row each.
 */
public class TargetListTableModel extends SummaryTableModel<ScienceGoalSummaryParameters> {

	public TargetListTableModel() {
		super(" ", "Source", "Position", "Motion", "Velocity");
	}

	@Override
	public int getRowCount() {
		return document == null ? 0 : document.targetInfoList.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ScienceGoalSummaryParameters.TargetInfo ti = document.targetInfoList.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return ti.isRepresentative ? "Rep." : "";
		case 1:
			return ti.targetName;
		case 2:
			// Coordinates win when they are present. Otherwise the galactic longitude and latitude
			// are printed with three decimals in the default locale, e.g. "Galactic 12.346,
			// -0.500".
			return ti.coordinates != null ? "J2000 " + ti.coordinates.formatRADec()
					: String.format("Galactic %.3f, %.3f", ti.galactic.getLongitude().getContent(), ti.galactic.getLatitude().getContent());
		case 3:
			return ti.motion;
		// Column 4, and any higher index, ends up here.
		default:
			return ti.sourceVelocity.getCenterVelocity();
		}
	}
}
