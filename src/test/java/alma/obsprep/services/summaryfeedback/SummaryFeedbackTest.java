/*
 * Tests the summary feedback of a proposal in four areas: figures computed for one science goal
 * and for a whole proposal, the field table shown for a goal, the PDF export and printing of all
 * pages, and the overwrite question of a one-page export. Each test builds a fresh fixture with
 * project(), which puts two goals made by goal() into one proposal: a valid one with two
 * justifications and one at 1200 GHz. The no-argument export waits for the user's answers. So
 * export() runs it on its own thread and answers its file chooser and option pane through the
 * Swing event queue, finding them with showing(), questionButton() and find().
 */
package alma.obsprep.services.summaryfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.entity.xmlbinding.obsproject.TechnicalJustificationT;
import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.FieldTypeInfo;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.TechnicalJustification;
import alma.obsprep.bo.obsproject.data.SinglePointData;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.TechnicalJustificationModelTest;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.valuetypes.Time;

public class SummaryFeedbackTest {

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so the PDF files of
	 * different tests never meet.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void init() {
		// Runs once, before the first test, so every goal and proposal below is built after the
		// model support classes are set up.
		InitServices.initModelSupportClasses();
	}

	/**
	 * 1 mJy at 0.5" with the 7m array, on a 30" x 20" mosaic of NGC 253; CO 2-1 and two
	 * continuum windows, the last two overlapping by 0.375 GHz.
	 */
	private static ScienceGoal goal(String name, double ghz) {
		ScienceGoal sg = TechnicalJustificationModelTest.goal(ghz, 10, 0.5);
		sg.setName(name);
		((PerformanceParametersT) sg.getPerformanceParameters().getmCastor()).setUseACA(true);
		sg.getTargetParameters(0).setSourceName("NGC 253");
		// The type matches the rectangle field. The first test casts field 0 to Rectangle and
		// expects a mosaic.
		sg.getTargetParameters(0).setType(FieldTypeInfo.F_SingleRectangle.getValue());
		// The extra window sits 3.5 GHz above the line, e.g. at 234.038 GHz for the CO goal.
		sg.getSpectralSetupParameters().addScienceSpectralWindow(2, 0, ScienceSpectralWindow.createScienceSpectralWindow(ghz + 3.5, "continuum", 1875, 15.625));
		return sg;
	}

	/** A proposal of a PI of EU and a co-investigator of NA, with a goal in band 6 and one in no band. */
	private static ObsProject project() {
		ObsProject project = ObsProject.createObsProject();
		alma.entity.xmlbinding.obsproposal.ObsProposal c = (alma.entity.xmlbinding.obsproposal.ObsProposal) ObsProposal.createObsProposal().getmCastor();
		c.setTitle("Dense gas in NGC 253");
		c.getPrincipalInvestigator().setFullName("Ada Lovelace");
		c.getPrincipalInvestigator().setAssociatedExec("EU");
		// A co-investigator from a second executive: the first test expects the time split as 0.5
		// EU and 0.5 NA.
		InvestigatorT coi = new InvestigatorT();
		coi.setFullName("Charles Babbage");
		coi.setAssociatedExec("NA");
		c.addCoInvestigator(coi);
		ObsProposal proposal = new ObsProposal(c);
		project.setObsProposal(proposal);
		ScienceGoal co = goal("CO map", 230.538);
		// Each pair is a justification key and its text. Only the first goal gets them, and the
		// PDF test counts pages on that basis.
		for (String[] keyText : new String[][] { { "ED_SINGLE_POLARISATION", "CO needs one polarisation." },
				{ "ED_SENSITIVITY", "5 sigma on the dense gas." } }) {
			TechnicalJustificationT tj = new TechnicalJustificationT();
			tj.setJustificationKey(keyText[0]);
			tj.setJustificationText(keyText[1]);
			co.addTechnicalJustification(new TechnicalJustification(tj));
		}
		proposal.addAbstractScienceGoal(co);
		// At 1200 GHz the goal falls in no receiver band. The first test expects ILLEGAL_RECEIVER
		// and a single error problem for it.
		proposal.addAbstractScienceGoal(goal("Out of band", 1200));
		return project;
	}

	@Test
	public void figuresOfAGoalComeFromItsCalculatorsAndABadGoalGivesItsProblem() throws Exception {
		ObsProposal proposal = project().getObsProposal();
		// Goals keep the order they were added in, so index 0 is the CO goal and index 1 is the
		// goal at 1200 GHz.
		ScienceGoal sg = proposal.getAbstractScienceGoalScienceGoal()[0];
		ScienceGoalSummaryParameters p = new ScienceGoalSummaryParameters(sg);
		// The fields read below are filled only by collectInfo, so it must come first.
		p.collectInfo();
		assertEquals(ReceiverBand.ALMA_RB_06, p.receiverBand);
		assertEquals(2, p.fieldInfoList.size());
		// Field entries are keyed by array and scan type; this is the 12-m
		// single-field-interferometry entry.
		ScienceGoalSummaryParameters.FieldInfo fi = p.fieldInfoList.get(ScienceGoalSummaryParameters.ArrayScanType.ARRAY_12M_SMI);
		// Times are compared in seconds, within a microsecond of the goal's own calculators.
		assertEquals(sg.getTotalTimeForSGWithoutACA(false).getContentInUnits(Time.UNIT_S), fi.totalTime.getContentInUnits(Time.UNIT_S), 1e-6);
		assertEquals(sg.getSinglePointOnSourceTimeFromSB().getContentInUnits(Time.UNIT_S), fi.ppTime.getContentInUnits(Time.UNIT_S), 1e-6);
		Rectangle r = (Rectangle) sg.getTargetParameters(0).getField(0);
		// Pointing counts must match the rectangle expert for each array separately, since the
		// 12-m and 7-m arrays cover the same rectangle with different pointings.
		assertEquals(RectangleAreaExpert.getInstance(r).getNumberOfPointings(Array.ARRAY_12M), fi.nPointings);
		assertEquals(RectangleAreaExpert.getInstance(r).getNumberOfPointings(Array.ARRAY_7M),
				p.fieldInfoList.get(ScienceGoalSummaryParameters.ArrayScanType.ARRAY_7M_SMI).nPointings);
		assertTrue(p.isMosaic);
		// 0.46875 + 1.875 + 1.875 GHz less their 0.375 GHz overlap
		assertEquals(3.84375, p.continuumBandwidthPerPoln.getContentInGHz(), 1e-9);
		// The three windows fit in one tuning, and a valid goal yields no problems.
		assertEquals(1, p.tuningInfo.getNumTunings());
		assertEquals(0, p.getProblems().getSize());

		// a single pointing images its beam
		sg.getTargetParameters(0).clearField();
		// The field type is switched together with the field, so that type and field agree again.
		sg.getTargetParameters(0).addField(SinglePointData.createSinglePoint());
		sg.getTargetParameters(0).setType(FieldTypeInfo.F_MultiplePoints.getValue());
		ScienceGoalSummaryParameters point = new ScienceGoalSummaryParameters(sg);
		point.collectInfo();
		// A table model for the 12-m array, showing the single-point summary. Row 0 is its only
		// field.
		FieldInfoTableModel fields = new FieldInfoTableModel(Array.ARRAY_12M);
		fields.setDocument(point);
		// Both cells pass through the view's format, so the comparison is of the text a user sees:
		// a map size of "beam x beam".
		String beam = ScienceGoalSummaryView.format(fields.getValueAt(0, FieldInfoTableModel.FieldInfoCols.HPBW.ordinal()));
		assertEquals(beam + " x " + beam, ScienceGoalSummaryView.format(fields.getValueAt(0, FieldInfoTableModel.FieldInfoCols.MAPSIZE.ordinal())));

		// The second goal, at 1200 GHz.
		ScienceGoalSummaryParameters bad = new ScienceGoalSummaryParameters(proposal.getAbstractScienceGoalScienceGoal()[1]);
		bad.collectInfo();
		assertEquals(ReceiverBand.ILLEGAL_RECEIVER, bad.receiverBand);
		// Exactly one problem is expected, and it must be an error whose text names the missing
		// band.
		assertEquals(1, bad.getProblems().getSize());
		assertTrue(bad.getProblems().getProblemAt(0).isError());
		assertTrue(bad.getProblems().getProblemAt(0).getDescription().contains("in no receiver band"));

		// The proposal total is expected to equal the first goal's 12-m time alone, so the
		// out-of-band goal adds none. Executive fractions compare exactly: one EU and one NA
		// investigator give 0.5 each.
		ProposalSummaryParameters pp = new ProposalSummaryParameters(proposal);
		pp.collectInfo();
		assertEquals(sg.getTotalTimeForSGWithoutACA(false).getContentInUnits(Time.UNIT_H), pp.total12mTime.getContentInUnits(Time.UNIT_H), 1e-6);
		assertEquals(0.5, pp.execshares.getExecutiveFraction("EU").getTimeFraction(), 0);
		assertEquals(0.5, pp.execshares.getExecutiveFraction("NA").getTimeFraction(), 0);
	}

	@Test
	public void wholeProposalPdfHasTheCoverSheetAndEveryGoalAndPrintsToo() throws Exception {
		File file = tmp.newFile("whole.pdf");
		FeedbackSummaryObsProject summary = new FeedbackSummaryObsProject(project());
		// With a file argument the export writes straight to that file, with no chooser or
		// question.
		summary.getPdfExporter().exportToPdf(file);
		PdfReader pdf = new PdfReader(file.getPath());
		// the cover sheet; each goal's overview and its sensitivity, correlator and imaging
		// justifications; the first goal's single polarisation too
		assertEquals(1 + 5 + 4, pdf.getNumberOfPages());
		// The cover sheet is expected to show the PI's name in capitals.
		assertTrue(PdfTextExtractor.getTextFromPage(pdf, 1).contains("ADA LOVELACE"));
		assertTrue(PdfTextExtractor.getTextFromPage(pdf, 2).contains("CO map"));
		StringBuilder all = new StringBuilder();
		// The text of pages 2 to the end is joined, so the cover sheet is left out of the searches
		// below.
		for (int page = 2; page <= pdf.getNumberOfPages(); page++) {
			all.append(PdfTextExtractor.getTextFromPage(pdf, page));
		}
		assertTrue(all.toString().contains("CO needs one polarisation."));
		assertTrue(all.toString().contains("SG-2"));
		// the second goal, without justifications, shows none of the first's
		assertEquals(all.indexOf("5 sigma on the dense gas."), all.lastIndexOf("5 sigma on the dense gas."));

		Printable printable = summary.getAllPagePrintable();
		// Drawing into an in-memory image lets printing run without a printer.
		Graphics2D g = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics();
		int pages = 0;
		// Pages are asked for from 0 upward, until print answers anything other than PAGE_EXISTS.
		while (printable.print(g, new PageFormat(), pages) == Printable.PAGE_EXISTS)
			pages++;
		assertTrue(pages >= 3);
	}

	@Test
	public void anExistingFileIsOverwrittenOnlyAfterYes() throws Exception {
		File file = tmp.newFile("cover.pdf");
		// Known content, so any overwrite shows up as a changed file.
		Files.write(file.toPath(), "old".getBytes());
		PdfExporter exporter = new FeedbackSummaryObsProject(project()).getView().getPageExporter();
		// Cancel must leave the old bytes in place.
		export(exporter, file, "Cancel");
		assertEquals("old", new String(Files.readAllBytes(file.toPath())));
		// the name typed without its extension is asked about too
		export(exporter, new File(tmp.getRoot(), "cover"), "Cancel");
		assertEquals("old", new String(Files.readAllBytes(file.toPath())));
		export(exporter, file, "Yes");
		assertEquals(1, new PdfReader(file.getPath()).getNumberOfPages());
	}

	/** Chooses the file in the exporter's chooser and answers the question with the button. */
	private static void export(PdfExporter exporter, File file, String answer) throws Exception {
		// exportToPdf with no arguments waits on dialogs, so it runs on its own thread while this
		// thread answers them.
		Thread export = new Thread(exporter::exportToPdf);
		export.start();
		waitFor(() -> showing(JFileChooser.class) != null);
		JFileChooser chooser = showing(JFileChooser.class);
		// The chooser is touched only on the event dispatch thread. approveSelection closes it as
		// if Save had been pressed.
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// After the file is chosen, a question pane with the answer's button is expected. If none
		// appears within the wait, the test fails.
		waitFor(() -> questionButton(answer) != null);
		SwingUtilities.invokeAndWait(() -> questionButton(answer).doClick());
		// The wait is capped at 60 s so that a hung export cannot stall the build. Whether the
		// thread actually finished is not checked.
		export.join(60000);
	}

	/**
	 * Polls every 100 ms, at most 300 times (about 30 s). The final assert turns a timeout into a
	 * test failure.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Returns the first match, searching the showing windows in Window.getWindows order; null if
	 * none has one.
	 */
	private static <T extends Component> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			T found = w.isShowing() ? find(w, type, null) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Null until an option pane is showing. The button is picked by its exact text.
	 */
	private static JButton questionButton(String text) {
		JOptionPane pane = showing(JOptionPane.class);
		return pane == null ? null : find(pane, JButton.class, text);
	}

	/**
	 * Depth-first search that checks each child before its descendants. When text is given, a
	 * match is cast to JButton, so text must be null for any other type.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((JButton) k).getText())))
				return type.cast(k);
			T found = k instanceof Container ? find((Container) k, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
