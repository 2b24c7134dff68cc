/*
 * Shows one science goal of an observing proposal at a time and steps forward and back through the
 * proposal's goal list. The current position is not stored: getCurrentObject reads the document
 * held by the view's model, and hasNext, hasPrev, showNext and showPrev locate it with indexOf.
 * buildPage makes a ScienceGoalSummaryParameters for a goal, fills it and installs it as the
 * summary document, which moves the position. Printing covers the whole proposal and PDF export
 * covers all goals.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.print.Printable;

public class FeedbackSummarySgCollection extends FeedbackSummary implements ExportableFeedback {

    private ScienceGoalSummaryModel sgModel = new ScienceGoalSummaryModel();
    private ScienceGoalSummaryView sgView = new ScienceGoalSummaryView(sgModel);

    public FeedbackSummarySgCollection(ObsProposal container) {
        setView(sgView);
        setUserObject(container);
        // With a null proposal or no science goals, no page is built here.
        if (container != null && container.getAbstractScienceGoalScienceGoalCount() > 0)
            buildPage(container.getAbstractScienceGoalScienceGoal()[0]);
    }

    protected void buildPage(ScienceGoal sg) {
        setView(sgView);
        ScienceGoalSummaryParameters parameters = new ScienceGoalSummaryParameters(sg);
        // collectInfo fills the parameters before setSummaryDocument hands them over, so the page
        // receives the gathered values.
        parameters.collectInfo();
        setSummaryDocument(parameters);
    }

    private ObsProposal getObsProposal() {
        return (ObsProposal) userObject;
    }

    public BusinessObject getCurrentObject() {
        SummaryDocument doc = (SummaryDocument) view.getModel().getDocument();
        return doc == null ? null : doc.getUserObject();
    }

    public boolean hasNext() {
        ObsProposal op = getObsProposal();
        if (null == op)
            return false;
        BusinessObject bo = getCurrentObject();
        if (null == bo)
            return false;
        int i = op.indexOf((ScienceGoal) bo);
        if (-1 == i)
            return false;
        // Example: with three goals, index 1 gives 1 < 2, true, while the last goal at index 2
        // gives false. A current object not in the proposal gives -1 and so false.
        return i < op.getAbstractScienceGoalScienceGoalCount() - 1;
    }

    public boolean hasPrev() {
        ObsProposal op = getObsProposal();
        if (null == op)
            return false;
        BusinessObject bo = getCurrentObject();
        if (null == bo)
            return false;
        return op.indexOf((ScienceGoal) bo) > 0;
    }

    public void showNext() {
        if (!hasNext())
            return;
        ObsProposal op = getObsProposal();
        if (null == op)
            return;
        int i = op.indexOf((ScienceGoal) getCurrentObject());
        buildPage(op.getAbstractScienceGoalScienceGoal()[i + 1]);
    }

    public void showPrev() {
        if (!hasPrev())
            return;
        ObsProposal op = getObsProposal();
        if (null == op)
            return;
        int i = op.indexOf((ScienceGoal) getCurrentObject());
        buildPage(op.getAbstractScienceGoalScienceGoal()[i - 1]);
    }

    public Printable getAllPagePrintable() {
        return new CompleteProposalPrintable(getObsProposal());
    }

    public PdfExporter getPdfExporter() {
        // The exporter gets a view made by sgView.createOffView rather than sgView itself.
        AllScienceGoalsExporter exp = new AllScienceGoalsExporter(sgView.createOffView());
        exp.setObsProposal(getObsProposal());
        return exp;
    }

}
