/*
 * Adds the proposal's cover sheet to the science-goal export. The cover is drawn first in the same
 * document, then a new page starts so the goals from the superclass begin on a fresh sheet.
 */
package alma.obsprep.services.summaryfeedback;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Exports the whole summary of a proposal: its cover sheet, then the pages of every science goal.
 */
public class CompleteProposalExporter extends AllScienceGoalsExporter {

	private final ProposalCoverSheetExporter coverSheetExporter;

	protected CompleteProposalExporter(ProposalSummaryView proposalOffView, ScienceGoalSummaryView sgOffView) {
		super(sgOffView);
		coverSheetExporter = new ProposalCoverSheetExporter(proposalOffView);
	}

	@Override
	protected void exportToPdfPage(Document doc, PdfWriter writer, Rectangle rect) {
		coverSheetExporter.exportToPdfPage(doc, writer, rect);
		doc.newPage();
		super.exportToPdfPage(doc, writer, rect);
	}
}
