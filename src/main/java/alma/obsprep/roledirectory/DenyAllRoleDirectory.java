/*
 * Fixed role directory that answers false to every operation and every login.
 */
package alma.obsprep.roledirectory;

/**
 * Refuses every operation, without asking anyone; used while no role service is reachable.
 */
public class DenyAllRoleDirectory extends FixedRoleDirectory {

	public DenyAllRoleDirectory() {
		super(false);
	}
}
