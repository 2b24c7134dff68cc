/*
 * Prints page 0 as the cover view and passes every later page to AllScienceGoalsPrintable, shifted
 * down by one.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JFrame;

/**
 * Prints the whole summary of a proposal: its cover sheet fitted to the first sheet, then the
 * pages of every science goal.
 */
public class CompleteProposalPrintable implements Printable {

	private final SummaryFeedbackView coverView;

	private final AllScienceGoalsPrintable goals;

	public CompleteProposalPrintable(ObsProposal proposal) {
		coverView = new FeedbackSummaryObsProposal(proposal).getView();
		// The view is packed in a frame that is never shown, so that it has a layout and a size
		// for the scaling below.
		JFrame offFrame = new JFrame();
		offFrame.getContentPane().add(coverView);
		offFrame.pack();
		goals = new AllScienceGoalsPrintable(proposal);
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
		// Printer page 1 is goal page 0, and the goals' NO_SUCH_PAGE answer ends the job.
		if (pageIndex > 0)
			return goals.print(g, pf, pageIndex - 1);
		// Draws on a copy of the Graphics, so the translate and scale do not carry into the
		// caller's context; dispose releases the copy.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		// Shrinks but never enlarges: a 1000 by 800 view on a 500 by 700 imageable area is scaled
		// by min(0.5, 0.875) = 0.5.
		double scale = Math.min(1.0, Math.min(pf.getImageableWidth() / coverView.getWidth(),
				pf.getImageableHeight() / coverView.getHeight()));
		g2.scale(scale, scale);
		coverView.print(g2);
		g2.dispose();
		return PAGE_EXISTS;
	}
}
