/*
 * Finds the business objects reachable from one object through its bean getters. properties()
 * reads one level and skips the parent property; all() walks those levels recursively, by
 * identity; byParent() groups any list by each object's parent. Calling all() and then byParent()
 * gives, for each object reached, the children among them.
 */
package alma.obsprep.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * Walks the business objects of a project: those that its bean properties lead to, whether an
 * object holds them or only refers to them. An object's children are those whose parent it is.
 */
public class BusinessObjects {

	/** @return the business objects that the properties of the object give, but its parent */
	public static List<BusinessObject> properties(BusinessObject bo) {
		List<BusinessObject> values = new ArrayList<BusinessObject>();
		PropertyDescriptor[] properties;
		try {
			// Stopping introspection at Object.class leaves getClass() out. A failed introspection
			// is rethrown unchecked.
			properties = Introspector.getBeanInfo(bo.getClass(), Object.class).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
		for (PropertyDescriptor p : properties) {
			Class<?> type = p.getPropertyType();
			// Indexed-only properties have no plain type, and write-only ones have no getter.
			// Skipping "parent" keeps the walk going down and not back up.
			if (type == null || p.getReadMethod() == null || p.getName().equals("parent")) continue;
			if (!BusinessObject.class.isAssignableFrom(type.isArray() ? type.getComponentType() : type)) continue;
			Object value;
			try {
				value = p.getReadMethod().invoke(bo);
			} catch (ReflectiveOperationException e) {
				continue; // a reference to an object that is not loaded
			}
			// An array value is spread into its elements and a single value is wrapped, so both
			// take the same path. Null values and null array elements are dropped.
			for (Object v : value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.singletonList(value)) {
				if (v != null) values.add((BusinessObject) v);
			}
		}
		return values;
	}

	/** @return the object and all that its properties lead to, each once, depth first */
	public static List<BusinessObject> all(BusinessObject root) {
		// Identity, not equals(), decides whether an object was already seen. Two equal but
		// distinct objects are both kept, and references that loop back end the recursion.
		Set<BusinessObject> all = Collections.newSetFromMap(new IdentityHashMap<BusinessObject, Boolean>());
		List<BusinessObject> ordered = new ArrayList<BusinessObject>();
		collect(root, all, ordered);
		return ordered;
	}

	private static void collect(BusinessObject bo, Set<BusinessObject> all, List<BusinessObject> ordered) {
		// The seen-check comes before the add to ordered, which makes the order pre-order: an
		// object comes before everything first reached through it.
		if (!all.add(bo)) return;
		ordered.add(bo);
		for (BusinessObject v : properties(bo)) {
			collect(v, all, ordered);
		}
	}

	/** @return the objects of the list by their parents, each parent's in the order of the list */
	public static Map<BusinessObject, List<BusinessObject>> byParent(List<BusinessObject> objects) {
		Map<BusinessObject, List<BusinessObject>> children = new IdentityHashMap<BusinessObject, List<BusinessObject>>();
		for (BusinessObject bo : objects) {
			// Objects without a parent are left out. A parent that is not itself in the list still
			// gets a key.
			if (bo.getParent() != null) {
				children.computeIfAbsent(bo.getParent(), p -> new ArrayList<BusinessObject>()).add(bo);
			}
		}
		return children;
	}
}
