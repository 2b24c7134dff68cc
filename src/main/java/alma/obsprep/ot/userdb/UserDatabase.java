/*
 * Searches a user store by email address, name or uid, either one key at a time or a list of keys,
 * and each search returns a QueryResults. Only the email searches declare
 * InvalidArgumentException. Every search declares CommunicationException and
 * InvestigatorDatabaseException, so callers must handle both.
 */
package alma.obsprep.ot.userdb;

import alma.obsprep.ot.userdb.exceptions.CommunicationException;
import alma.obsprep.ot.userdb.exceptions.InvalidArgumentException;
import alma.obsprep.ot.userdb.exceptions.InvestigatorDatabaseException;

import java.util.List;

/**
 * A database of users, searched by email address, name or uid.
 */
public interface UserDatabase
{
	public boolean isAlive();

	public QueryResults matchEmail(String email)
	throws InvalidArgumentException, CommunicationException, InvestigatorDatabaseException;

	public QueryResults matchEmail(List<String> addresses)
	throws InvalidArgumentException, CommunicationException, InvestigatorDatabaseException;

	public QueryResults matchName(String name)
	throws CommunicationException, InvestigatorDatabaseException;

	public QueryResults matchName(List<String> names)
	throws CommunicationException, InvestigatorDatabaseException;

	public QueryResults matchUid(String uid)
	throws CommunicationException, InvestigatorDatabaseException;

	public QueryResults matchUid(List<String> uids)
	throws CommunicationException, InvestigatorDatabaseException;
}
