/*
 * One user record with plain getters and setters. The full constructor derives the first name and
 * surname from the full name. The no-argument constructor leaves every field null for the setters
 * to fill, and a setter changes only its own field, so setting the full name later does not split
 * it again.
 */
package alma.obsprep.ot.userdb;

/**
 * A user as a user database returns it.
 */
public class User
{
	private String uid;
	private String fullName;
	private String firstName;
	private String surname;
	private String affiliation;
	private String affiliationId;
	private String email;
	private Executive executive;

	public User()
	{
	}

	/**
	 * The surname is the last word of the full name and the first name all before it.
	 */
	public User(String uid, String fullName, String affiliation, String affiliationId, String email, Executive executive)
	{
		// fullName must not be null, since lastIndexOf is called on it.
		this.uid = uid;
		this.fullName = fullName;
		// With "A B C", space is 3, giving first name "A B" and surname "C"; a name without a
		// space gives -1, an empty first name and the whole name as surname.
		int space = fullName.lastIndexOf(' ');
		// The substring up to space + 1 still ends with the space, which trim removes.
		this.firstName = fullName.substring(0, space + 1).trim();
		// A full name that ends in a space gives an empty surname.
		this.surname = fullName.substring(space + 1);
		this.affiliation = affiliation;
		this.affiliationId = affiliationId;
		this.email = email;
		this.executive = executive;
	}

	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }

	public String getFullName() { return fullName; }
	public void setFullName(String fullName) { this.fullName = fullName; }

	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }

	public String getSurname() { return surname; }
	public void setSurname(String surname) { this.surname = surname; }

	public String getAffiliation() { return affiliation; }
	public void setAffiliation(String affiliation) { this.affiliation = affiliation; }

	public String getAffiliationId() { return affiliationId; }
	public void setAffiliationId(String affiliationId) { this.affiliationId = affiliationId; }

	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }

	public Executive getExecutive() { return executive; }
	public void setExecutive(Executive executive) { this.executive = executive; }
}
