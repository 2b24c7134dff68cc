/*
 * Builds a one-page summary of an observing proposal, its cover sheet, and keeps the proposal as
 * the user object. The constructor installs the view before buildPage, so the page has somewhere
 * to show the collected document. Paging is a no-op, while printing covers the cover sheet and the
 * science goal pages.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.print.Printable;

/**
 * The summary page of a proposal, its cover sheet.
 */
public class FeedbackSummaryObsProposal extends FeedbackSummary {

	public FeedbackSummaryObsProposal(ObsProposal proposal) {
		setView(new ProposalSummaryView(new ProposalSummaryModel()));
		buildPage(proposal);
	}

	/**
	 * Stores the proposal first, then collects its figures into a parameters object and hands that
	 * over as the summary document.
	 */
	protected void buildPage(ObsProposal proposal) {
		setUserObject(proposal);
		ProposalSummaryParameters parameters = new ProposalSummaryParameters(proposal);
		parameters.collectInfo();
		setSummaryDocument(parameters);
	}

	@Override
	public boolean hasNext() {
		return false;
	}

	@Override
	public boolean hasPrev() {
		return false;
	}

	@Override
	public void showNext() {
	}

	@Override
	public void showPrev() {
	}

	/**
	 * @return the printable of the cover sheet and the pages of the proposal's science goals
	 */
	@Override
	public Printable getAllPagePrintable() {
		// Reads the proposal back from userObject, so this relies on buildPage having run, which
		// the constructor always does.
		return new CompleteProposalPrintable((ObsProposal) userObject);
	}
}
