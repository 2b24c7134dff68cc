/*
 * Maps business-object classes to editor makers and, for one object, builds the editors of every
 * registered class the object is an instance of. makeEditors refills a single list, which
 * getAllEditors also returns, so the editors made last are the ones reported.
 */
package alma.obsprep.ot.gui.toplevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.util.OrderedMap;

/**
 * The editors of the business objects: for each class, how to make its editors. The editors of
 * the selected object are shown in the main window.
 */
public class Editors {

	private final Map<Class<?>, List<Function<BusinessObject, Editor>>> makers = new OrderedMap<Class<?>, List<Function<BusinessObject, Editor>>>();

	private final List<Editor> shown = new ArrayList<Editor>();

	/** Adds an editor for the objects of the class (and of its subclasses). */
	@SuppressWarnings("unchecked")
	public <T extends BusinessObject> void register(Class<T> type, Function<T, Editor> maker) {
		// The unchecked cast lets makers of different classes share one map. It holds because
		// makeEditors applies a maker only to an object that passes isInstance for that maker's
		// class.
		makers.computeIfAbsent(type, t -> new ArrayList<Function<BusinessObject, Editor>>())
				.add((Function<BusinessObject, Editor>) maker);
	}

	/** Makes the editors of the object, which are then the ones shown. */
	List<Editor> makeEditors(BusinessObject bo) {
		shown.clear();
		for (Map.Entry<Class<?>, List<Function<BusinessObject, Editor>>> e : makers.entrySet()) {
			// A null object matches no class, so the list comes back empty. An object of a
			// subclass collects the makers of each registered superclass, and the makers of one
			// class run in the order they were registered.
			if (bo != null && e.getKey().isInstance(bo)) {
				for (Function<BusinessObject, Editor> maker : e.getValue()) {
					shown.add(maker.apply(bo));
				}
			}
		}
		return shown;
	}

	/** @return the editors shown */
	public List<Editor> getAllEditors() {
		return shown;
	}
}
