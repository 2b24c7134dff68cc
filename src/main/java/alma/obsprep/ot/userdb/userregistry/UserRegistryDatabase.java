/*
 * Answers user database queries by calling the remote user registry service and turning the
 * returned portal accounts into User objects. Single lookups query the service directly, and
 * conversion keeps only active accounts. The email and uid list lookups remove duplicate inputs,
 * then run the single lookup for each in input order and collect the results. The name list lookup
 * instead sends all names in one service call.
 */
package alma.obsprep.ot.userdb.userregistry;

import alma.obops.dam.userreg.UserRegistryService;
import alma.obops.dam.userreg.domain.Institution;
import alma.obops.dam.userreg.domain.PortalAccount;
import alma.obsprep.ot.userdb.Executive;
import alma.obsprep.ot.userdb.QueryResults;
import alma.obsprep.ot.userdb.User;
import alma.obsprep.ot.userdb.UserDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UserRegistryDatabase implements UserDatabase {

    private final UserRegistryClientFactory clientFactory;

    public UserRegistryDatabase() {
        clientFactory = UserRegistryClientFactory.getInstance();
    }

    @Override
    public boolean isAlive() {
        // liveness is not actually checked against the registry
        return true;
    }

    @Override
    public QueryResults matchEmail(String email) {

        // Inactive accounts among the matches are dropped during conversion.
        Set<PortalAccount> matches = getClient().findByEmail(email);
        return convertToQueryResults(matches);

    }

    @Override
    public QueryResults matchEmail(List<String> addresses) {

        // Duplicate addresses are queried only once, in first-seen order; a user found under two
        // different addresses still appears twice, since the results are collected in a list.
        Set<String> noDups = new LinkedHashSet<String>(addresses);
        List<User> matches = new ArrayList<User>();

        for (String address : noDups) {
            QueryResults result = matchEmail(address);
            matches.addAll(result.getMatches());
        }

        return new QueryResults(matches);
    }

    @Override
    public QueryResults matchName(String name) {
        // A null or empty name returns empty results without calling the service.
        if (name == null || name.isEmpty())
            return new QueryResults();

        Set<PortalAccount> matches = getClient().findByUserName(name);
        return convertToQueryResults(matches);
    }

    @Override
    public QueryResults matchName(List<String> names) {
        if (names == null || names.size() == 0)
            return new QueryResults();

        Set<String> uniqueNames = new LinkedHashSet<String>();
        uniqueNames.addAll(names);
        // Removing the empty string means a list holding only "" sends an empty set to the
        // service.
        uniqueNames.remove("");

        Set<PortalAccount> matches = getClient().findByMultipleUsername(uniqueNames);
        return convertToQueryResults(matches);
    }

    @Override
    public QueryResults matchUid(String uid) {
        // keep only accounts whose id matches exactly; if there is no exact
        // match nothing is returned
        Set<PortalAccount> matches = getClient().find(uid);
        // Accounts are gathered here and removed after the loop, because removing them while the
        // for-each loop walks a fail-fast set would break the iteration.
        Collection<PortalAccount> toRemove = new ArrayList<PortalAccount>();
        for (PortalAccount account : matches) {
            // The comparison is exact and case-sensitive: if the service returns ids "ab" and
            // "abc" for "ab", only "ab" is kept.
            if (!account.getId().equals(uid)) {
                toRemove.add(account);
            }
        }
        matches.removeAll(toRemove);

        return convertToQueryResults(matches);
    }

    @Override
    public QueryResults matchUid(List<String> uids) {

        Set<String> noDups = new LinkedHashSet<String>(uids);
        List<User> matches = new ArrayList<User>();

        // As with emails, each distinct uid is looked up once, and the results keep input order.
        for (String uid : noDups) {
            QueryResults result = matchUid(uid);
            matches.addAll(result.getMatches());
        }

        return new QueryResults(matches);

    }

    private UserRegistryService getClient() {
        // The bean is looked up in the context on every query rather than being cached in this
        // class.
        return clientFactory.getUserRegistryService();
    }

    private QueryResults convertToQueryResults(Set<PortalAccount> accounts) {
        return convertToQueryResults(accounts, false);
    }

    /**
     * When the flag is true every account is kept; the one-argument overload always passes false,
     * so by default only active accounts become users.
     */
    private QueryResults convertToQueryResults(Set<PortalAccount> accounts, boolean allRecordsNotJustActive) {

        List<User> users = new ArrayList<User>();

        for (PortalAccount account : accounts) {
            if (account.getActive() || allRecordsNotJustActive)
            {
                users.add(createUserFromPortalAccount(account));
            }
        }

        QueryResults results = new QueryResults();
        results.setMatches(users);
        return results;
    }

    private User createUserFromPortalAccount(PortalAccount account) {
        User user = new User();

        user.setUid(account.getId());
        user.setFirstName(account.getFirstName());
        user.setSurname(account.getLastName());
        // The first and last names are joined with one space, so "Ada" and "Lovelace" give "Ada
        // Lovelace".
        user.setFullName(account.getFirstName() + " " + account.getLastName());
        user.setEmail(account.getEmail());
        user.setExecutive(Executive.fromLdapAttribute(account.getExecutive()));
        Institution institution = account.getInstitution();
        // Without an institution, the affiliation is "N/A" and its id is ""; with an institution
        // but no number, the affiliation id is left unset.
        if (institution == null) {
            user.setAffiliation("N/A");
            user.setAffiliationId("");
        } else {
            user.setAffiliation(institution.getBasicName());
            Long affiliationId = institution.getInstNo();
            if (affiliationId != null)
                user.setAffiliationId(Long.toString(affiliationId));
        }

        return user;
    }
}
