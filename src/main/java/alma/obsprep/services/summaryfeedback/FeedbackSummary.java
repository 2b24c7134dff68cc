/*
 * Base of paged summaries. Subclasses set the view and the user object, step through pages with
 * the next and previous methods, and supply a Printable over every page.
 */
package alma.obsprep.services.summaryfeedback;

import java.awt.print.Printable;

/**
 * A summary shown page by page: the page on show is its view, the business object it summarises
 * its user object.
 */
public abstract class FeedbackSummary {

	protected SummaryFeedbackView view;

	protected Object userObject;

	public SummaryFeedbackView getView() {
		return view;
	}

	protected void setView(SummaryFeedbackView view) {
		this.view = view;
	}

	public Object getUserObject() {
		return userObject;
	}

	protected void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	/**
	 * Shows the document on the page.
	 */
	protected void setSummaryDocument(SummaryDocument document) {
		// The view must be set first. The document goes to the view's model, which updates what is
		// shown.
		view.getModel().setDocument(document);
	}

	public abstract boolean hasNext();

	public abstract boolean hasPrev();

	public abstract void showNext();

	public abstract void showPrev();

	/**
	 * @return the printable of all pages of the summary
	 */
	public abstract Printable getAllPagePrintable();
}
