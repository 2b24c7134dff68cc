/*
 * Drives the single field science goal editor as a user would: a new goal inside a proposal is
 * handed to the editor's model, then the tests find widgets by field identifier across every page,
 * and type into them, click them or edit table cells. After each edit they check both the goal and
 * the other pages that depend on it. A second test checks that out-of-range entries leave the goal
 * unchanged and that the page says why.
 */
package alma.obsprep.services.sfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditor;
import alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor;
import alma.obsprep.ot.editors.sciencegoals.SfiControlParameterEditor;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.editors.sciencegoals.SgNoteEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

public class SingleFieldScienceGoalEditorTest {

	private ScienceGoal sg;
	private SingleFieldScienceGoalEditor editor;

	@BeforeClass
	public static void init() {
		// Runs once, ahead of every goal built below.
		InitServices.initModelSupportClasses();
	}

	/** A new goal of a proposal, shown as the harness shows one. */
	@Before
	public void showGoal() {
		ObsProject project = ObsProject.createObsProject();
		ObsProposal proposal = ObsProposal.createObsProposal();
		project.setObsProposal(proposal);
		sg = ScienceGoal.createScienceGoal();
		proposal.addAbstractScienceGoal(sg);
		// The editor is built over the model before the model gets the goal, the same order the
		// harness uses.
		SingleFieldScienceGoalModel model = new SingleFieldScienceGoalModel(null);
		editor = new SingleFieldScienceGoalEditor(model);
		model.setDocument(sg);
	}

	/**
	 * Flattens the whole component tree, each parent before its children.
	 */
	private static List<Component> all(Container c) {
		List<Component> all = new ArrayList<Component>();
		for (Component child : c.getComponents()) {
			all.add(child);
			if (child instanceof Container)
				all.addAll(all((Container) child));
		}
		return all;
	}

	/** @return the widget of the field in a page, the text field of a value's editor */
	private JComponent widget(FieldID fid) {
		// The first editor that knows the field wins; value editors are unwrapped to their text
		// input so text() and type() can treat every field as a text component, and a missing
		// field fails with its identifier.
		for (Component c : all(editor)) {
			JComponent w = c instanceof Editor ? ((Editor) c).retrieve(fid) : null;
			if (w != null)
				return w instanceof ValueUnitPairEditor ? ((ValueUnitPairEditor) w).getInput() : w;
		}
		throw new AssertionError("no widget " + fid);
	}

	private String text(FieldID fid) {
		return ((JTextComponent) widget(fid)).getText();
	}

	private void type(FieldID fid, String text) {
		((JTextComponent) widget(fid)).setText(text);
	}

	private void click(FieldID fid) {
		((AbstractButton) widget(fid)).doClick();
	}

	private JTable windows() {
		// Returns the first table anywhere in the editor, which these tests take to be the
		// spectral windows' table.
		for (Component c : all(editor))
			if (c instanceof JTable)
				return (JTable) c;
		throw new AssertionError("no windows' table");
	}

	@Test
	public void editsOnThePagesChangeTheGoalAndThePagesThatDependOnThem() {
		type(SgNoteEditor.FID_NAME, "Orion");
		assertEquals("Orion", sg.getName());

		type(SfiControlParameterEditor.FID_REP_FREQ, "100");
		assertEquals(100, sg.getRepresentativeFrequency().getContentInGHz(), 1e-9);
		// A 100 GHz representative frequency makes the spectral page show Band 3.
		assertEquals("Band 3", text(SfiSpectralSetupEditor.FID_BAND));

		// Choosing a rectangle gives the key target 20 12-m pointings; lengthening it to 120
		// arcsec raises that to 35.
		click(FieldSetupEditor.FID_RECTANGLE);
		Rectangle r = sg.getKeyTargetParameters().getFieldRectangle()[0];
		assertEquals("20", text(FieldSetupEditor.FID_POINTINGS_12M));
		type(FieldSetupEditor.FID_LONG, "120");
		assertEquals(120, r.getLong().getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		assertEquals("35", text(FieldSetupEditor.FID_POINTINGS_12M));
		// The 7-m pointing count is shown only once the ACA is used.
		assertFalse(widget(FieldSetupEditor.FID_POINTINGS_7M).isVisible());
		click(SfiControlParameterEditor.FID_USE_ACA);
		assertTrue(sg.getPerformanceParameters().getUseACA());
		assertTrue(widget(FieldSetupEditor.FID_POINTINGS_7M).isVisible());

		// The new target also gets a rectangle, following the field type chosen.
		click(FieldSetupEditor.FID_ADD_TARGET);
		TargetParameters[] targets = sg.getTargetParameters();
		assertEquals(2, targets.length);
		assertEquals(1, targets[1].getFieldRectangle().length);

		click(SfiSpectralSetupEditor.FID_ADD_WINDOW);
		click(SfiSpectralSetupEditor.FID_ADD_WINDOW);
		// Two rows, the second numbered 2 in its first column.
		assertEquals(2, windows().getRowCount());
		assertEquals(2, windows().getValueAt(1, 0));
		// The bandwidth is typed as text and stored as 1000 MHz.
		windows().setValueAt("1000", 0, SfiSpectralSetupEditor.COLUMN_BANDWIDTH);
		assertEquals(1000, sg.getSpectralSetupParameters().getScienceSpectralWindow()[0].getBandWidth().getContentInMHz(), 1e-9);

		// Clicks the user-defined choice; every component inside the calibration widget is cast,
		// so it must contain only radio buttons.
		for (Component c : all(widget(CalibrationSetupParametersEditor.FID_CALIBRATION)))
			if (CalibrationSetupParametersEditor.USER.equals(((JRadioButton) c).getText()))
				((JRadioButton) c).doClick();
		assertFalse(sg.getCalibrationSetupParameters().isSystemDefinedCalibration());
	}

	@Test
	public void anOutOfRangeEntryIsRefusedAndSaidOnItsPage() {
		// An out-of-range declination leaves the latitude at 0 and puts the range message on a
		// label somewhere in the editor.
		type(FieldSetupEditor.FID_DEC, "100");
		assertEquals(0, sg.getKeyTargetParameters().getSourceCoordinates().getLatitude().getContent(), 0);
		boolean said = false;
		for (Component c : all(editor))
			said |= c instanceof JLabel && "Dec must be from -90.0 to 90.0 deg".equals(((JLabel) c).getText());
		assertTrue(said);

		type(SfiControlParameterEditor.FID_REP_FREQ, "100");
		// 20 GHz after a valid 100 is refused, and the goal keeps 100.
		type(SfiControlParameterEditor.FID_REP_FREQ, "20");
		assertEquals(100, sg.getRepresentativeFrequency().getContentInGHz(), 1e-9);

		click(SfiSpectralSetupEditor.FID_ADD_WINDOW);
		// A window's centre frequency typed into the table is refused in the same way.
		windows().setValueAt("20", 0, SfiSpectralSetupEditor.COLUMN_FREQUENCY);
		assertEquals(100, sg.getSpectralSetupParameters().getScienceSpectralWindow()[0].getCenterFrequency().getContentInUnits(Frequency.UNIT_GHZ), 1e-9);
	}
}
