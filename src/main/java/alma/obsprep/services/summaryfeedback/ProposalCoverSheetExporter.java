/*
 * A cover sheet exporter: DefaultPdfExporter does all the work for the given view.
 */
package alma.obsprep.services.summaryfeedback;

/**
 * Exports the summary page of a proposal, its cover sheet, to one PDF page.
 */
public class ProposalCoverSheetExporter extends DefaultPdfExporter {

	protected ProposalCoverSheetExporter(ProposalSummaryView offView) {
		super(offView);
	}
}
