/*
 * Maps the codes that the user registry stores to executives, with OTHER as the fallback.
 */
package alma.obsprep.ot.userdb;

/**
 * The executive a user belongs to, as the user registry's LDAP attribute names it.
 */
public enum Executive
{
	NORTH_AMERICA("NA"), EUROPE("EU"), EAST_ASIA("EA"), CHILE("CL"), TAIWAN("TW"), OTHER("OTHER");

	private final String ldapAttribute;

	private Executive(String ldapAttribute)
	{
		this.ldapAttribute = ldapAttribute;
	}

	/**
	 * An unknown or missing attribute gives OTHER.
	 */
	public static Executive fromLdapAttribute(String attribute)
	{
		for (Executive e : values())
		{
			// Case is ignored, so "na" gives NORTH_AMERICA; a null attribute matches no code and
			// gives OTHER.
			if (e.ldapAttribute.equalsIgnoreCase(attribute))
			{
				return e;
			}
		}
		return OTHER;
	}
}
