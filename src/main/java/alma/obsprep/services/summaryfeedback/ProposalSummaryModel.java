/*
 * Feeds a ProposalSummaryParameters document to the proposal summary view: every setDocument call
 * stores the document and at once publishes its fields to the view's field IDs. The model is
 * display-only, since update ignores edits and returns null.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

public class ProposalSummaryModel extends Model {


    public ProposalSummaryModel() {
        // Passes the inherited document field through setDocument so that publish runs as part of
        // construction; publish returns at once while the document is null.
        super(null);
        setDocument(document);
    }

    public ProposalSummaryParameters getParameters() {
        // Any document that is not a ProposalSummaryParameters makes this cast throw
        // ClassCastException.
        return (ProposalSummaryParameters) getDocument();
    }

    @Override
    public void publish() {
        if (document == null)
            return;
        ProposalSummaryParameters parameters = getParameters();
        // TITLEPANEL receives the whole parameters object, while the other fields receive single
        // values.
        publish(ProposalSummaryView.TITLEPANEL, parameters);
        publish(ProposalSummaryView.PIINSTITUTE, parameters.piInstitute);
        publish(ProposalSummaryView.TITLE, parameters.title);
        publish(ProposalSummaryView.ASTRONCATEG, parameters.astronomicalCategoryString);
        publish(ProposalSummaryView.TOTAL12MTIME, parameters.total12mTime);
        publish(ProposalSummaryView.TOTALOTHERTIME, parameters.totalOtherTime);
        publish(ProposalSummaryView.TOTAL12MNONSTANDARDTIME, parameters.total12mNonStandardTime);
        publish(ProposalSummaryView.COINAMES, parameters.cois);
        publish(ProposalSummaryView.SHARES, parameters.execshares);
        publish(ProposalSummaryView.RESUBMISSION, parameters.resubmission);
        publish(ProposalSummaryView.STUDENT, parameters.student);
        publish(ProposalSummaryView.ABSTRACT, parameters.abstractString);
        publish(ProposalSummaryView.SGINFO, parameters.scienceGoalInfo);
        publish(ProposalSummaryView.TIMECONSTRAINTS, parameters.timeConstraints);
        publish(ProposalSummaryView.EXTRATIME, parameters.extraTime);
        publish(ProposalSummaryView.PICONTACTINFO, parameters.piContactInfo);
    }

    @Override
    public Object update(Editor e, FieldID fid, Object value) {
        return null;
    }

    @Override
    public void setDocument(Object document) {
    	this.document = document;
        publish();
    }

}
