// Stand-in for the user registry (it can't be had): searches the accounts of a data file, one
// account a line: id|first name|last name|email|executive|active|institution|institution number.
package alma.obops.dam.userreg;

import alma.obops.dam.userreg.domain.Institution;
import alma.obops.dam.userreg.domain.PortalAccount;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class UserRegistryService {

    private final List<PortalAccount> accounts = new ArrayList<PortalAccount>();

    /**
     * Reads the accounts from a classpath resource.
     */
    public UserRegistryService(String resource) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null;) {
                String[] f = line.split("\\|", -1);
                if (f.length < 8) {
                    continue;
                }
                Institution institution = f[6].isEmpty() ? null
                        : new Institution(f[6], f[7].isEmpty() ? null : Long.valueOf(f[7]));
                accounts.add(new PortalAccount(f[0], f[1], f[2], f[3], f[4], Boolean.parseBoolean(f[5]), institution));
            }
        }
    }

    /** Accounts whose id is the given one, ignoring case. */
    public Set<PortalAccount> find(String id) {
        return select(a -> a.getId().equalsIgnoreCase(id));
    }

    public Set<PortalAccount> findByEmail(String email) {
        return select(a -> a.getEmail().equalsIgnoreCase(email));
    }

    /** Accounts whose first, last or full name holds the name, ignoring case and accents. */
    public Set<PortalAccount> findByUserName(String name) {
        String part = plain(name);
        return select(a -> plain(a.getFirstName() + " " + a.getLastName()).contains(part));
    }

    public Set<PortalAccount> findByMultipleUsername(Set<String> names) {
        Set<PortalAccount> found = new LinkedHashSet<PortalAccount>();
        for (String name : names) {
            found.addAll(findByUserName(name));
        }
        return found;
    }

    private Set<PortalAccount> select(Predicate<PortalAccount> test) {
        Set<PortalAccount> found = new LinkedHashSet<PortalAccount>();
        for (PortalAccount a : accounts) {
            if (test.test(a)) {
                found.add(a);
            }
        }
        return found;
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFKD).replaceAll("\\p{M}", "").toLowerCase();
    }
}
