// Stand-in for the user registry's institution record (the registry can't be had): the members
// the program calls.
package alma.obops.dam.userreg.domain;

public class Institution {

    private final String basicName;
    private final Long instNo;

    public Institution(String basicName, Long instNo) {
        this.basicName = basicName;
        this.instNo = instNo;
    }

    public String getBasicName() {
        return basicName;
    }

    public Long getInstNo() {
        return instNo;
    }
}
