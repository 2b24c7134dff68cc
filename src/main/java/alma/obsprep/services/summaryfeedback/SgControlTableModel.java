/*
 * Presents a science goal's control parameters as a read-only, single-row Swing table whose
 * columns come from the SgControlCols enum. Column names and cell values are looked up through the
 * enum, and the values are read straight from the parameters document given to setDocument.
 */
package alma.obsprep.services.summaryfeedback;

import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.UserFrequency;

import javax.swing.table.AbstractTableModel;

public class SgControlTableModel extends AbstractTableModel {

	private ScienceGoalSummaryParameters document;

	/**
	 * Declaration order fixes column indexes: the nine constants give nine columns, from
	 * RESOLUTION at 0 through NONSTANDARDMODE at 8.
	 */
	public enum SgControlCols
    {
        RESOLUTION(" Ang.Res. "   , Angle.class      ) ,
        LARGESTSTRUCTURE(" LAS " , Angle.class      )              ,
        SENSITIVITY(" Requested RMS "   , Sensitivity.class      ) ,
        REFERENCEWIDTH(" RMS Bandwidth ", UserFrequency.class),
        REPFREQUENCY(" Rep.Freq. ", Frequency.class),
        CONTRMS(" Cont. RMS " , Sensitivity.class      ),
        CONTBANDWIDTH(" Cont. Bandwidth " , Frequency.class),
        POLARIZATION(" Poln.Prod. ", String.class),
        NONSTANDARDMODE("Non-standard mode ", String.class)
        ;

        public final String colName;
        public final Class colClass;
        SgControlCols(String colName , Class colClass)
        {
            this.colName = colName;
            this.colClass = colClass;
        }
        protected static int getColumnCount() {
            return values().length;
        }
        /**
         * An index outside 0..8 throws ArrayIndexOutOfBoundsException.
         */
        protected static SgControlCols getColumnDescriptor(int colIndex) {
            return values()[colIndex];
        }
        protected String getColumnName () {
            return colName;
        }
        protected Class  getColumnClass () {
            return colClass;
        }
    }

    @Override
    public boolean isCellEditable(int x , int y) {
        return false;
    }
    @Override
    public int getColumnCount() {
        return SgControlCols.getColumnCount();
    }

    @Override
    public int getRowCount() {
        // There is always exactly one row, so getValueAt ignores rowIndex.
        return 1;
    }
    @Override
	public String getColumnName(int i)
    {
        return SgControlCols.getColumnDescriptor(i).getColumnName();
    }

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ScienceGoalSummaryParameters p = getParameters();
		// No cell has a value until a document is set.
		if(p == null)return null;
		SgControlCols col = SgControlCols.getColumnDescriptor(columnIndex);
		// Switching on the constant rather than the index keeps each value with its column if the
		// enum is reordered.
		switch(col)
		{
			case RESOLUTION : return p.desiredResolution;
			case LARGESTSTRUCTURE: return p.desiredLargestStructure;
			case SENSITIVITY: return p.desiredSensitivity;
			case REPFREQUENCY: return p.representativeFrequency;
			case REFERENCEWIDTH: return p.sensitivityFrequencyWidth;
			case POLARIZATION : return p.poln.polnProducts;
			case CONTRMS: return p.continuumRms;
			case CONTBANDWIDTH: return p.continuumBandwidthPerPoln;
			case NONSTANDARDMODE: return p.isNonStandardMode;
			default: return null;
		}
	}

	/**
	 * Nine strings in the same order as the enum's columns.
	 */
	private String[] longvalues = {"0.01","50-90\"" ," 1111.111 mJy, 123.456K "," 9999.00 KM/S 9999.99 GHz  "
			," 999.999999 GHz "," xxx.xxx mJy, xxx.xxx K ","xxx.xxx GHz"," XX,YY,XY,YX "
			,"Yes "};

	public String[] getLongValues()
	{
		// Returns the array itself, so any change a caller makes shows up in later calls.
		return longvalues;
	}

	public ScienceGoalSummaryParameters getParameters() {
		return document;
	}
	public void setDocument(ScienceGoalSummaryParameters document) {
		this.document = document;
	}

}
