/*
 * Holds one process-wide factory in a static field; setFactory replaces it and getFactory returns
 * it, null until set.
 */
package alma.hla.runtime.obsprep.bo;

/**
 * Gives entities their ids. The tool sets its factory at start.
 */
public abstract class EntityIDFactory {

	private static EntityIDFactory factory;

	public static EntityIDFactory getFactory() {
		return factory;
	}

	public static void setFactory(EntityIDFactory f) {
		factory = f;
	}

	/**
	 * Gives the entity an id that no other entity has.
	 *
	 * @return the new id
	 */
	public abstract String assignUniqueEntityId(Entity e);
}
