/*
 * The list of users returned by one UserDatabase search; it is kept as given, not copied, and the
 * no-argument constructor starts it empty.
 */
package alma.obsprep.ot.userdb;

import java.util.ArrayList;
import java.util.List;

/**
 * The users found by one search of a user database.
 */
public class QueryResults
{
	private List<User> matches;

	public QueryResults()
	{
		this(new ArrayList<User>());
	}

	public QueryResults(List<User> matches)
	{
		this.matches = matches;
	}

	public List<User> getMatches()
	{
		return matches;
	}

	public void setMatches(List<User> matches)
	{
		this.matches = matches;
	}
}
