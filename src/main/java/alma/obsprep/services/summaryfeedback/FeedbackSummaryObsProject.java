/*
 * Pages through a project's proposal: first a proposal summary page, then one page per science
 * goal, each shown in the goal summary view. The current position comes from which view is on
 * display and, on goal pages, from the user object of that view's document. The next or previous
 * goal is found by its index in the proposal. Printing and PDF export cover the proposal page
 * followed by every goal.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.print.Printable;

/**
 * This class holds a {@link FeedbackContent} implementation 
 * for {@link ObsProject} instances.
 * 
 * @see FeedbackContent
 */
public class FeedbackSummaryObsProject extends FeedbackSummary implements ExportableFeedback {
	/**
	 * internal referenced summary on ObsProposal
	 */
	private FeedbackSummaryObsProposal propSummary;

	/**
	 * internal referenced summary on all Science Goals of ObsProject
	 */
	private FeedbackSummarySgCollection allSgSummary;
	
	/**
	 * internal referenced summary on TA flagged fields
	 */
	private FeedbackSummaryTAFlagging taFlagsSummary;
	
	/*
	 * instance of ObsProposalTAFlagging
	 */
	private ObsProposalTAFlagging taFlagging;
	
	/**
	 * The resulting ObsProposal instance
	 */
	private ObsProposal proposal;
	
	public FeedbackSummaryObsProject(ObsProject proj) {
		// A null project, or a proposal that cannot be loaded, leaves proposal and the
		// sub-summaries null; hasNext and hasPrev check proposal first, so navigation then stays
		// off.
		if (proj == null) {
			Log.logger(this).warning("project must not be null");
			return;
		}
		
		setUserObject(proj);
		
		try {
			proposal = proj.getObsProposal();
		} catch (UnknownEntityException e) {
			Log.logger(this).warning("Can not get proposal : " + e.getMessage());
			return ;
		}

		propSummary = new FeedbackSummaryObsProposal(proposal);

		allSgSummary = new FeedbackSummarySgCollection(proposal);
		
		// Navigation starts on the proposal page.
		setView(propSummary.view);
	}

	public Object getCurrentObject() {
		// Identity, not equality, tells whether the proposal view is the one on display.
		if (view == propSummary.view) {
			return proposal;
		} else {
			SummaryDocument doc = (SummaryDocument) view.getModel().getDocument();
			return doc == null ? null : doc.getUserObject();
		}
	}

	@Override
	public boolean hasNext() {
		if (proposal == null) {
			return false;
		}
		
		Object obj = getCurrentObject();
		
		if (obj == null) {
			return false;
		}
		
		if (obj == proposal) {
			// from the proposal page, a next page exists if there are
			// Science Goals in the ObsProposal
			
			return proposal.getAbstractScienceGoalScienceGoalCount() > 0;
		} else if (obj instanceof ScienceGoal) {
			
			ScienceGoal sg = (ScienceGoal) obj;
			
			int idx = proposal.indexOf(sg);
			
			if (idx == -1) {
				return false;
			}
			
			// With 3 goals, index 1 has a next page and index 2, the last, does not; a goal not
			// found in the proposal gives -1 and no next page.
			return idx < proposal.getAbstractScienceGoalScienceGoalCount() - 1;
		}
		
		Log.logger(this).warning("Unexpected object : " + obj);
		return false;
	}
	
	@Override
	public boolean hasPrev() {
		if (proposal == null) {
			return false;
		}
		
		Object obj = getCurrentObject();
		
		if (obj == null) {
			return false;
		}
		
		if (obj == proposal) {
			return false;
		} else if (obj instanceof ScienceGoal) {

			// Every goal page has a previous page: the goal before it or, for the first goal, the
			// proposal page.
			return true;
		}

		Log.logger(this).warning("Unexpected object : " + obj);
		return false;
	}

	@Override
	public void showNext() {
		if (!hasNext()) {
			return ;
		}
		
		if (proposal == null) {
			return;
		}
		
		Object obj = getCurrentObject();
		
		if (obj == proposal) {
			// The view is switched to the goal summary before the first goal is built into it.
			setView(allSgSummary.view);
			allSgSummary.buildPage(proposal.getAbstractScienceGoalScienceGoal()[0]);
		} else {
			ScienceGoal sg = (ScienceGoal) obj;
			
			int idx = proposal.indexOf(sg);
			
			allSgSummary.buildPage(proposal.getAbstractScienceGoalScienceGoal()[idx + 1]);
		}

	}

	@Override
	public void showPrev() {
		if (!hasPrev()) {
			return ;
		}
		
		if (proposal == null) {
			return;
		}

		Object obj = getCurrentObject();
		
		if (obj instanceof ScienceGoal) {
			ScienceGoal sg = (ScienceGoal) obj;
			
			int idx = proposal.indexOf(sg);
			
			if (idx == 0) {
				// From the first goal, the proposal page is rebuilt before it is shown again.
				propSummary.buildPage(this.proposal);
				setView(propSummary.view);
			} else {
				setView(allSgSummary.view);
				allSgSummary.buildPage(proposal.getAbstractScienceGoalScienceGoal()[idx - 1]);
			}
		}
		
	}

	
	@Override
	public Printable getAllPagePrintable() {
		return new CompleteProposalPrintable(this.proposal);
	}

	@Override
	public PdfExporter getPdfExporter() {
		// The exporter gets off-views created from the proposal view and the goal view, plus the
		// proposal whose goals it will go through.
		ProposalSummaryView pov = (ProposalSummaryView) propSummary.view.createOffView();
		ScienceGoalSummaryView sgv = (ScienceGoalSummaryView) allSgSummary.view.createOffView();
		CompleteProposalExporter sge = new CompleteProposalExporter(pov, sgv);
		sge.setObsProposal(this.proposal);
		return sge;
	}

}
