/*
 * Builds ids from a per-factory prefix and a counter. The method is synchronized so that calls on
 * one factory never share a count.
 */
package alma.obsprep.bo;

import java.util.Random;

import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.EntityIDFactory;

/**
 * Makes entity ids of the form uid://X&lt;time&gt;/X&lt;random&gt;/X&lt;count&gt;: the first two parts are
 * fixed when the factory is made, the last counts the ids it gave. These are on-the-fly ids, made by
 * the tool until the archive gives the entity an id.
 */
public class EntityIdFactoryImpl extends EntityIDFactory {

	/**
	 * Made of the hex creation time and a random int with its sign bit cleared, so this part never
	 * has a minus sign.
	 */
	private final String prefix = "uid://X" + Long.toHexString(System.currentTimeMillis()) + "/X"
			+ Integer.toHexString(new Random().nextInt() & 0x7fffffff) + "/X";

	private int count;

	/** @return whether the id was made by such a factory, not given by the archive */
	public static boolean isOnTheFlyId(String id) {
		// Checks only the prefix, and id must not be null.
		return id.startsWith("uid://X");
	}

	@Override
	public synchronized String assignUniqueEntityId(Entity e) {
		// Pre-increment, so the first id ends in X1 and the tenth in Xa.
		String id = prefix + Integer.toHexString(++count);
		e.getmCastorEntity().setEntityId(id);
		return id;
	}
}
