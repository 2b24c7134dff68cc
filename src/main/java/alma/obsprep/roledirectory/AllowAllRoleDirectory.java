/*
 * Fixed role directory that answers true to everything, logins included.
 */
package alma.obsprep.roledirectory;

/**
 * Allows every operation to everyone.
 */
public class AllowAllRoleDirectory extends FixedRoleDirectory {

	public AllowAllRoleDirectory() {
		super(true);
	}
}
