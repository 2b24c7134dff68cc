/*
 * Opens a summary in a frame with a scrolling page on top and, below it, a problems table and the
 * paging and output buttons. Every change of page goes through showPage. That method swaps in the
 * summary's current view, enables Previous and Next by what the summary reports, and reloads the
 * problems table from the view's document. Print sends every page of the summary to a printer,
 * while Export PDF writes only the page on show.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.util.GUIUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Shows a summary page by page, with the problems met collecting the page on show: Previous and
 * Next page through it, Print prints all its pages, Export PDF writes the page on show.
 */
public class FeedbackSummaryWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * The one summary this window pages through and prints; the buttons act on it directly.
	 */
	private final FeedbackSummary summary;

	private final JScrollPane page = new JScrollPane();

	private final JTable problems = new JTable();

	private final JButton prev = new JButton("Previous"), next = new JButton("Next"), print = new JButton("Print"),
			export = new JButton("Export PDF");

	public FeedbackSummaryWindow(FeedbackSummary summary) {
		super("Summary");
		this.summary = summary;
		// Each paging button moves the summary first and then calls showPage, so the viewport,
		// buttons and problems always show the page just reached.
		prev.addActionListener(e -> {
			summary.showPrev();
			showPage();
		});
		next.addActionListener(e -> {
			summary.showNext();
			showPage();
		});
		print.addActionListener(e -> print());
		// Asks the view on show for a fresh exporter at each click, so the page written is the one
		// on screen at that moment.
		export.addActionListener(e -> summary.getView().getPageExporter().exportToPdf());
		JPanel buttons = new JPanel();
		for (JButton b : new JButton[] { prev, next, print, export }) {
			buttons.add(b);
		}
		JScrollPane problemPane = new JScrollPane(problems);
		// A width of 0 leaves the width to the layout, and the problems list keeps a preferred
		// height of 80 pixels.
		problemPane.setPreferredSize(new Dimension(0, 80));
		JPanel south = new JPanel(new BorderLayout());
		south.add(problemPane, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(page, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		// Fills the page, buttons and problems once before the frame is shown; without this, the
		// frame would open empty until the first button press.
		showPage();
		setSize(1000, 800);
	}

	/**
	 * Opens the summary of the project's proposal on its cover sheet.
	 */
	public static void showProject(ObsProject project) {
		// A null project opens nothing.
		if (project != null)
			new FeedbackSummaryWindow(new FeedbackSummaryObsProject(project)).setVisible(true);
	}

	/**
	 * Asks for a file and writes the whole summary of the project's proposal to it.
	 */
	public static void exportProject(ObsProject project) {
		// With a null project nothing is exported; otherwise the exporter of the whole summary
		// asks for the file.
		if (project != null)
			new FeedbackSummaryObsProject(project).getPdfExporter().exportToPdf();
	}

	private void showPage() {
		page.setViewportView(summary.getView());
		prev.setEnabled(summary.hasPrev());
		next.setEnabled(summary.hasNext());
		// Without a view there is no document, and without a document there is no problems list. A
		// problems list that isn't a TableModel is replaced by an empty table, so the table never
		// shows the problems of an earlier page.
		Object doc = summary.getView() == null ? null : summary.getView().getModel().getDocument();
		Object list = doc == null ? null : ((SummaryDocument) doc).getProblems();
		problems.setModel(list instanceof TableModel ? (TableModel) list : new DefaultTableModel());
	}

	private void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(summary.getAllPagePrintable());
		// A cancelled print dialog returns false, and then nothing is printed.
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				// A printer failure is reported to the user instead of escaping from the button's
				// action.
				GUIUtilities.error(null, "Cannot print the summary", e);
			}
		}
	}
}
