/*
 * Prints all science goals of a proposal as one continuous print job. Summary parameters for every
 * goal are collected once, when the object is constructed. On the first print call, each goal is
 * loaded into a hidden view to count its pages. Every call then maps the job's page number to a
 * goal and to a page within that goal's printable.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public  class  AllScienceGoalsPrintable implements Printable {


    private List<ScienceGoalSummaryParameters> params = new ArrayList<ScienceGoalSummaryParameters>();


    /**
     * Running page totals, one entry per goal; it stays null until the first print call fills it.
     */
    private List<Integer> totalPages;
    private ScienceGoalPrintable  sgPrintable;

    private ObsProposal proposal;


    private ScienceGoalSummaryView offView;
    private JFrame  offFrame;

  public AllScienceGoalsPrintable(ObsProposal proposal) {
	build();
	// build must run first so the hidden view exists; a null proposal fails with
	// NullPointerException, because setProposal reads its goals directly.
	setProposal(proposal);
    }


	private void setProposal(ObsProposal proposal) {
	  this.proposal = proposal;
		this.totalPages = null;
		for (ScienceGoal sg : this.proposal.getAbstractScienceGoalScienceGoal()) {
			ScienceGoalSummaryParameters parameter = new ScienceGoalSummaryParameters(sg);
			parameter.collectInfo();
			this.params.add(parameter);
		}
	}
	
	private void build() {
	  this.offFrame = new JFrame();
		ScienceGoalSummaryModel sgsm = new ScienceGoalSummaryModel();
		this.offView = new ScienceGoalSummaryView(sgsm);
		sgsm.setDocument(new ScienceGoalSummaryParameters());
		this.offFrame.getContentPane().add(this.offView);
		this.offFrame.pack();
  }
  
  @Override
  public int print(Graphics pg, PageFormat pf, int pageNum) throws PrinterException {
    if (this.totalPages == null) {
    	int totalPages = 0;
    	this.totalPages = new ArrayList<Integer>();
    	for (ScienceGoalSummaryParameters docTmpl : this.params) {
            this.offView.getModel().setDocument(docTmpl);
            this.sgPrintable = new ScienceGoalPrintable(this.offView);
            // Packing after setting the document lays the view out for this goal's content before
            // its pages are counted.
            this.offFrame.pack();
            totalPages += this.sgPrintable.maxPages(pg, pf);
            this.totalPages.add(totalPages);
          }
    }
    
    int sgPageNum = 0;
	int totalProposalPages = this.totalPages.size();
    if (totalProposalPages == 0) return Printable.NO_SUCH_PAGE;
    // Example: goals of 2, 3 and 1 pages give totals [2, 5, 6]. pageNum 3 stops at index 1 and
    // prints that goal's page 3 - 2 = 1, while pageNum 6 runs past the last entry and returns
    // NO_SUCH_PAGE.
    while (this.totalPages.get(sgPageNum) <= pageNum) {
      sgPageNum ++;
      if (sgPageNum == totalProposalPages) return Printable.NO_SUCH_PAGE;
    }
    this.offView.getModel().setDocument(this.params.get(sgPageNum));
    this.sgPrintable = new ScienceGoalPrintable(this.offView);
    int startingPageNum = (sgPageNum == 0) ? 0 : this.totalPages.get(sgPageNum - 1);
    this.sgPrintable.print(pg, pf, pageNum - startingPageNum);
    return Printable.PAGE_EXISTS;
  }
  
}
