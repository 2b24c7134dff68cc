package alma.hla.runtime.obsprep.bo;

/**
 * A business object that can be put into a parent of its kind, and taken out of it again.
 */
public interface CompositionChild extends IBusinessObject {

	/**
	 * @return the classes of the objects that can hold this one
	 */
	Class<?>[] getParentTypes();

	/**
	 * @return a copy of this object and all it holds, without a parent
	 */
	BusinessObject deepCopy();

	/**
	 * Makes this object a child of the given parent.
	 */
	void addToParent(BusinessObject parent);

	/**
	 * Takes this object out of its parent.
	 */
	void removeFromParent();
}
