/*
 * Exposes a business object as a two-column tree of property name and shown value, built by bean
 * introspection. The root's properties are read at construction. Any deeper node reads its own
 * only when the tree first asks for its children, and then keeps them. Arrays give one child per
 * element, named by index, and values that are neither arrays nor business objects are leaves.
 * Nothing here changes the tree after reading, so listeners are stored but never notified.
 */
package alma.obsprep.ot.gui.bott;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The bean properties of a business object as a tree table of names and values. A property whose
 * value is a business object, or an array of them, opens into that object's properties.
 */
public class BOTTModel implements JTreeTable.TreeTableModel {

	/** A property: its name and value, and its own properties once asked for. */
	private static class Node {
		final String name;
		final Object value;
		/**
		 * Null until the constructor or children() fills it; once set it is not read again, so
		 * later changes to the object do not show.
		 */
		List<Node> children;

		Node(String name, Object value) {
			this.name = name;
			this.value = value;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private final Node root;

	private final List<TreeModelListener> listeners = new CopyOnWriteArrayList<TreeModelListener>();

	public BOTTModel(BusinessObject bo) throws IntrospectionException {
		root = new Node(bo.getClass().getSimpleName(), bo);
		root.children = properties(bo);
	}

	private static List<Node> properties(Object value) throws IntrospectionException {
		List<Node> nodes = new ArrayList<Node>();
		if (value instanceof Object[]) {
			Object[] a = (Object[]) value;
			for (int i = 0; i < a.length; i++) {
				nodes.add(new Node("[" + i + "]", a[i]));
			}
		} else if (value instanceof BusinessObject) {
			// Stopping at Object.class leaves out getClass, so no class property appears.
			for (PropertyDescriptor p : Introspector.getBeanInfo(value.getClass(), Object.class).getPropertyDescriptors()) {
				// Properties without a getter are skipped, and parent is left out so the tree does
				// not climb back to the owning object.
				if (p.getReadMethod() == null || p.getName().equals("parent")) continue;
				Object v;
				try {
					v = p.getReadMethod().invoke(value);
				} catch (ReflectiveOperationException e) {
					// If the getter throws, the cause of the reflective exception becomes the
					// node's value, so the failure shows in the Value column rather than breaking
					// the tree.
					v = e.getCause();
				}
				nodes.add(new Node(p.getName(), v));
			}
		}
		return nodes;
	}

	private static List<Node> children(Object node) {
		Node n = (Node) node;
		if (n.children == null) {
			try {
				n.children = properties(n.value);
			} catch (IntrospectionException e) {
				// An object that cannot be introspected is shown as a leaf.
				n.children = new ArrayList<Node>();
			}
		}
		return n.children;
	}

	public Object getRoot() {
		return root;
	}

	public Object getChild(Object parent, int index) {
		return children(parent).get(index);
	}

	public int getChildCount(Object parent) {
		return children(parent).size();
	}

	public boolean isLeaf(Object node) {
		return children(node).isEmpty();
	}

	/**
	 * Values cannot be edited here, so edits are ignored.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public int getIndexOfChild(Object parent, Object child) {
		return children(parent).indexOf(child);
	}

	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}

	public int getColumnCount() {
		return 2;
	}

	public String getColumnName(int column) {
		return column == 0 ? "Property" : "Value";
	}

	public Object getValueAt(Object node, int column) {
		Object v = ((Node) node).value;
		// The column is not consulted. Business objects show their name and arrays their length,
		// so a three-element array shows "3 items". Anything else shows String.valueOf, so null
		// shows "null".
		return v instanceof BusinessObject ? ((BusinessObject) v).getNameOrDefault()
				: v instanceof Object[] ? ((Object[]) v).length + " items" : String.valueOf(v);
	}
}
