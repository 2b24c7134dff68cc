/*
 * Builds a Swing form that shows a read-only summary of an observing proposal: a title banner,
 * rows of grey captions beside bordered value cells, an executive-shares block, the abstract, a
 * table of science goals and the scheduling constraints. Each value widget is registered under a
 * FieldID while the panels are built. The model later pushes values through update(FieldID,
 * Object), which matches the field by identity and either sets text on the registered widget or
 * passes the value to the sub-panel that owns it. getPageExporter builds the cover-sheet PDF from
 * a separate white-background copy of the view over the same model.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproposal.ExecutiveFraction;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.TimeAllocationBreakdown;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.widgets.OTJTextArea;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.resources.Icons;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * View for the Proposal Summary Panel.
 */

public class ProposalSummaryView extends SummaryFeedbackView {

	/* -----------------------------------------------------------------------
	 * Proposal summary field IDs:
	 * -----------------------------------------------------------------------
	 */
	private static final long serialVersionUID = -2539061984856394740L;
	/**
	 * Keys for the values the model pushes into update. update matches them with ==, so a caller
	 * must pass these exact instances. TITLEPANEL, SHARES and SGINFO name whole sub-panels rather
	 * than single cells, and PICONTACTINFO has no widget of its own.
	 */
	public static final FieldID
	TITLEPANEL          = new FieldID("ProposalSummary.titlePanel"),
	PROJECTCODE         = new FieldID("ProposalSummary.projectCode"),
	ASTRONCATEG         = new FieldID("ProposalSummary.astroCateg"),
	TITLE               = new FieldID("ProposalSummary.title"),
	PIEMAIL             = new FieldID("ProposalSummary.PIEmail"),
	PIINSTITUTE         = new FieldID("ProposalSummary.PIInstitute"),
	TOTAL12MTIME        = new FieldID("ProposalSummary.total12mTime"),
	TOTALOTHERTIME      = new FieldID("ProposalSummary.totalOtherTime"),
	TOTAL12MNONSTANDARDTIME      = new FieldID("ProposalSummary.totalOtherTime"),
	COPINAMES           = new FieldID("ProposalSummary.CoPINames"),
	COINAMES            = new FieldID("ProposalSummary.CiINames"),
	SHARES              = new FieldID("ProposalSummary.shares"),
	RESUBMISSION        = new FieldID("ProposalSummary.resubmission"),
	STUDENT             = new FieldID("ProposalSummary.student"),
	ABSTRACT            = new FieldID("ProposalSummary.abstract"),
	SGINFO              = new FieldID("ProposalSummary.sgInfo"),
	TIMEREQUEST         = new FieldID("ProposalSummary.timeRequest"),
	TIMECONSTRAINTS     = new FieldID("ProposalSummary.timeConstraints"),
	EXTRATIME           = new FieldID("ProposalSummary.extraTime"),
	PICONTACTINFO       = new FieldID("ProposalSummary.PIContactInfo"),
	PUBLICATIONS        = new FieldID("ProposalSummary.publications");

	/**
	 * Upper bound on the science-goal rows shown in the table; the total count under the table
	 * still reports the full list size.
	 */
	public static final int MAX_SGS = 30;

    /**
     * Set once in addComponents; holds the banner row.
     */
    protected JPanel headerPanel;
    /**
     * Set once in addComponents; holds every row below the banner.
     */
    protected JPanel mainPanel;

    
    /* -----------------------------------------------------------------------
     * Methods specific for the proposal summary:
     * -----------------------------------------------------------------------
     */
    @Override
    protected void addComponentArray(JComponent panel, GridBagLayout layout,
            GridBagConstraints constraints,
            EditorWithGridBagLayout.ComponentCollection collection) {
        // Each collection becomes one new grid row, so the row index advances before anything is
        // placed and the column restarts at 0, whatever a previous call left in gridx.
        constraints.gridy++;
        constraints.gridx = 0;
        // The widths list must have one entry per component, because WIDTHS[i] is read for every
        // component and unboxed into gridwidth.
        final int NUM_COMPS = collection.getComponents().size();
        final JComponent[] comps = collection.getComponents().toArray(
                new JComponent[NUM_COMPS]);
        final Integer[] WIDTHS = collection.getWidths().toArray(
                new Integer[NUM_COMPS]);
        // Components are laid left to right, and each one starts where the previous one ended. For
        // widths 2, 4, 3, 2 the cells start at columns 0, 2, 6 and 9 and span 11 columns in all.
        for (int i = 0; i < comps.length; i++) {
            // The shared constraints object is changed in place, so its values are copied into the
            // layout for this component before the next iteration changes them.
            constraints.gridwidth = WIDTHS[i];
            layout.setConstraints(comps[i], constraints);
            panel.add(comps[i]);
            // Set to the right position for the next component:
            constraints.gridx += WIDTHS[i];
        }
        // Reset gridwidth:
        constraints.gridwidth = 1;
    }

    // Fluent helper for building the labels of the view.
    protected class LabelBuilder extends javax.swing.JLabel {

        /**
         * The label configures itself through its own setters, and each setter returns the label
         * so calls can be chained in one expression.
         */
        private static final long serialVersionUID = 4897185618092512397L;

        /**
         * Every label starts with a black line border and a plain font; later calls such as
         * setBorderTo(null) or setBoldFont override these defaults.
         */
        LabelBuilder() {
            setBorderTo(createBorder());
            setPlainFont();
        }

        LabelBuilder setHorizontalAlignmentTo(int a) {
            setHorizontalAlignment(a);
            return this;
        }

        LabelBuilder setVerticalAlignmentTo(int a) {
            setVerticalAlignment(a);
            return this;
        }

        LabelBuilder setBorderTo(Border b) {
            setBorder(b);
            return this;
        }

        LabelBuilder setCenter() {
            return setHorizontalAlignmentTo(SwingConstants.CENTER);
        }

        LabelBuilder setTop() {
            return setVerticalAlignmentTo(SwingConstants.TOP);
        }

        /**
         * Registers the label with the view under the given key, so that updateLabel(FieldID, …)
         * can find it later and replace its text.
         */
        LabelBuilder setFieldIDTo(FieldID fieldID) {
            register(this, fieldID);
            return this;
        }

        LabelBuilder setTextTo(String text) {
            setText(text);
            getPreferredSize(); // Need to do this to calculate the size of the
            // label.
            return this;
        }

        LabelBuilder setFontTo(Font origFont) {
            setFont(origFont);
            return this;
        }

        /**
         * Derives a new Font with the same name and size and only the style changed; setPlainFont
         * below does the same with the plain style.
         */
        LabelBuilder setBoldFont() {
            Font origFont = getFont();
            Font boldFont = new Font(origFont.getName(), Font.BOLD, origFont
                    .getSize());
            setFont(boldFont);
            return this;
        }

        LabelBuilder setPlainFont() {
            Font origFont = getFont();
            Font plainFont = new Font(origFont.getName(), Font.PLAIN, origFont
                    .getSize());
            setFont(plainFont);
            return this;
        }

        /**
         * The look used for every fixed caption: an opaque light-grey background with bold text,
         * which sets captions apart from the transparent value cells.
         */
        LabelBuilder setFixed() {
            setOpaque(true);
            setBackground(Color.lightGray);
            setBoldFont();
            return this;
        }

    }

    /* -----------------------------------------------------------------------
     * boilerplate
     * -----------------------------------------------------------------------
     */
    public ProposalSummaryView(Model model) {
        // The model passed in must be a ProposalSummaryModel, because getModel casts it to that
        // type.
        super(model);
    }
    
    @Override
    protected ProposalSummaryView createOffView(){
    	// The copy gets its own widgets over the same model, so it can be given a white background
    	// without changing this on-screen view.
    	ProposalSummaryView off = new ProposalSummaryView(getModel());
    	off.setBackgroundToWhite();
        return off;
    }

    @Override
    public ProposalSummaryModel getModel() {
        // Throws ClassCastException if the view was built over any other kind of model.
        return (ProposalSummaryModel) super.getModel();
    }

    @Override
	protected void build() {
		// Builds the component tree under the given name; addComponents below supplies the
		// content.
		super.build("NewProposalSummaryView");
    }

    @Override
	protected void addComponents(String title) {
        // The header is added first and the main panel second, with vertical space between them;
        // the panels are also kept in fields.
        addComponent(headerPanel = createHeaderPanel());
        addVerticalSpace(this, layout, constraints);
        addComponent(mainPanel = createMainPanel());
    }

    /* -----------------------------------------------------------------------
     * Some panels are needed for data locations.  Here are some tools to help
     * build them.
     * -----------------------------------------------------------------------
     */
    private Border createBorder() {
        // A new one-pixel black line border on each call; it gives labels, wrapped text areas and
        // the banner their cell outlines.
        return BorderFactory.createLineBorder(Color.BLACK);
    }

    private LabelBuilder makeLabel() {
        return new LabelBuilder();
    }

    /**
     * Caption label: grey and bold, centred, with fixed text and no FieldID, so update never
     * changes it.
     */
    private LabelBuilder makeFixedLabel(String text) {
        return makeLabel().setFixed().setTextTo(text).setCenter();
    }

    /**
     * Value label: registered under the key and centred, with no text until update supplies it.
     */
    private LabelBuilder makeItemLabel(FieldID fieldID) {
        return makeLabel().setFieldIDTo(fieldID).setCenter();
    }

    /**
     * Text areas used for values wrap at word boundaries and cannot be edited; with 0 rows or 0
     * columns Swing sizes that dimension from the text content.
     */
    protected JTextArea makeTextArea(int numRows, int numColumns) {
        JTextArea field = new OTJTextArea();
        field.setRows(numRows);
        field.setColumns(numColumns);
        field.setLineWrap(true);
        field.setWrapStyleWord(true);
        // Transparent so that the background of the enclosing panel shows through, including the
        // white of the off-screen copy.
        field.setEditable(false);

        // the text area is transparent, so as to not alter the background.
        field.setOpaque(false);

        // Margins around the text.
        final int cosmeticBorder = 10;
        // The right margin is wider than the left so that wrapped text stays clear of the cell
        // border.
        final int rightHandBorder = 50;
        field.setMargin(new Insets(0, cosmeticBorder, 0, rightHandBorder));

        return field;
    }

    /**
     * Builds the text area the same way as the overload above and then registers it, which lets
     * update reach it by key.
     */
    @Override
	protected JTextArea makeTextArea(FieldID fieldID, int numRows,
            int numColumns) {
        JTextArea field = makeTextArea(numRows, numColumns);
        register(field, fieldID);
        return field;
    }

    /**
     * Rows and columns of 0 leave the size of the area to its text.
     */
    protected JTextArea makeTextArea(FieldID fieldID) {
        return makeTextArea(fieldID, 0, 0);
    }

    protected JPanel makeWrappedTextArea(FieldID fieldID, int numRows,
            int numColumns) {
        return wrapTextArea(makeTextArea(fieldID, numRows, numColumns));
    }

    protected JPanel makeWrappedTextArea(FieldID fieldID) {
        return wrapTextArea(makeTextArea(fieldID));
    }

    /**
     * A JTextArea draws no outline of its own here, so the panel around it supplies the border.
     * The line-axis box stretches the area across the panel's width.
     */
    protected JPanel wrapTextArea(JTextArea field) {
        JPanel panel = new JPanel();
        panel
                .setLayout(new BoxLayout(panel,
                        BoxLayout.LINE_AXIS));
        panel.setBorder(createBorder());
        panel.add(field);
        return panel;
    }

    /* -----------------------------------------------------------------------
     * Headers and Labels:
     * -----------------------------------------------------------------------
     */
    protected JPanel createHeaderPanel() {
        // The header is its own grid, with its own constraints that fill and stretch horizontally,
        // holding only the banner and a spacer.
        JPanel base = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        base.setLayout(layout);

        // The banner is registered under TITLEPANEL, and update hands it a whole
        // ProposalSummaryParameters instead of a string.
        addComponent(base, layout, constraints, new BannerPanel(TITLEPANEL));
        addVerticalSpace(base, layout, constraints);

        return base;
    }

    /* -----------------------------------------------------------------------
     * The bulk of the remaining data is in this panel...
     * -----------------------------------------------------------------------
     */
    protected JPanel createMainPanel() {
        // Every value row is a ComponentCollection of caption/value pairs, added with
        // addComponentArray. The widths in each of the first five rows add up to 11 columns, so
        // their cells line up across the rows.
        JPanel base = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;

        // Remember the panel's default background colour.
        defaultBackgroundColor = base.getBackground();

        // The default background is read before the layout and children are set; the rest of the
        // view can use it as the non-white colour.
        base.setLayout(layout);

        // Project Title & Type:
        EditorWithGridBagLayout.ComponentCollection titleTypeCollection = new EditorWithGridBagLayout.ComponentCollection();
        // Title row: 2+4+3+2 = 11 columns.
        titleTypeCollection.remember(makeFixedLabel("PROJECT TITLE:"), 2);
        titleTypeCollection.remember(makeWrappedTextArea(TITLE, 2, 4), 4);
        titleTypeCollection.remember(makeFixedLabel("SCIENCE CATEGORY:"), 3);
        titleTypeCollection.remember(makeWrappedTextArea(ASTRONCATEG, 2, 2), 2);
        addComponentArray(base, layout, constraints, titleTypeCollection);

        // PI e-mail & Institute:
        EditorWithGridBagLayout.ComponentCollection piCollection = new EditorWithGridBagLayout.ComponentCollection();
        // PI row: 2+5+3+1 = 11 columns. The two cells are filled by the PICONTACTINFO branch of
        // update, not by their own keys.
        piCollection.remember(makeFixedLabel("PI E-MAIL: "), 2);
        piCollection.remember(makeWrappedTextArea(PIEMAIL, 2, 1), 5);
        piCollection.remember(makeFixedLabel("PI INSTITUTE: "), 3);
        piCollection.remember(makeWrappedTextArea(PIINSTITUTE, 2, 1), 1);
        addComponentArray(base, layout, constraints, piCollection);

        // Time Totals:
        EditorWithGridBagLayout.ComponentCollection timeCollection = new EditorWithGridBagLayout.ComponentCollection();
        // Time row: 2+1+2+1+4+1 = 11 columns. The three value labels are bold and are filled in
        // hours by update.
        timeCollection
                .remember(
                        makeFixedLabel("<html><center>ESTIMATED</center><center>12M TIME:</center></html>"),
                        2);
        timeCollection.remember(makeItemLabel(TOTAL12MTIME).setBoldFont(), 1);
        timeCollection
                .remember(
                        makeFixedLabel("<html><center>ESTIMATED</center><center>ACA TIME:</center></html>"),
                        2);
        timeCollection.remember(makeItemLabel(TOTALOTHERTIME).setBoldFont(), 1);
        timeCollection
                .remember(
                        makeFixedLabel("<html><center>ESTIMATED NON-STANDARD</center><center>MODE TIME (12-M):</center></html>"),
                        4);
        timeCollection.remember(makeItemLabel(TOTAL12MNONSTANDARDTIME).setBoldFont(), 1);
        addComponentArray(base, layout, constraints, timeCollection);

        // Co-PI Names:
        EditorWithGridBagLayout.ComponentCollection copiCollection = new EditorWithGridBagLayout.ComponentCollection();
        // The Co-PI and Co-I rows each use a 1-column caption beside a 10-column value area.
        copiCollection
                .remember(
                        makeFixedLabel("<html>CO-PI NAME(S):<br>(Large Proposals only)</html>"),
                        1);
        copiCollection.remember(makeWrappedTextArea(COPINAMES), 10);
        addComponentArray(base, layout, constraints, copiCollection);

        // Co-I Names:
        EditorWithGridBagLayout.ComponentCollection coiCollection = new EditorWithGridBagLayout.ComponentCollection();
        coiCollection
                .remember(
                        makeFixedLabel("<html><br>CO-INVESTIGATOR<br>NAME(S):<br>&nbsp;</html>"),
                        1);
        coiCollection.remember(makeWrappedTextArea(COINAMES), 10);
        addComponentArray(base, layout, constraints, coiCollection);

	    // Executive Shares
	    EditorWithGridBagLayout.ComponentCollection sharesCollection = new EditorWithGridBagLayout.ComponentCollection();
	    // Shares row: the caption, the shares panel over 6 columns, and a 2×2 block of yes/no
	    // answers over 4 columns.
	    sharesCollection.remember(makeFixedLabel("EXECUTIVE SHARES[%]:"));
	    sharesCollection.remember(new ExecutiveSharesPanel(SHARES), 6);
	
	    // The student and resubmission answers share one grid cell as a 2×2 block: a caption and
	    // its answer on each line.
	    JPanel labelPanel = new JPanel();
	    labelPanel.setLayout(new GridLayout(2,2));
	    labelPanel.add(makeFixedLabel("<html>STUDENT PROJECT?</html>"));
	    labelPanel.add(makeItemLabel(STUDENT));
	    labelPanel.add(makeFixedLabel("<html>RESUBMISSION?</html>"));
	    labelPanel.add(makeItemLabel(RESUBMISSION));
	
	    sharesCollection.remember(labelPanel, 4);
	    addComponentArray(base, layout, constraints, sharesCollection);
	
	    // Abstract
	    addVerticalSpace(base, layout, constraints);
	    // The abstract spans the full row under a centred caption; its text area asks for 12 rows
	    // by 70 columns and wraps by word.
	    addComponent(base, layout, constraints,
	            makeFixedLabel("ABSTRACT").setCenter());
	    addComponent(base, layout, constraints, makeWrappedTextArea(ABSTRACT,
	            12, 70));
	
	    // Science Goals
	    addVerticalSpace(base, layout, constraints);
	    // The science-goal table is its own panel, registered under SGINFO, so update sends the
	    // whole list of goals to it at once.
	    addComponent(base, layout, constraints, new ScienceGoalInfoPanel(SGINFO));
	
	    // Time Request
	    addVerticalSpace(base, layout, constraints);
	    // This panel is not registered itself; its two value labels are registered under
	    // TIMECONSTRAINTS and EXTRATIME, so they are updated like any other field.
	    addComponent(base, layout, constraints, new TimeRequestPanel());
	
	    addVerticalSpace(base, layout, constraints);
	
	    return base;
    }

    
    
    
    /**
     * @param nameList: a list of any kind of object we wish to display
     * @return a string containing the list elements separated by a break and 
     *         in a html layout
     */
    private String multiLineLabelHtmlString(List<?> nameList) {
    	// Uses no separator, so each line holds only the element followed by a non-breaking space.
    	return multiLineLabelHtmlString(nameList, null);
    }
    

    /**
     * @param nameList: a list of any kind of object we wish to display
     * @param separator: a string appended after each displayed object
     * @return a string containing the list elements separated by a break and 
     *         in a html layout
     */
    private String multiLineLabelHtmlString(List<?> nameList, String separator) {
    
    	// An empty list gives an empty string rather than an empty HTML block, which clears a
    	// label.
    	if (nameList.size() == 0)
    		return "";
    	
    	// A null separator is treated as no separator.
    	if (separator == null)
    		separator = "";
    	
    	// Swing renders label text that starts with <html> as HTML, so the <br> tags split the
    	// label into centred lines.
    	StringBuilder bldr = new StringBuilder();
    
    	Iterator<?> itr = nameList.iterator();
    	
    	bldr.append("<html><center>");
    	// The first element is always appended, and a null prints as "null". A later null element
    	// gives a blank line, so the number of lines always equals the list size. ["A","B"] with
    	// ":" gives <html><center>A&nbsp;:<br>B&nbsp;:</center></html>.
    	bldr.append(itr.next() + "&nbsp;").append(separator);
    
    	// Every later element adds a <br> even when it is null, so line N of each column stays on
    	// the same row as line N of the other columns built this way.
    	while (itr.hasNext()){
    			Object element = itr.next();
    			bldr.append("<br>");
    			if (element != null)
    				bldr.append(element.toString() + "&nbsp;").append(separator);
    	}	
    	
    	bldr.append("</center></html>");
    
    	return bldr.toString();
    }

    
    /* -----------------------------------------------------------------------
     * four sub-area specific classes:
     * -----------------------------------------------------------------------
     */

    /* ---------------------------------------------------------------
     * Formatted titles:
     * ---------------------------------------------------------------
     */
    class BannerPanel extends JPanel {

        /**
         * The banner is registered as one widget; its two labels are reached through fields and
         * filled by this class's update, not through the view's registry.
         */
        private static final long serialVersionUID = 432421427355989828L;

        private JLabel nameLabel;

        private JLabel codeLabel;

        /**
         * Logo, name, code and a spacer sit in one row at columns 0 to 3.
         */
        BannerPanel(FieldID titleID) {
            register(this, titleID);
            setBackground(Color.lightGray);
            setBorder(createBorder());
            Font origFont = getFont();
            // The name and code are drawn in a bold 24-point version of the panel's current font.
            final Font LARGEFONT = new Font(origFont.getName(), Font.BOLD, 24);
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints constraints = new GridBagConstraints();
            setLayout(layout);
            constraints.gridx = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(2, 2, 2, 2);

            // The logo gets no extra width; any surplus width goes to the name and code labels,
            // which both have weight 1.0.
            constraints.weightx = 0;
            ImageIcon icon = Icons.getIcon("alma_logo_45x64.png");
            JLabel label = new JLabel(icon);
            layout.setConstraints(label, constraints);
            add(label);

            constraints.weightx = 1.0;
            constraints.gridx++;
            nameLabel = makeLabel().setFontTo(LARGEFONT).setBorderTo(null)
                    .setCenter();
            layout.setConstraints(nameLabel, constraints);
            add(nameLabel);

            constraints.gridx++;
            // The code label is aligned right so that it sits against the right-hand spacer.
            codeLabel = makeLabel().setFontTo(LARGEFONT).setBorderTo(null)
                    .setHorizontalAlignmentTo(SwingConstants.RIGHT);
            layout.setConstraints(codeLabel, constraints);
            add(codeLabel);
            
            // Some space between the code label and the border
            constraints.weightx = 0;
            constraints.gridx++;
            // A fixed 5-pixel strut with weight 0 keeps the project code from touching the right
            // border.
            Component space = Box.createHorizontalStrut(5);
            layout.setConstraints(space, constraints);
            add(space);
        }

        /**
         * The parameters object must not be null. A null PI name shows as an empty label; any
         * other name is shown in upper case.
         */
        void update(ProposalSummaryParameters psp) {
            String fullName = psp.piName;
            nameLabel.setText(((fullName == null) ? "" : fullName
                    .toUpperCase()));
            codeLabel.setText(psp.projectCode);
        }
    }

    /* --------------------------------------------------------------------------
     * Executive Shares:
     * --------------------------------------------------------------------------
     */
    class ExecutiveSharesPanel extends JPanel {
        /**
         * Two side-by-side labels: the region names on the left and the matching percentages on
         * the right, one per line in the same order.
         */
        private static final long serialVersionUID = 3121040637214202989L;

        /**
         * Each panel creates its own key for its percentage label; makeItemLabel registers the
         * label under it, so updateLabel(SHARESID, …) can find it.
         */
        private final FieldID SHARESID = new FieldID("ProposalSummary.sharesID");

        /**
         * The order of the enum constants sets the line order in both labels, so the list is fixed
         * when the panel is created and reused on each update.
         */
        private List<ProposalSummaryParameters.ARC> fixedARCs = Arrays
                .asList(ProposalSummaryParameters.ARC.values());

        ExecutiveSharesPanel(FieldID panelID) {
            register(this, panelID);
            this.setLayout(new GridLayout(1, 2));
            // The caption label is built once with ":" after each name, and the percentages are
            // written beside it on each update.
            this.add(makeFixedLabel(multiLineLabelHtmlString(fixedARCs, ":")));
            this.add(makeItemLabel(SHARESID));
        }

        /**
         * A null breakdown leaves the previous percentages on screen.
         */
        void update(TimeAllocationBreakdown newShares) {

            if (newShares == null)
                return;

            List<String> shares = new ArrayList<String>();
            ExecutiveFraction ef = null;

            // One percentage is produced for every region in fixedARCs, so the right-hand column
            // always has as many lines as the left.
            for(ProposalSummaryParameters.ARC arc : fixedARCs){
                ef = newShares.getExecutiveFraction(arc.toString());

                // A region missing from the breakdown gets a newly created ExecutiveFraction, so
                // every line still gets a value.
                if (ef == null)
                    ef = ExecutiveFraction.createExecutiveFraction();

                // The fraction is shown as a whole percentage; for example 0.4 gives "40" and
                // 0.125 gives "13", since %.0f rounds half up.
                shares.add(String.format("%.0f", ef.getTimeFraction() * 100.0));
            }

            // Goes through the key-based updateLabel, which finds the registered label and
            // replaces its text.
            updateLabel(SHARESID, multiLineLabelHtmlString(shares));
        }
    }

	/**
	 * One row of four cells, each a caption followed by its value label.
	 */
	class TimeRequestPanel extends JPanel {
        private static final long serialVersionUID = -2413097409410187271L;

        /**
         * The constraints stay on row 0 and only gridx advances, so all four cells share a single
         * row and stretch equally.
         */
        TimeRequestPanel() {
            this.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridy = 0;
            constraints.gridx = 0;
            constraints.weightx = 1.0;
            constraints.fill = GridBagConstraints.BOTH;

            this
                    .add(
                            makeFixedLabel("<html><center>SCHEDULING TIME CONSTRAINTS</center></html>"),
                            constraints);

            constraints.gridx++;
            this.add(makeItemLabel(TIMECONSTRAINTS), constraints);

            constraints.gridx++;
            this.add(makeFixedLabel("TIME ESTIMATES OVERRIDDEN ?"),
                    constraints);

            constraints.gridx++;
            this.add(makeItemLabel(EXTRATIME), constraints);
        }
    }

    /* ---------------------------------------------------------------
     * Science Goal Infos:
     * ---------------------------------------------------------------
     */
	class ScienceGoalInfoPanel extends JPanel {
        /**
         * A table whose seven columns are each a single multi-line label. Line N of every column
         * belongs to goal N, which keeps the rows aligned without separate cells per goal.
         */
        private static final long serialVersionUID = -232284467526372012L;

        /**
         * These labels are not registered under keys; this panel's update sets them directly.
         */
        private JLabel sgNameLabel = makeLabel().setCenter();

        private JLabel sourceLabel = makeLabel().setCenter();

        private JLabel frequencyLabel = makeLabel().setCenter();

        private JLabel bandLabel = makeLabel().setCenter();

        private JLabel angularResLabel = makeLabel().setCenter();
        
        private JLabel useACALabel = makeLabel().setCenter();
        
        private JLabel sgModeLabel = makeLabel().setCenter();
        
        /**
         * No centring and no later setCenter call; it sits in the narrow weight-0 cell at the
         * bottom left.
         */
        private JLabel sgNumber = makeLabel();

        /**
         * The layout is: a title row, a header row, one data row of column labels, then the total
         * count followed by a filler.
         */
        ScienceGoalInfoPanel(FieldID sgID) {
            register(this, sgID);
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints constraints = new GridBagConstraints();

            setLayout(layout);
            constraints.anchor = GridBagConstraints.WEST;
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;

            // The caption reads the row limit from MAX_SGS, so the caption stays correct if the
            // limit changes.
            addComponent(this, layout, constraints,
                    makeFixedLabel("REPRESENTATIVE SCIENCE GOALS (UP TO FIRST " + MAX_SGS + ")"));
            
            // add column headers:
            EditorWithGridBagLayout.ComponentCollection headerCollection = new EditorWithGridBagLayout.ComponentCollection();
            // Header and data collections use the same component order and the default width, so
            // each header sits above its column.
            headerCollection.remember(makeFixedLabel("SCIENCE GOAL"));
            headerCollection.remember(makeFixedLabel("POSITION"));
            headerCollection.remember(makeFixedLabel("FREQUENCY"));
            headerCollection.remember(makeFixedLabel("BAND"));
            headerCollection.remember(makeFixedLabel("ANG.RES.(\")"));
            headerCollection.remember(makeFixedLabel("ACA?"));
            headerCollection.remember(makeFixedLabel("<html>NON-STANDARD<br/>MODE</html>"));
            addComponentArray(this, layout, constraints, headerCollection);

            // Add details on science goal:
            EditorWithGridBagLayout.ComponentCollection sgCollection = new EditorWithGridBagLayout.ComponentCollection();
            sgCollection.remember(sgNameLabel);
            sgCollection.remember(sourceLabel);
            sgCollection.remember(frequencyLabel);
            sgCollection.remember(bandLabel);
            sgCollection.remember(angularResLabel);
            sgCollection.remember(useACALabel);
            sgCollection.remember(sgModeLabel);
            addComponentArray(this, layout, constraints, sgCollection);
            
            // Add "Total # Science Goals: ####"
            constraints.gridy += 1;
            // The total label has weight 0, so it keeps its preferred width.
            constraints.gridx = 0;
            constraints.weightx = 0.0;
            layout.setConstraints(sgNumber, constraints);
            add(sgNumber);
            
            // Filler taking the rest of the row, so the total label's column
            // does not take up the extra width when the view is resized.
            constraints.gridx += 1;
            // REMAINDER makes the filler span every remaining column of the row.
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.weightx = 1.0;
            JLabel fillerLabel = makeFixedLabel(" ");
            layout.setConstraints(fillerLabel, constraints);
            add(fillerLabel);
        }
        
        /**
         * Pads to at least 20 characters and then trims the padding again, so the net effect is
         * that surrounding whitespace is removed and longer names are not cut. A null name shows
         * as "null".
         */
        private String format(String str){
        	return String.format("%20s", str).trim();
        }
        
        /**
         * Galactic positions show longitude and latitude to 3 decimals; every other position is
         * shown as J2000 via formatRADec.
         */
        private String format(SkyCoordinates position){
            StringBuilder bldr = new StringBuilder();
            
        	if(position.isGalactic()){
	        	bldr.append("Galactic: ");
	        	bldr.append(String.format(
        					"%.3f, %.3f", position.getLongitude().getContent(), position.getLatitude().getContent()));
	        }
	        else{
	        	bldr.append("J2000:");
	        	bldr.append(position.formatRADec());
	        }
	        
        	return bldr.toString();
        }
        
        private String format(Frequency freq){
        	return TextUtils.format(freq, 5);
        }
        
        /**
         * A goal with no receiver band shows "-" instead of a number.
         */
        private String format(ReceiverBand band){
        	return band == null ? "-" : String.format("%d", band.getNumber());
        }
        
        /**
         * The angle is converted to arcseconds and shown to 3 decimals; for example half an
         * arcsecond shows as "0.500".
         */
        private String format(Angle angle){
        	return String.format("%.3f",angle.getContentInUnits(Angle.UNIT_ARCSEC));
        }
        
        /**
         * The ACA and non-standard-mode columns show Y or N.
         */
        private String format(boolean bool){
        	return bool ? "Y" : "N";
        }
        
        
        /**
         * A null list leaves the table as it was. An empty list clears every column and shows a
         * total of 0.
         */
        void update(List<ProposalSummaryParameters.ScienceGoalInfo> sgInfoList) {
            if (sgInfoList == null)
                return;

            List<String> sgNames = new ArrayList<String>();
            List<String> sourceCoords = new ArrayList<String>();
            List<String> representativeFrequencies = new ArrayList<String>();
            List<String> receiverBands = new ArrayList<String>();
            List<String> angularResolutions = new ArrayList<String>();
            List<String> useACAParams = new ArrayList<String>();
            List<String> nonStandardModeParams = new ArrayList<String>();

            // The number of rows shown is the smaller of MAX_SGS and the list size; for 45 goals,
            // rows 0 to 29 are shown.
            int limitUpdateToSizeOf = (MAX_SGS < sgInfoList.size()) ? MAX_SGS : sgInfoList.size(); 
            
            // Every goal shown adds one entry to each of the seven lists, so all columns have the
            // same number of lines.
            for(int i = 0 ; i< limitUpdateToSizeOf ; i++){
            	ProposalSummaryParameters.ScienceGoalInfo sg = sgInfoList.get(i);
            	// Each goal field except the name is formatted with a dereference or unboxing, so
            	// those fields must not be null; a null receiver band is the exception.
            	sgNames.add(format(sg.sgname));
                sourceCoords.add(format(sg.sourceCoordinates));
                representativeFrequencies.add(format(sg.representativeFrequency));
                receiverBands.add(format(sg.receiverBand));
                angularResolutions.add(format(sg.angularResolution));
                useACAParams.add(format(sg.useACA));
                nonStandardModeParams.add(format(sg.sgNonStandardMode));
            }

            // Each column label is replaced as a whole on every update, so rows from an earlier,
            // longer list do not remain.
            updateLabel(sgNameLabel, multiLineLabelHtmlString(sgNames));
            updateLabel(sourceLabel, multiLineLabelHtmlString(sourceCoords));
            updateLabel(frequencyLabel, multiLineLabelHtmlString(representativeFrequencies));
            updateLabel(bandLabel, multiLineLabelHtmlString(receiverBands));
            updateLabel(angularResLabel, multiLineLabelHtmlString(angularResolutions));
            updateLabel(useACALabel, multiLineLabelHtmlString(useACAParams));
            updateLabel(sgModeLabel, multiLineLabelHtmlString(nonStandardModeParams));
            // The count uses the full list size, not the capped one; 45 goals show 30 rows and a
            // total of 45.
            updateLabel(sgNumber, String.format("Total # Science Goals : %d", sgInfoList.size()));
        }
    }

    /* -----------------------------------------------------------------------
     * Updating things:
     * -----------------------------------------------------------------------
     */
	protected void updateLabel(JLabel updateLabel, String newLabel) {
        // Direct setter for labels the view holds by reference, such as the science-goal columns.
        updateLabel.setText(newLabel);
    }

	/**
	 * Looks up the widget registered under the key and sets its text if it is a label or a text
	 * component. A key whose widget is of any other type is ignored.
	 */
	@Override
	protected void updateLabel(FieldID fieldID, String newLabel) {
		JComponent retrievedField = retrieve(fieldID);
        if (retrievedField instanceof JLabel)
            updateLabel((JLabel) retrievedField, newLabel);
        else if (retrievedField instanceof JTextComponent)
            ((JTextComponent) retrievedField).setText(newLabel);
	}
    

    /**
     * Joins full names with "; ", so three investigators A, B and C give "A; B; C". A null or
     * empty array clears the field.
     */
    private String formatCoIs(Investigator[] coIs) {
        if (coIs==null || coIs.length==0)
            return "";
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(coIs[0].getFullName());
        for ( int i=1 ; i<coIs.length ; i++)
            nameBuilder.append("; ").append(coIs[i].getFullName());
        return nameBuilder.toString();
    }

    /**
     * Branches are checked in order and each one returns, so a key is handled by the first branch
     * that matches it. Keys with no branch of their own fall through to the string case at the
     * end, where any other type would throw ClassCastException.
     */
    @Override
	public void update(FieldID fieldID, Object newState) {
        // The easy one is the banner:
        if (fieldID == TITLEPANEL) {
            // The banner takes the whole parameters object and chooses the name and code itself.
            BannerPanel panel = (BannerPanel) retrieve(fieldID);
            panel.update((ProposalSummaryParameters) newState);
            return;
        }
        // Co-PIs and Co-Is arrive as Investigator arrays and share the same name joining.
        if ((fieldID == COINAMES)) {
            updateLabel(fieldID, formatCoIs((Investigator[]) newState));
            return;
        }
        if ((fieldID == COPINAMES)) {
            updateLabel(fieldID, formatCoIs((Investigator[]) newState));
            return;
        }
        // The shares panel is found through the registry, then given the breakdown to lay out line
        // by line.
        if (fieldID == SHARES) {
            TimeAllocationBreakdown newShares = (TimeAllocationBreakdown) newState;
            ExecutiveSharesPanel panel = (ExecutiveSharesPanel) retrieve(fieldID);
            panel.update(newShares);
            return;
        }
        // Contact info has no widget of its own; it is split into the PI e-mail and PI institute
        // cells. A null value leaves both cells unchanged.
        if (fieldID == PICONTACTINFO) {
            if ( newState==null )
                return;
            ProposalSummaryParameters.PIContactInfo contactInfo = (ProposalSummaryParameters.PIContactInfo) newState;
            updateLabel(PIEMAIL, contactInfo.getInfo(ProposalSummaryParameters.PIContactProperty.EMAIL));
            updateLabel(PIINSTITUTE, contactInfo.getInfo(ProposalSummaryParameters.PIContactProperty.INSTITUTE));
            return;
        }
        // Both answers are shown as Yes or No; the new state must be a non-null Boolean.
        if (fieldID == RESUBMISSION || fieldID == STUDENT) {
            updateLabel(fieldID, ((Boolean) newState) ? "Yes" : "No");
            return;
        }
        // The whole list goes to the table panel, which applies the MAX_SGS limit.
        if( fieldID == SGINFO){
        	List<ProposalSummaryParameters.ScienceGoalInfo> newSciGoalInfos = (List<ProposalSummaryParameters.ScienceGoalInfo>) newState;
            ScienceGoalInfoPanel panel = (ScienceGoalInfoPanel) retrieve(fieldID);
            panel.update(newSciGoalInfos);
            return;
        }
        // The Totals are shown in hours:
        if (TOTAL12MTIME == fieldID
                || TOTALOTHERTIME == fieldID ) {          
            // A null time leaves the previous total on screen.
            Time totalTime = (Time) newState;
            if (totalTime != null) {
                // convertToUnit is called on the Time the caller passed, and the same object is
                // then formatted in hours with TextUtils.
                totalTime.convertToUnit(Time.UNIT_H);
                updateLabel(fieldID, TextUtils.format(totalTime, 0, 1));
            }
            return;
        }
        
        // Handled the same way as the two totals above, in its own branch.
        if ( TOTAL12MNONSTANDARDTIME == fieldID) {
            Time nonStandardTotalTime = (Time) newState;
            if (nonStandardTotalTime != null) {
            	nonStandardTotalTime.convertToUnit(Time.UNIT_H);
                updateLabel(fieldID, TextUtils.format(nonStandardTotalTime, 0, 1));
            }
            return;
        }
        // Everything else should be strings:
        updateLabel(fieldID, (String) newState);
    }

    /**
     * Returns a cover sheet PdfExporter for an off-screen copy of this view.
     */
    @Override
    public PdfExporter getPageExporter() {
       	// The exporter works on a fresh off-screen copy with a white background, not on this
       	// on-screen instance.
       	return new ProposalCoverSheetExporter(createOffView());
    }

}
