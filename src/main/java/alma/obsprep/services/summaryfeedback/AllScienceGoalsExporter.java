/*
 * Writes every science goal of a proposal into one PDF by reusing the inherited single-goal page
 * export. Each goal's summary parameters are loaded into the shared off-view model in turn, and
 * then that goal's pages are appended. setObsProposal must be called first, or exportToPdf writes
 * nothing.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;

public class AllScienceGoalsExporter extends ScienceGoalExporter {
	/**
	 * holds an instance of ObsProposal
	 */
	protected ObsProposal proposal;

	protected AllScienceGoalsExporter(ScienceGoalSummaryView offView) {
		super(offView);
	}
	
	protected void setObsProposal(ObsProposal proposal) {
		this.proposal = proposal;
	}
	
	@Override
	public void exportToPdf(File file) {
		if (this.proposal == null) {
			return;
		}
		
		super.exportToPdf(file);
	}

	@Override
	protected void exportToPdfPage(Document doc, PdfWriter writer,
			Rectangle rect) {
		ScienceGoal[] sgs = this.proposal.getAbstractScienceGoalScienceGoal();
		
		int page = 1;
		for (int i = 0; i < sgs.length; i++) {
			ScienceGoal sg = sgs[i];
			
			final int sgIdx = i + 1;
			ScienceGoalSummaryParameters parameter = new ScienceGoalSummaryParameters(sg);
			parameter.collectInfo();
			this.offView.getModel().setDocument(parameter);
			
			// Whatever count exportToPdfPageFromPage returns advances page, so each goal starts
			// after the previous goal's pages; sgIdx numbers the goals from 1.
			page += super.exportToPdfPageFromPage(doc, writer, rect, page, sgIdx);
		}
	}

}
