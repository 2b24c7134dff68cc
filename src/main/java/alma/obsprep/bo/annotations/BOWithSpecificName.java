/*
 * Lets getNameOrDefault show the user's name instead of the class name.
 */
package alma.obsprep.bo.annotations;

/**
 * A business object that the user names.
 */
public interface BOWithSpecificName {

	String getName();

	void setName(String name);
}
