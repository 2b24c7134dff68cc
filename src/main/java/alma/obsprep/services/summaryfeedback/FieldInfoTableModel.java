/*
 * Supplies one row of read-only cells describing a science goal's field for a single array. The
 * column set comes from FieldInfoCols, whose constant order is the column index. The cell values
 * come from the FieldInfo stored in the parameters under the ArrayScanType that matches the array.
 * Header text is adjusted per array, so the same column can read differently for 12 m, 7 m and
 * total power. Until setDocument supplies parameters, every cell is null.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.enumerations.Array;
import alma.valuetypes.Angle;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only, single-row table model showing the field information of one array.
 */
public class FieldInfoTableModel extends AbstractTableModel {

	/**
	 * Declaration order fixes the column index used by getColumnDescriptor and must stay in step
	 * with longvalues, which holds one entry per constant.
	 */
	public static enum FieldInfoCols {
		TOTALTIME("t_total", Time.class), SCIENCETIME("t_science", Time.class), OTHERTIME("t_total(compact)",
				Time.class), MAPSIZE("Imaged area", ScienceGoalSummaryParameters.Angle2D.class), NPOINTINGS("pointing",
				Integer.class), SPACING("Mosaic spacing", String.class), HPBW("HPBW", Angle.class), TIMEPERPOINT(
				"t_per_point", Time.class), DATAVOLUME("Data Vol", StorageVolume.class), DATARATE("Data Rate",
				DataRate.class);

		private FieldInfoCols(String colName, Class colClass) {
			this.colName = colName;
			this.colClass = colClass;
		}

		public final String colName;
		public final Class colClass;

		protected static int getColumnCount() {
			return values().length;
		}

		/**
		 * Any col outside 0 to 9 makes values() indexing throw ArrayIndexOutOfBoundsException.
		 */
		protected static FieldInfoCols getColumnDescriptor(int col) {
			return values()[col];
		}

		protected String getColumnName() {
			return colName;
		}

		protected Class getColumnClass() {
			return colClass;
		}

	}

	private ScienceGoalSummaryParameters document;

	private Array array;

	public FieldInfoTableModel(Array array) {
		this.array = array;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public int getColumnCount() {
		return FieldInfoCols.getColumnCount();
	}

	@Override
	public int getRowCount() {
		return 1;
	}

	/**
	 * Headers depend on both column and array. For example, TOTALTIME gives "t_total (all
	 * configs)" for ARRAY_12M and "t_total(ACA)" for ARRAY_7M. For ARRAY_7M the SCIENCETIME and
	 * OTHERTIME headers become "t_total(7m)" and "t_total(TP)". NPOINTINGS becomes "#12m pointing"
	 * or "#7m pointing". Other arrays get the plain colName.
	 */
	@Override
	public String getColumnName(int columnIndex) {
		FieldInfoCols ffm = FieldInfoCols.getColumnDescriptor(columnIndex);
		if (FieldInfoCols.TOTALTIME == ffm) {
			if (Array.ARRAY_12M == array)
				return ffm.getColumnName() + " (all configs)";
			else if (Array.ARRAY_7M == array)
				return ffm.getColumnName() + "(ACA)";
			else
				return ffm.getColumnName();
		} else if (FieldInfoCols.SCIENCETIME == ffm) {
			if (Array.ARRAY_12M == array)
				return ffm.getColumnName() + " (extended)";
			else if (Array.ARRAY_7M == array)
				return "t_total(7m)";
			else
				return ffm.getColumnName();
		} else if (FieldInfoCols.SPACING == ffm) {
			if (Array.ARRAY_12M == array)
				return "12m " + ffm.getColumnName();
			else if (Array.ARRAY_7M == array)
				return "7m " + ffm.getColumnName();
			else
				return ffm.getColumnName();
		} else if (FieldInfoCols.NPOINTINGS == ffm) {
			if (Array.ARRAY_12M == array)
				return "#12m " + ffm.getColumnName();
			else if (Array.ARRAY_7M == array)
				return "#7m " + ffm.getColumnName();
			else
				return ffm.getColumnName();
		} else if (FieldInfoCols.OTHERTIME == ffm) {
			if (Array.ARRAY_7M == array)
				return "t_total(TP)";
			else
				return ffm.getColumnName();
		} else {
			return ffm.getColumnName();
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ScienceGoalSummaryParameters doc = getParameters();
		FieldInfoCols ffm = FieldInfoCols.getColumnDescriptor(columnIndex);
		// The document check comes before getArrayScanType, so with no parameters even an unknown
		// array yields null rather than an exception.
		if (doc == null)
			return null;
		// rowIndex plays no part here; the key depends only on the array given to the constructor.
		ScienceGoalSummaryParameters.ArrayScanType arrayScanType = getArrayScanType(rowIndex);
		ScienceGoalSummaryParameters.FieldInfo fi = doc.fieldInfoList.get(arrayScanType);
		// If no FieldInfo is stored for this array, every cell of the row is empty.
		if (fi == null)
			return null;
		switch (ffm) {
		case NPOINTINGS:
			return (fi.nPointings);
		case SPACING:
			return (fi.spacing);
		case SCIENCETIME:
			return (fi.sciTime);
		case TIMEPERPOINT:
			return (fi.ppTime);
		case TOTALTIME:
			return (fi.totalTime);
		case MAPSIZE:
			// For a single pointing the imaged area is the beam. For example, an HPBW of 30 arcsec
			// is shown as 30 arcsec x 30 arcsec.
			return doc.isMosaic ? fi.areaSize : new ScienceGoalSummaryParameters.Angle2D(fi.hpbw, fi.hpbw);
		case HPBW:
			return (fi.hpbw);
		case DATAVOLUME:
			return (fi.dataVolume);
		case DATARATE:
			return (fi.dataRate);
		case OTHERTIME:
			return (fi.otherTime);
		default:
			return (null);
		}
	}

	/**
	 * Holds one placeholder string per column in FieldInfoCols order, with the last shorter than
	 * the rest. getLongValues returns this array itself, not a copy.
	 */
	private String[] longvalues = new String[] { "xxxxxxxxxxxxxxxx", "xxxxxxxxxxxxxxxx", "xxxxxxxxxxxxxxxx",
			"xxxxxxxxxxxxxxxx", "xxxxxxxxxxxxxxxx", "xxxxxxxxxxxxxxxx", "xxxxxxxxxxxxxxxx", "xxxxxxxxxxxxxxxx",
			"xxxxxxxxxxxxxxxx", "xxxxx" };

	public String[] getLongValues() {
		return longvalues;
	}

	public ScienceGoalSummaryParameters getParameters() {
		return document;
	}

	/**
	 * Only stores the reference; no table-model event is fired here.
	 */
	public void setDocument(ScienceGoalSummaryParameters document) {
		this.document = document;
	}

	/**
	 * Maps ARRAY_12M, ARRAY_7M and ARRAY_TP to their ArrayScanType keys. Any other constant throws
	 * IllegalArgumentException, and a null array makes the switch throw NullPointerException.
	 */
	private ScienceGoalSummaryParameters.ArrayScanType getArrayScanType(int rowIndex) {
		switch (array) {
		case ARRAY_12M:
			return ScienceGoalSummaryParameters.ArrayScanType.ARRAY_12M_SMI;
		case ARRAY_7M:
			return ScienceGoalSummaryParameters.ArrayScanType.ARRAY_7M_SMI;
		case ARRAY_TP:
			return ScienceGoalSummaryParameters.ArrayScanType.ARRAY_TP_OTF;
		default:
			throw new IllegalArgumentException("Unknown array : " + array);
		}
	}

}
