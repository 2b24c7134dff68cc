package alma.obsprep.ot.userdb.offline;

import alma.obsprep.ot.userdb.QueryResults;
import alma.obsprep.ot.userdb.User;
import alma.obsprep.ot.userdb.UserDatabase;
import alma.obsprep.ot.userdb.exceptions.CommunicationException;
import alma.obsprep.ot.userdb.exceptions.InvalidArgumentException;
import alma.obsprep.ot.userdb.exceptions.InvestigatorDatabaseException;

import java.util.Collection;
import java.util.List;

/**
 * wrapper around the offline database, with a delay introduced before each 
 * interface method is called.
 */
public class SlowOfflineDatabase implements UserDatabase
{

	/**
	 * Zero means no pause; the constructor only ever stores a positive value.
	 */
	private int millis = 0;
	private UserDatabase db;

	/**
	 * create with suitable value for test - this is in milliseconds
	 */
	public SlowOfflineDatabase(int millis)
	{
		super();
		// Each wrapper creates its own OfflineDatabase, but that class keeps its users in a static
		// list, so all wrappers share the same data.
		this.db = new OfflineDatabase();
		// A zero or negative value leaves millis at 0.
		if (millis > 0)
		{
			this.millis = millis;
		}
	}
	
	public SlowOfflineDatabase()
	{
		this (1000); // pause for a second
	}
	
	/**
	 * will wait for defined time and return true
	 */
	@Override
	public boolean isAlive() 
	{
		try 
		{
			Thread.sleep(millis);
			return db.isAlive();
		} 
		catch (InterruptedException e) 
		{
			// If interrupted, this reports alive without consulting the wrapped database.
			return true;
		}
	}

	/**
	 * will pause for defined time, and then return matched email or null if 
	 * interrupted
	 */
	@Override
	public QueryResults matchEmail(String email)
	throws InvalidArgumentException, CommunicationException, InvestigatorDatabaseException
	{
		try 
		{
			Thread.sleep(millis);
			return db.matchEmail(email);
		} 
		catch (InterruptedException e) 
		{
			// Interruption is reported as a null result rather than an exception, so callers must
			// check for null.
			return null;
		}
	}

	/**
	 * will pause for defined time and return unique list of users 
	 * (or null if interrupted)
	 */
	@Override
	public QueryResults matchEmail(List<String> addresses) 
	throws InvalidArgumentException, CommunicationException, InvestigatorDatabaseException
	{
		try 
		{
			Thread.sleep(millis);
			return db.matchEmail(addresses);
		} 
		catch (InterruptedException e) 
		{
			return null;
		}
	}


	/**
	 * will wait for defined time and return matched name or null if 
	 * interrupted
	 */
	@Override
	public QueryResults matchName(String text)
	throws CommunicationException, InvestigatorDatabaseException
	{
		try 
		{
			Thread.sleep(millis);
			return db.matchName(text);
		} 
		catch (InterruptedException e) 
		{
			return null;
		}
	}

	/**
	 * will pause for defined time and return unique list (or null if interrupted)
	 */
	@Override
	public QueryResults matchName(List<String> names)
	throws CommunicationException, InvestigatorDatabaseException
	{
		try 
		{
			Thread.sleep(millis);
			return db.matchName(names);
		} 
		catch (InterruptedException e) 
		{
			return null;
		}
	}

	/**
	 * will pause for defined time and return matched uid or null if interrupted
	 */
	@Override
	public QueryResults matchUid(String text)
	throws CommunicationException, InvestigatorDatabaseException
	{
		try 
		{
			Thread.sleep(millis);
			return db.matchUid(text);
		} 
		catch (InterruptedException e) 
		{
			return null;
		}
	}


	/**
	 * will pause for defined time and return unique list of matched uids or null 
	 * if interrupted
	 */
	@Override
	public QueryResults matchUid(List<String> uids)
	throws CommunicationException, InvestigatorDatabaseException
	{
		try 
		{
			Thread.sleep(millis);
			return db.matchUid(uids);
		} 
		catch (InterruptedException e) 
		{
			return null;
		}

	}

	/**
	 * Package-private, for tests. The constructor always wraps an OfflineDatabase, so this
	 * replaces that class's shared static user list.
	 */
	void setTestUsers(Collection<User> users)
	{
		if (db instanceof OfflineDatabase)
		{
			((OfflineDatabase)db).setTestUsers(users);
		}
	}


}
