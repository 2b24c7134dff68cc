/*
 * Editor that holds a list of PagePanels and shows them either as tabs of a JTabbedPane or stacked
 * in one GridBagLayout panel, switched by a check box. showAllPageInOneView rebuilds whichever
 * container is in use from the page list. Problems reported for a widget reach a page through
 * pageOf, which only knows sub-views passed to registerSubView. A page's editor must therefore be
 * registered as well as added for its problems to show.
 */
package alma.obsprep.ot.boEditors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.MultipageViewException;

/**
 * An editor made of pages, each showing a sub-view, an editor of a part of the model: one page at
 * a time under its tab, or all pages in one view, one under the other. What is wrong in a
 * sub-view is said on its page.
 */
public abstract class MultiPageEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/** What a page is called. */
	public static class PageDescriptor {

		private final String title;

		public PageDescriptor(String title) {
			this.title = title;
		}
	}

	/** A page: the lines that tell what it is for, its editor, and what is wrong in it. */
	public static class PagePanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private final String title;
		private final Editor editor;
		private final JLabel problem = new JLabel();
		/**
		 * Keyed by widget in insertion order: the label shows the oldest problem still present,
		 * and a new message for a widget already listed keeps that widget's place.
		 */
		private final Map<JComponent, String> problems = new LinkedHashMap<JComponent, String>();
		private boolean visibleInMultiView = true;

		PagePanel(Editor editor, PageDescriptor descriptor, String[] description) {
			super(new BorderLayout());
			this.title = descriptor.title;
			this.editor = editor;
			setBorder(BorderFactory.createTitledBorder(title));
			JPanel lines = new JPanel(new GridLayout(0, 1));
			for (String line : description)
				lines.add(new JLabel(line));
			add(lines, BorderLayout.NORTH);
			add(editor);
			problem.setForeground(Color.RED);
			add(problem, BorderLayout.SOUTH);
		}

		/** Whether the page is among all pages in one view. */
		public void setVisibleInMultiView(boolean visible) {
			visibleInMultiView = visible;
		}

		private void setProblem(JComponent comp, String message) {
			if (message == null) {
				problems.remove(comp);
			} else {
				String name = comp.getToolTipText();
				// The widget's tooltip names the field: tooltip "Frequency" and message "must be a
				// number." give "Frequency must be a number.".
				problems.put(comp, name == null ? message : name + " " + message);
			}
			// Removing a widget's problem shows the next oldest one, or empties the label when
			// none is left.
			problem.setText(problems.isEmpty() ? "" : problems.values().iterator().next());
		}
	}

	private final List<Editor> subViews = new ArrayList<Editor>();
	private final List<PagePanel> pages = new ArrayList<PagePanel>();
	private final JTabbedPane tabs = new JTabbedPane();
	private final JPanel allPages = new JPanel(new GridBagLayout());
	private final JCheckBox oneView = new JCheckBox("Show all pages in one view");
	private boolean multiView;
	/** The page shown under its tab. */
	private int current;

	protected MultiPageEditor(Model model) {
		setModel(model);
		build();
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		oneView.addActionListener(e -> showAllPageInOneView(oneView.isSelected()));
		tabs.addChangeListener(e -> {
			// Tab changes are ignored in the one-view mode; an index of -1 occurs while the tabs
			// are emptied.
			if (multiView || tabs.getSelectedIndex() < 0)
				return;
			try {
				displayPageNumber(tabs.getSelectedIndex());
			} catch (MultipageViewException ex) {
				// A listener cannot throw a checked exception. The index comes from tabs that hold
				// exactly the pages, so displayPageNumber accepts it.
				throw new IllegalStateException(ex);
			}
		});
		add(oneView, BorderLayout.NORTH);
		add(tabs);
	}

	/** Makes the editor one of the sub-views, whose pages this editor shows. */
	public void registerSubView(Editor view) {
		subViews.add(view);
	}

	/**
	 * Adds a page of the editor, under the lines of its description.
	 */
	public PagePanel addPage(Editor editor, PageDescriptor descriptor, String[] description) {
		PagePanel page = new PagePanel(editor, descriptor, description);
		pages.add(page);
		showAllPageInOneView(multiView);
		return page;
	}

	public String getPageName(int pageNo) {
		return pages.get(pageNo).title;
	}

	/**
	 * Shows all pages that are visible in the multi view one under the other, or each page under
	 * its tab.
	 */
	public void showAllPageInOneView(boolean value) {
		multiView = value;
		oneView.setSelected(value);
		// current is saved before rebuilding because adding the first tab selects it. The change
		// listener then calls displayPageNumber(0) and sets current to 0, and the saved value
		// brings back the page that was shown.
		int shown = current;
		tabs.removeAll();
		allPages.removeAll();
		if (value) {
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			for (PagePanel page : pages) {
				// A page switched off with setVisibleInMultiView is left out here but still gets a
				// tab.
				if (page.visibleInMultiView)
					allPages.add(page, c);
			}
		} else {
			for (PagePanel page : pages)
				tabs.addTab(page.title, page);
			if (shown < pages.size())
				tabs.setSelectedIndex(shown);
		}
		// Only one of the two containers sits in the centre at a time; the other one is taken out
		// before the chosen one is added.
		remove(value ? tabs : allPages);
		add(value ? allPages : tabs);
		revalidate();
		repaint();
	}

	/**
	 * Brings the page into sight.
	 *
	 * @throws MultipageViewException if there is no such page, or it is not among all pages in
	 *         one view while they are shown
	 */
	public void displayPageNumber(int pageNo) throws MultipageViewException {
		if (pageNo < 0 || pageNo >= pages.size())
			throw new MultipageViewException("There is no page " + pageNo + ".");
		PagePanel page = pages.get(pageNo);
		if (multiView) {
			if (!page.visibleInMultiView)
				throw new MultipageViewException(page.title + " is not shown with all pages.");
			// A rectangle at the page's own origin with its full size asks an enclosing scroll
			// pane to bring the whole page into view.
			page.scrollRectToVisible(new Rectangle(page.getSize()));
		} else {
			current = pageNo;
			tabs.setSelectedIndex(pageNo);
		}
	}

	@Override
	public void invalidate(JComponent comp, String message) {
		super.invalidate(comp, message);
		// After super has run, the message is also shown on the page that holds the widget, if
		// there is one.
		PagePanel page = pageOf(comp);
		if (page != null)
			page.setProblem(comp, message);
	}

	@Override
	public void revalidate(JComponent comp) {
		super.revalidate(comp);
		PagePanel page = pageOf(comp);
		if (page != null)
			page.setProblem(comp, null);
	}

	/** @return the page of the sub-view that holds the widget */
	private PagePanel pageOf(JComponent comp) {
		// A widget belongs to the first registered sub-view that contains it, and that view's page
		// is found by identity.
		for (Editor view : subViews) {
			if (SwingUtilities.isDescendingFrom(comp, view)) {
				for (PagePanel page : pages) {
					if (page.editor == view)
						return page;
				}
			}
		}
		return null;
	}
}
