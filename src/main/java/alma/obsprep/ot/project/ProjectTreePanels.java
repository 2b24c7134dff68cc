/*
 * Shows a project as two trees, the proposal in phase1 and the plan in phase2, laid out either as
 * a vertical split or as two tabs. The constructor gives each tree a selection listener that
 * clears the other tree and passes the selected object to the main window's editors. setObsProject
 * fills both trees from the same project. getSelectedObject and select look in phase1 first and
 * fall back to phase2.
 */
package alma.obsprep.ot.project;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.factory.TreePile;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;

/**
 * The trees of a project: the proposal (phase 1) and the plan of observing units (phase 2). The
 * object selected in either is shown in the editors of the main window.
 */
public class ProjectTreePanels extends javax.swing.JPanel {

	/**
	 * Holds the proposal tree, shown in the top half of the split or in the "Proposal" tab; phase2
	 * holds the plan.
	 */
	private final TreePile phase1 = GuiFactory.getFactory().giveTreePile();

	private final TreePile phase2 = GuiFactory.getFactory().giveTreePile();

	private ObsProject project;

	/**
	 * @param method how the two trees are laid out: true one above the other, false as tabs
	 */
	public ProjectTreePanels(final ObservingToolGui gui, boolean method) {
		super(new BorderLayout());
		phase1.setName("Phase1Tree");
		phase2.setName("Phase2Tree");
		if (method) {
			JSplitPane split = GuiFactory.getFactory().giveSplitPane(JSplitPane.VERTICAL_SPLIT);
			split.setTopComponent(phase1);
			split.setBottomComponent(phase2);
			// A weight of 0.5 shares any extra or lost height equally between the two trees.
			split.setResizeWeight(0.5);
			add(split);
		} else {
			JTabbedPane tabs = new JTabbedPane();
			tabs.addTab("Proposal", phase1);
			tabs.addTab("Program", phase2);
			add(tabs);
		}
		// Each tree gets its own listener, named with the other tree, so a selection in either
		// clears the other one.
		listen(gui, phase1, phase2);
		listen(gui, phase2, phase1);
	}

	private static void listen(final ObservingToolGui gui, final TreePile tree, final TreePile other) {
		tree.getTree().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				BusinessObject bo = tree.getTree().getSelectedObject();
				// The clear fires the other tree's listener, which runs before showEditors(bo)
				// here, so bo is what stays shown.
				if (bo != null) other.getTree().clearSelection();
				// Also called with null when nothing is selected, so the editors follow a cleared
				// selection.
				gui.showEditors(bo);
			}
		});
	}

	public ObsProject getObsProject() {
		return project;
	}

	/** Shows the project, or nothing for null. */
	public void setObsProject(ObsProject project) throws UnknownEntityException {
		this.project = project;
		// A null project gives both trees a null root, which empties them.
		phase1.getTree().setRoot(project == null ? null : project.getObsProposal());
		phase2.getTree().setRoot(project == null ? null : project.getObsPlan());
		// A missing project or name gives an empty suffix, so the headlines read just "Proposal "
		// and "Program ".
		String name = project == null || project.getProjectName() == null ? "" : project.getProjectName();
		phase1.setHeadline("Proposal " + name);
		phase2.setHeadline("Program " + name);
	}

	public TreePile getPhase1Tree() {
		return phase1;
	}

	public TreePile getPhase2Tree() {
		return phase2;
	}

	/** @return the object selected in either tree, or null */
	public BusinessObject getSelectedObject() {
		BusinessObject bo = phase1.getTree().getSelectedObject();
		// If both trees had a selection, phase1's would win; the listeners normally leave only one
		// selected.
		return bo != null ? bo : phase2.getTree().getSelectedObject();
	}

	/** Selects the object in the tree that holds it. */
	public void select(BusinessObject bo) {
		// phase2 is tried only when phase1's select returns false.
		if (!phase1.getTree().select(bo)) phase2.getTree().select(bo);
	}
}
