// Stand-in for the user registry's account record (the registry can't be had): the members the
// program calls.
package alma.obops.dam.userreg.domain;

public class PortalAccount {

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String executive;
    private final boolean active;
    private final Institution institution;

    public PortalAccount(String id, String firstName, String lastName, String email, String executive,
            boolean active, Institution institution) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.executive = executive;
        this.active = active;
        this.institution = institution;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getExecutive() {
        return executive;
    }

    public boolean getActive() {
        return active;
    }

    public Institution getInstitution() {
        return institution;
    }
}
