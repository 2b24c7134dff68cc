/*
 * Prints one science goal view across as many sheets as its scaled height needs. Both maxPages and
 * print use the same scale. Each sheet shows the next slice of the view, one imageable height
 * tall.
 */
package alma.obsprep.services.summaryfeedback;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints the summary page of a science goal, as laid out, fitted to the width of the paper and
 * continued on as many sheets as its length takes.
 */
public class ScienceGoalPrintable implements Printable {

	private final ScienceGoalSummaryView view;

	public ScienceGoalPrintable(ScienceGoalSummaryView view) {
		this.view = view;
	}

	/** Shrinks a view wider than the paper, never enlarges. */
	private double scale(PageFormat pf) {
		// Example: an imageable width of 468 and a view 936 wide give 0.5, while a view narrower
		// than the paper keeps 1.0.
		return Math.min(1.0, pf.getImageableWidth() / view.getWidth());
	}

	public int maxPages(Graphics g, PageFormat pf) {
		// Example: a view 2000 high at scale 0.5 is 1000 high on paper, and with an imageable
		// height of 648, ceil(1.54) gives 2 sheets.
		return (int) Math.ceil(view.getHeight() * scale(pf) / pf.getImageableHeight());
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		if (pageIndex >= maxPages(g, pf))
			return NO_SUCH_PAGE;
		// Draws on a copy of the graphics, so the translations, clip and scale made here never
		// reach the caller's context; the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.clipRect(0, 0, (int) pf.getImageableWidth(), (int) pf.getImageableHeight());
		// Shifts by whole sheets in paper units before scaling, so sheet 1 starts exactly where
		// sheet 0's clip ended.
		g2.translate(0, -pageIndex * pf.getImageableHeight());
		g2.scale(scale(pf), scale(pf));
		view.print(g2);
		g2.dispose();
		return PAGE_EXISTS;
	}
}
