/*
 * A JTree whose private Model holds a root object and a parent-to-children map, rebuilt by refresh
 * from BusinessObjects.byParent. The tree does not listen to the objects, so callers must call
 * refresh, or setRoot, after changing them. The renderer shows each object's name with an icon
 * chosen by type, plus class, id and identity hash when debug rendering is on. select climbs an
 * object's parents to build its tree path.
 */
package alma.obsprep.ot.project;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.gui.resources.Icons;
import alma.obsprep.util.BusinessObjects;

/**
 * A tree of the business objects under one of a project, one node an object.
 */
public class ProjectTree extends JTree {

	private final Model model = new Model();

	/** Whether nodes show the class and id of their objects as well. */
	private boolean debugRendering;

	public ProjectTree() {
		setModel(model);
		setName("ProjectTree");
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setCellRenderer(new DefaultTreeCellRenderer() {
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				// Every node is a BusinessObject, because the model holds only those.
				BusinessObject bo = (BusinessObject) value;
				String text = bo.getNameOrDefault();
				if (debugRendering) {
					text += "  [" + bo.getClass().getName() + (bo instanceof Entity ? " " + ((Entity) bo).getEntityID() : "")
							+ " @" + Integer.toHexString(System.identityHashCode(bo)) + "]";
				}
				super.getTreeCellRendererComponent(tree, text, sel, expanded, leaf, row, hasFocus);
				Icon icon = icon(bo);
				// Types without an icon keep the default icon set by the superclass.
				if (icon != null) setIcon(icon);
				return this;
			}
		});
	}

	/** The popup menu acts on the object clicked: that is selected first. */
	@Override
	public Point getPopupLocation(MouseEvent e) {
		if (e != null) setSelectionRow(getRowForLocation(e.getX(), e.getY()));
		return super.getPopupLocation(e);
	}

	private static Icon icon(BusinessObject bo) {
		if (bo instanceof ObsProposal) return Icons.proposal;
		if (bo instanceof ObsUnitSet) return Icons.obsUnitSet;
		if (bo instanceof SchedBlock) return Icons.schedBlock;
		if (bo instanceof AbstractScienceGoal) return Icons.scienceGoal;
		if (bo instanceof TargetParameters) return Icons.target;
		if (bo instanceof ObsAttachment) return Icons.attach;
		return null;
	}

	/** Shows the object and all below it; null shows nothing. */
	public void setRoot(BusinessObject root) {
		model.root = root;
		refresh();
	}

	public BusinessObject getRoot() {
		return model.root;
	}

	/** Shows the objects as they are now, with the nodes that were open open. */
	public void refresh() {
		// Expanded paths are recorded before the rebuild, because treeStructureChanged collapses
		// the tree; they are expanded again afterwards.
		Enumeration<TreePath> open = model.root == null ? null : getExpandedDescendants(new TreePath(model.root));
		model.children = model.root == null ? new HashMap<BusinessObject, List<BusinessObject>>()
				: BusinessObjects.byParent(BusinessObjects.all(model.root));
		// A structure change rooted at the root path tells the view to reread the whole tree.
		TreeModelEvent e = new TreeModelEvent(model, model.root == null ? null : new TreePath(model.root));
		for (TreeModelListener l : model.listeners) {
			l.treeStructureChanged(e);
		}
		while (open != null && open.hasMoreElements()) {
			expandPath(open.nextElement());
		}
	}

	public BusinessObject getSelectedObject() {
		TreePath p = getSelectionPath();
		return p == null ? null : (BusinessObject) p.getLastPathComponent();
	}

	/** Selects and shows the object, if this tree holds it. */
	public boolean select(BusinessObject bo) {
		java.util.LinkedList<Object> path = new java.util.LinkedList<Object>();
		// Builds the path from the object up to the root; returns false when the root is never
		// reached, for example when the root is null or the object is not under it.
		for (BusinessObject p = bo; p != null; p = p.getParent()) {
			path.addFirst(p);
			// The root is matched by identity.
			if (p == model.root) {
				TreePath tp = new TreePath(path.toArray());
				setSelectionPath(tp);
				scrollPathToVisible(tp);
				return true;
			}
		}
		return false;
	}

	public void toggleDebugRendering() {
		debugRendering = !debugRendering;
		refresh();
	}

	/** The objects below the root by their parents, as BusinessObjects finds them at a refresh. */
	private static class Model implements TreeModel {

		BusinessObject root;

		/**
		 * A parent without an entry has an empty list of children, so it shows as a leaf.
		 */
		Map<BusinessObject, List<BusinessObject>> children = new HashMap<BusinessObject, List<BusinessObject>>();

		/**
		 * Copy-on-write lets listeners be added or removed while refresh is iterating over them.
		 */
		final List<TreeModelListener> listeners = new CopyOnWriteArrayList<TreeModelListener>();

		private List<BusinessObject> of(Object parent) {
			return children.getOrDefault(parent, Collections.<BusinessObject> emptyList());
		}

		public Object getRoot() {
			return root;
		}

		public Object getChild(Object parent, int index) {
			return of(parent).get(index);
		}

		public int getChildCount(Object parent) {
			return of(parent).size();
		}

		public boolean isLeaf(Object node) {
			return of(node).isEmpty();
		}

		/**
		 * Nodes cannot be edited in place, so a changed value is ignored.
		 */
		public void valueForPathChanged(TreePath path, Object newValue) {
		}

		public int getIndexOfChild(Object parent, Object child) {
			// Returns -1 when the child is not under that parent.
			return of(parent).indexOf(child);
		}

		public void addTreeModelListener(TreeModelListener l) {
			listeners.add(l);
		}

		public void removeTreeModelListener(TreeModelListener l) {
			listeners.remove(l);
		}
	}
}
