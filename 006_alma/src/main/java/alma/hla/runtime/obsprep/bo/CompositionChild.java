package alma.hla.runtime.obsprep.bo;

/**
 * A business object that can be put into a parent of its kind.
 */
public interface CompositionChild extends IBusinessObject {

	/**
	 * Makes this object a child of the given parent.
	 */
	void addToParent(BusinessObject parent);
}
