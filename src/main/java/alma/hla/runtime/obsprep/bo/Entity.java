/*
 * Adds an entity id to a business object, read from the identity part that each subclass supplies.
 * It also makes every deep copy a new entity by giving the copy a fresh id.
 */
package alma.hla.runtime.obsprep.bo;

import alma.entities.commonentity.EntityT;

/**
 * A business object stored as a document of its own, known by its entity id.
 */
public abstract class Entity extends BusinessObject {

	protected Entity(Object castor) {
		super(castor);
	}

	/**
	 * @return the identity part of the entity's binding object
	 */
	public abstract EntityT getmCastorEntity();

	public String getEntityID() {
		return getmCastorEntity().getEntityId();
	}

	/**
	 * @return the copy, a new entity with an id of its own
	 */
	@Override
	public Entity deepCopy() {
		Entity copy = (Entity) super.deepCopy();
		// Uses the factory set with EntityIDFactory.setFactory, so one must be set before any
		// entity is copied.
		EntityIDFactory.getFactory().assignUniqueEntityId(copy);
		return copy;
	}
}
