/*
 * Declares only getParent, the business object that owns this one.
 */
package alma.hla.runtime.obsprep.bo;

/**
 * A business object: a part of a project, held by its parent.
 */
public interface IBusinessObject {

	BusinessObject getParent();
}
