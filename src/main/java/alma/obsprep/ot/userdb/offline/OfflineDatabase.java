package alma.obsprep.ot.userdb.offline;

import alma.obsprep.ot.userdb.EmailAddress;
import alma.obsprep.ot.userdb.Executive;
import alma.obsprep.ot.userdb.QueryResults;
import alma.obsprep.ot.userdb.User;
import alma.obsprep.ot.userdb.UserDatabase;
import alma.obsprep.ot.userdb.exceptions.InvalidArgumentException;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A simple user database that does not rely on access to the database server.
 */
public class OfflineDatabase implements UserDatabase
{

	/*
	 * statically create a list of test users
	 */

	private static final List<User> db = new ArrayList<User>();

	/**
	 * Seeds the static list once per class load, so every instance, and every caller of getUsers,
	 * sees the same four users.
	 */
	static 
	{
		db.add(new User("aaa", "aaa Adrian Aardvark", "Unknown Affiliation", "1", "aaa@observatory.example", Executive.TAIWAN));
		db.add(new User("bbb", "aaa Bertie Bassett", "Unknown Affiliation", "1", "bbb@observatory.example", Executive.CHILE));
		db.add(new User("ccc", "aaa Charlie Chalk", "Unknown Affiliation", "1", "ccc@observatory.example", Executive.TAIWAN));
		db.add(new User("ddd", "aaa Derek O'Destiny", "Unknown Affiliation", "1", "ddd@observatory.example", Executive.EAST_ASIA));
	}
	
	/**
	 * Replaces the shared static list's contents in place, so the change reaches every instance.
	 * Duplicates are kept, since it is a list.
	 */
	public void setTestUsers(Collection<User> users)
	{
		db.clear();
		db.addAll(users);
		
	}

	/**
	 * always true (for offline database)
	 */
	@Override
	public boolean isAlive() 
	{
		return true;
	}

	/**
	 * returns the users that have a match for this email address
	 * 
	 */
	@Override
	public QueryResults matchEmail(String email)
	throws InvalidArgumentException 
	{
		// An invalid address throws before any scan. In the list overload this discards matches
		// already found for earlier addresses.
		if (!EmailAddress.isValidText(email))
		{
			throw new InvalidArgumentException ("Invalid email address");
		}

		List<User> matches = new ArrayList<User>();

		for (User u: db)
		{
			// Exact, case-sensitive comparison, unlike the name and uid lookups.
			if (u.getEmail().equals(email))
			{
				matches.add(u);
			}
		}

		return new QueryResults(matches);

	}

	
	/**
	 * returns unique list of users
	 */
	@Override
	public QueryResults matchEmail(List<String> addresses) 
	throws InvalidArgumentException 
	{
		// we always save the matches in a set so that we can avoid
		// returning the same user twice, which would happen if the
		// user has several email addresses.
		Set<User> matches = new LinkedHashSet<User>();
		
		// Users keep the order in which they were first matched; duplicates are dropped as far as
		// User equality treats them as the same.
		for (String email: addresses)
		{
			matches.addAll(matchEmail(email).getMatches());
		}
		
		List<User> asList = new ArrayList<User>();
		asList.addAll(matches);
		
		return new QueryResults (asList);
	}

	/**
	 * matches using accent insensitive comparison of the name string with first names,
	 * surnames or full names
	 */
	@Override
	public QueryResults matchName(String text)
	{

		// This is a substring match, so an empty search text matches every user. For example,
		// "Aardvark" becomes "aardvark", which is found in "aaa adrian aardvark".
		String normalised = removeAccents(text);

		List<User> matches = new ArrayList<User>();

		for (User u: db)
		{
			// Both sides pass through removeAccents, so the comparison ignores both case and
			// accents.
			if (
				removeAccents(u.getFirstName()).contains(normalised) ||
				removeAccents(u.getSurname()).contains(normalised) ||
				removeAccents(u.getFullName()).contains(normalised)
				)
			{
				matches.add(u);
			}
		}

		return new QueryResults(matches);

	}

	/**
	 * iterates over each name
	 * 
	 */
	@Override
	public QueryResults matchName(List<String> names)
	{
		// we always save the matches in a set so that we can avoid
		// returning the same user twice
		Set<User> matches = new LinkedHashSet<User>();
		
		for (String name: names)
		{
			matches.addAll(matchName(name).getMatches());
		}
		
		List<User> asList = new ArrayList<User>();
		asList.addAll(matches);
		
		return new QueryResults (asList);

	}

	/**
	 * matches case insensitive uid
	 */
	@Override
	public QueryResults matchUid(String text)
	{

		// The input is stripped of non-ASCII and lower-cased; the stored uid is compared as is,
		// ignoring case only.
		String normalised = removeAccents(text);

		List<User> matches = new ArrayList<User>();

		for (User u: db)
		{
			if (
					u.getUid().equalsIgnoreCase(normalised)
					)
			{
				matches.add(u);
			}
		}

		return new QueryResults(matches);

	}


	/**
	 * iterates over a list of uids and returns all matches, one match per uid
	 */
	@Override
	public QueryResults matchUid(List<String> uids)
	{
		// we always save the matches in a set so that we can avoid
		// returning the same user twice
		Set<User> matches = new LinkedHashSet<User>();
		
		for (String uid: uids)
		{
			matches.addAll(matchUid(uid).getMatches());
		}
		
		List<User> asList = new ArrayList<User>();
		asList.addAll(matches);
		
		return new QueryResults (asList);


	}

	/**
	 * Strips accents and other non-ASCII characters from a string and lower-cases it
	 */
	
	private String removeAccents(String str)
	{
		// NFKD splits an accented letter into its base letter plus a combining mark, for example
		// "é" into "e" and U+0301. The next step drops the mark, leaving "e". Non-ASCII characters
		// with no ASCII base are removed entirely.
		String normalised = Normalizer.normalize(str, Normalizer.Form.NFKD);
		normalised = normalised.replaceAll("[^\\p{ASCII}]", "");
		return normalised.toLowerCase();
	}

	/**
	 * Returns the live static list, not a copy, so changes made through it affect all instances.
	 */
	public static List<User> getUsers() 
	{
		return db;
	}


}
