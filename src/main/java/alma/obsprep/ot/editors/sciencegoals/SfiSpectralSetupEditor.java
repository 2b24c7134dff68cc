/*
 * Edits the spectral setup of a science goal: the receiver band, which is only shown, the
 * polarisation, and a table of its windows. The table reads straight from the windows array, which
 * update replaces whenever FID_WINDOWS arrives. Cell edits are not written into the window. They
 * go to the model as FID_WINDOW_CELL with row, column and text, and the table shows whatever
 * windows holds afterwards. Remove sends the selected row index instead of the button's value.
 */
package alma.obsprep.ot.editors.sciencegoals;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;

/**
 * Editor of the spectral setup of a science goal: its receiver band, its polarisation and, in a
 * table, its spectral windows by baseband.
 */
public class SfiSpectralSetupEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	public static final FieldID FID_BAND = new FieldID("SfiSpectralSetupEditor.band");
	public static final FieldID FID_POLARISATION = new FieldID("SfiSpectralSetupEditor.polarisation");
	public static final FieldID FID_WINDOWS = new FieldID("SfiSpectralSetupEditor.windows");
	public static final FieldID FID_ADD_WINDOW = new FieldID("SfiSpectralSetupEditor.addWindow");
	public static final FieldID FID_REMOVE_WINDOW = new FieldID("SfiSpectralSetupEditor.removeWindow");
	/** An edit of a cell of the windows' table: its row, its column and the text typed. */
	public static final FieldID FID_WINDOW_CELL = new FieldID("SfiSpectralSetupEditor.windowCell");

	/**
	 * These indexes match the positions in COLUMNS. Columns 1 to 4 are the editable ones, and
	 * column 0 is the baseband.
	 */
	public static final int COLUMN_TRANSITION = 1, COLUMN_FREQUENCY = 2, COLUMN_BANDWIDTH = 3, COLUMN_RESOLUTION = 4;
	private static final String[] COLUMNS = { "Baseband", "Transition", "Rest Frequency (GHz)", "Bandwidth (MHz)",
			"Resolution (MHz)", "Fraction" };

	/**
	 * getRowCount and getValueAt read this array live, so replacing it needs a
	 * fireTableDataChanged.
	 */
	private ScienceSpectralWindow[] windows = new ScienceSpectralWindow[0];

	private final AbstractTableModel windowsTable = new AbstractTableModel() {
		private static final long serialVersionUID = 1L;

		public int getRowCount() {
			return windows.length;
		}

		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUMNS[column];
		}

		public Object getValueAt(int row, int column) {
			ScienceSpectralWindow w = windows[row];
			switch (column) {
			case 0:
				// The baseband is shown counting from one: a group index of 0 shows as 1.
				return w.getGroupIndex() + 1;
			case COLUMN_TRANSITION:
				return w.getTransitionName();
			case COLUMN_FREQUENCY:
				// The frequency is shown in GHz, while the bandwidth and resolution are shown in
				// MHz, matching the headers.
				return TextUtils.format(w.getCenterFrequency().getContentInUnits(Frequency.UNIT_GHZ));
			case COLUMN_BANDWIDTH:
				return TextUtils.format(w.getBandWidth().getContentInUnits(Frequency.UNIT_MHZ));
			case COLUMN_RESOLUTION:
				return TextUtils.format(w.getSpectralResolution().getContentInUnits(Frequency.UNIT_MHZ));
			default:
				// The Fraction column shows "1" when the window has no group resource use.
				return w.getGroupResourceUse() == null ? "1" : w.getGroupResourceUse();
			}
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Only the transition, frequency, bandwidth and resolution are editable; the baseband
			// and fraction are not.
			return column >= COLUMN_TRANSITION && column <= COLUMN_RESOLUTION;
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			// The text typed is forwarded to the model rather than stored, so the cell keeps the
			// old value unless the model publishes new windows.
			widgetUpdated(FID_WINDOW_CELL, new Object[] { row, column, value });
		}
	};

	private final JTable table = new JTable(windowsTable);

	public SfiSpectralSetupEditor(SpectralSetupParametersModel model) {
		setModel(model);
		build();
		model.publish();
	}

	@Override
	protected void build() {
		build("Spectral Setup");
	}

	@Override
	protected void addComponents(String name) {
		JPanel panel = createNewGroup();
		addLabeledWidget(panel, new JLabel("Receiver Band"), shown(FID_BAND));
		JComboBox<String> polarisation = new JComboBox<String>(new String[] { SpectralSetupParameters.POLARISATION_SINGLE,
				SpectralSetupParameters.POLARISATION_DOUBLE, SpectralSetupParameters.POLARISATION_FULL });
		initEvents(polarisation, FID_POLARISATION);
		addLabeledWidget(panel, new JLabel("Polarisation"), polarisation);
		layoutLabeledWidgets(panel, 2);
		addNonCollapsingGroup(panel, "Receiver");
		JScrollPane scroll = new JScrollPane(table);
		// The preferred size keeps the scroll pane large enough to show several rows.
		scroll.setPreferredSize(new Dimension(700, 160));
		addNonCollapsingGroup(row(scroll, button("Add", FID_ADD_WINDOW), button("Remove", FID_REMOVE_WINDOW)), "Spectral Windows");
	}

	/** Removes the window of the row chosen in the table. */
	@Override
	public Object widgetUpdated(FieldID fid, Object value) {
		if (fid.equals(FID_REMOVE_WINDOW)) {
			// With no row selected, nothing is forwarded to the model.
			if (table.getSelectedRow() < 0)
				return value;
			// The table sets no sorter, so this view row is also the index into windows.
			value = table.getSelectedRow();
		}
		return super.widgetUpdated(fid, value);
	}

	@Override
	public void update(FieldID fid, Object value) {
		if (fid.equals(FID_WINDOWS)) {
			windows = (ScienceSpectralWindow[]) value;
			// Signalling all data changed makes the table recount its rows for the new array.
			windowsTable.fireTableDataChanged();
		}
		super.update(fid, value);
	}
}
