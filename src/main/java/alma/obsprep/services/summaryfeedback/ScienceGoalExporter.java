/*
 * Renders a science goal summary view into PDF pages with iText by drawing Swing panels through a
 * PdfGraphics2D onto page-sized templates. exportToPdfPageFromPage groups the header, field and
 * spectral panels into pages using the inner splitter. It shows one group at a time and prints the
 * header-wrapped view scaled to the printable width. It then gives each required technical
 * justification panel a page of its own. The splitter toggles visibility on the shared view's
 * panels, so which panels print depends on the order of these calls.
 */
package alma.obsprep.services.summaryfeedback;

import com.itextpdf.awt.PdfGraphics2D;
import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ScienceGoalExporter extends DefaultPdfExporter {
    /**
     * The same view passed to the superclass, kept with its concrete type so its panel fields can
     * be reached; when it is null, no pages are written.
     */
    protected ScienceGoalSummaryView offView;

    protected ScienceGoalExporter(ScienceGoalSummaryView restrictedPopupSummaryView) {
        super(restrictedPopupSummaryView);
        offView = restrictedPopupSummaryView;
    }

    @Override
    protected void exportToPdfPage(Document document, PdfWriter writer, Rectangle pageSize) {
        // Exports as science goal 1, so the page header reads "SG-1".
        exportToPdfPageFromPage(document, writer, pageSize, 1, 1);
    }

    /**
     * Holds page groups of panels and switches the visibility of the shared view's panels so that
     * only the current group prints.
     */
    private class PageSplitter {
        private List<JPanel> allViews;
        private List<List<JPanel>> pages;
        /**
         * Stays -1 until showPage is called, and setView treats -1 as "all views visible".
         */
        private int pageIndex = -1;

        private PageSplitter(List<JPanel> allViews) {
            pages = new ArrayList<List<JPanel>>();
            this.allViews = allViews;
        }

        private void setAllViewsOnOff(boolean on) {
            for (JPanel jp : allViews) {
                jp.setVisible(on);
            }
        }

        /**
         * Must follow splitPages; an index at or beyond getNumberOfPages throws from pages.get.
         */
        private void showPage(int pageIndex) {
            this.pageIndex = pageIndex;
            setView();
        }

        // pageIndex -1 shows every view, otherwise only the panels of that page
        private void setView() {
            if (pageIndex == -1) {
                setAllViewsOnOff(true);
            } else {
                setAllViewsOnOff(false);
                for (JPanel jp : pages.get(pageIndex)) {
                    jp.setVisible(true);
                }
            }
        }

        /**
         * Shows the header, field and spectral panels and hides the two justification panels. It
         * then keeps the visible panels of each group as one page and drops any group with none
         * visible. Because the three panels are made visible just above, this always yields
         * exactly one page holding all three.
         */
        private void defaultSplitPages() {
            offView.headerPanel.setVisible(true);
            offView.fieldInfoPanel.setVisible(true);
            offView.spectralInfoPanel.setVisible(true);
            offView.technicalJustificationsPanel.setVisible(false);
            offView.choicesToBeJustifiedPanel.setVisible(false);
            JPanel[][] jpal = new JPanel[][] {
                    { offView.headerPanel, offView.fieldInfoPanel, offView.spectralInfoPanel }, };
            for (JPanel[] jpar : jpal) {
                List<JPanel> page = new ArrayList<JPanel>();
                boolean emptyPage = true;
                for (JPanel jp : jpar) {
                    if (jp.isVisible()) {
                        page.add(jp);
                        emptyPage = false;
                    }
                }
                if (!emptyPage) {
                    pages.add(page);
                }
            }
        }

        private void splitPages() {
            defaultSplitPages();
        }

        private int getNumberOfPages() {
            return pages.size();
        }
    }

    /**
     * Returns how many PDF pages were written: one per splitter page plus one per required
     * justification panel, or 0 when there is no view. One header label is reused for every page.
     */
    protected int exportToPdfPageFromPage(Document document, PdfWriter writer, Rectangle pageSize, int page, int subpage) {
        int pagescounter = 0;
        if (offView == null)
            return pagescounter;

        List<JPanel> allViews = new ArrayList<JPanel>();
        allViews.add(offView.headerPanel);
        allViews.add(offView.fieldInfoPanel);
        allViews.add(offView.spectralInfoPanel);
        PageSplitter pageSplitter = new PageSplitter(allViews);
        pageSplitter.splitPages();

        int magins = getPdfPageMargin();
        JLabel pageHeaderLbl = new JLabel("");
        JPanel hp = addHaderLabelToView(offView, pageHeaderLbl);
        // Layout runs before the sizes below are read, so getWidth reflects the laid-out view.
        doLayout(hp);

        // ok now ask for the actual view sizes
        float vpw = pageSize.getWidth();
        float vph = pageSize.getHeight();
        float hw = offView.getWidth();

        // Fits the view to the page width minus both margins and never enlarges it. A 595-point
        // page with 36-point margins and a 1046-pixel view gives 523 / 1046 = 0.5. A view of width
        // 0 divides to Infinity, which the clamp turns into 1.0.
        double scalingfactor = (vpw - magins * 2) / hw;
        scalingfactor = Math.min(scalingfactor, 1.0);

        for (int p = 0; p < pageSplitter.getNumberOfPages(); p++) {
            pageSplitter.showPage(p);
            PdfContentByte contentByte = writer.getDirectContent();
            PdfTemplate template = contentByte.createTemplate(vpw, vph);

            // Header text such as "SG-1"; layout is redone next so the new label text is laid out
            // before printing.
            pageHeaderLbl.setText("SG-" + subpage);

            doLayout(hp);
            PdfGraphics2D graphics = new PdfGraphics2D(template, vpw, vph, SWING_FONTMAPPER);
            graphics.scale(scalingfactor, scalingfactor);

            hp.print(graphics);
            // Disposing finishes the drawing into the template, so it has to come before
            // addTemplate.
            graphics.dispose();

            // Places the page-sized template shifted right by the margin and down by the margin.
            contentByte.addTemplate(template, magins, -magins);
            document.newPage();
            pagescounter++;
        }

        // requiredTJSections is a HashSet, so re-adding these panels on a later export still
        // leaves one entry each. Their pages follow the set's unspecified iteration order, not
        // this add order.
        offView.requiredTJSections.add(offView.sensitivityPanel);
        offView.requiredTJSections.add(offView.correlatorPanel);
        offView.requiredTJSections.add(offView.angularResolutionPanel);
        pagescounter = addSubpanels(offView.requiredTJSections, document, writer, pagescounter, pageHeaderLbl, pageSize);

        return pagescounter;
    }

    private int addSubpanels(HashSet<JPanel> panels, Document document, PdfWriter writer, int pagescounter,
            JLabel pageHeaderLbl, Rectangle pageSize) {
        int magins = getPdfPageMargin();
        final float vpw = pageSize.getWidth();
        final float vph = pageSize.getHeight();
        for (JPanel subTJPanel : panels) {
            // Lays each panel out 1.6 times wider and taller than the printable area. For example,
            // (595 - 72) * 1.6 = 836.8 is cast down to 836, and the scale below then shrinks it
            // back to about 523 / 836 = 0.63.
            int panelWidth = (int) ((vpw - magins * 2) * 1.6);
            int panelHeight = (int) ((vph - magins * 2) * 1.6);
            // A height of 1 only pins the width, here and for each child, before layout; the
            // preferred size carries the full height.
            subTJPanel.setSize(panelWidth, 1);
            subTJPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));
            Component[] comps = subTJPanel.getComponents();
            for (Component comp : comps) {
                comp.setSize(panelWidth, 1);
            }

            JPanel hpr = addHaderLabelToView(subTJPanel, pageHeaderLbl);
            hpr.setPreferredSize(new Dimension(panelWidth, panelHeight));
            doLayout(hpr);

            PdfContentByte contentByte = writer.getDirectContent();
            PdfTemplate template = contentByte.createTemplate(vpw, vph);
            PdfGraphics2D graphics = new PdfGraphics2D(template, vpw, vph, SWING_FONTMAPPER);
            // Uses the panel's width as it stands after doLayout, clamped to 1.0 as for the main
            // view.
            double subPanelScalingFactor = (vpw - magins * 2) / subTJPanel.getWidth();
            subPanelScalingFactor = Math.min(subPanelScalingFactor, 1.0);
            graphics.scale(subPanelScalingFactor, subPanelScalingFactor);
            hpr.print(graphics);
            graphics.dispose();
            contentByte.addTemplate(template, magins, -magins);
            document.newPage();
            // Each panel adds one page to the running count passed in by the caller, and that
            // count is returned.
            pagescounter++;
        }
        return pagescounter;
    }
}
