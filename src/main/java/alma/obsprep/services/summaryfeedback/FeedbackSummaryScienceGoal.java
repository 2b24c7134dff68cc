/*
 * Shows a summary of one science goal and steps to its siblings, the goals held by the same
 * ObsPhase parent. Each step rebuilds the page: the goal becomes the user object, and freshly
 * collected summary parameters become the view's document. The printable for all pages is built
 * from the parent proposal.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.print.Printable;

public class FeedbackSummaryScienceGoal extends FeedbackSummary {
	public static final String LEAVE_BLANK = "";
	
	public FeedbackSummaryScienceGoal(ScienceGoal sg) {
		ScienceGoalSummaryModel sgsm = new ScienceGoalSummaryModel();
		sgsm.setScienceGoal(sg);
		setView(new ScienceGoalSummaryView(sgsm));
		
		buildPage(sg);
	}
	
	protected void buildPage(ScienceGoal sg) {
		setUserObject(sg);
		
		ScienceGoalSummaryParameters sgModel = new ScienceGoalSummaryParameters(sg);
		
		sgModel.collectInfo();
		
		setSummaryDocument(sgModel);
	}
	
	protected ScienceGoal getScienceGoal() {
		return (ScienceGoal) this.userObject;
	}
	
	protected ObsPhase getScienceGoalHolder() {
		return getScienceGoal() == null ? null : (ObsPhase) getScienceGoal().getParent();
	}
	
	protected ObsProposal getObsProposal() {
		ScienceGoal sg = getScienceGoal();
		// Only the parent of a phase 1 goal is taken to be the ObsProposal; for any other goal
		// this returns null.
		if (sg != null && sg.isPhase1ScienceGoal()) {
			return (ObsProposal) sg.getParent();
		}
		return null;
	}
	
	private int indexOf(ScienceGoal sg) {
		ObsPhase holder = getScienceGoalHolder();
		// Without a parent ObsPhase the index is -1, which turns off both directions.
		return holder == null ? -1 : holder.indexOf(sg);
	}

	@Override
	public boolean hasNext() {
		ObsPhase holder = getScienceGoalHolder();
		
		if (holder == null) {
			return false;
		}
		
		int idx = indexOf(getScienceGoal());
		
		if (idx == -1) {
			return false;
		}
		
		// Example: with 4 sibling goals, index 3 is the last and has no next page; hasPrev
		// likewise needs an index above 0.
		return idx < holder.getAbstractScienceGoalScienceGoalCount() - 1;
	}

	@Override
	public boolean hasPrev() {
		
		int idx = indexOf(getScienceGoal());
		
		if (idx == -1) {
			return false;
		}
		
		return idx > 0;
	}

	@Override
	public void showNext() {
		if (!hasNext()) {
			return ;
		}
		
		ObsPhase holder = getScienceGoalHolder();
		
		if (holder == null) {
			return;
		}
		
		int idx = indexOf(getScienceGoal());
			
		// hasNext has already bounded idx, so idx + 1 stays inside the goal array.
		buildPage(holder.getAbstractScienceGoalScienceGoal()[idx + 1]);

	}

	@Override
	public void showPrev() {
		if (!hasPrev()) {
			return ;
		}

		ObsPhase holder = getScienceGoalHolder();
		
		if (holder == null) {
			return;
		}
		
		int idx = indexOf(getScienceGoal());
		
		buildPage(holder.getAbstractScienceGoalScienceGoal()[idx - 1]);
	}
	
	@Override
	public Printable getAllPagePrintable() {
		ObsProposal proposal = getObsProposal();
		return new AllScienceGoalsPrintable(proposal);
	}

}
