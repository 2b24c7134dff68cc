/*
 * Collects executive fractions in the order they are added: addExecutiveFraction appends to a
 * private list, and getExecutiveFraction copies that list out as an array.
 */
package alma.entity.xmlbinding.obsproposal;

/**
 * The shares of a proposal's time by executive.
 */
public class TimeAllocationBreakdownT implements java.io.Serializable {

    private java.util.ArrayList<alma.entity.xmlbinding.obsproposal.ExecutiveFractionT> _executiveFractionList = new java.util.ArrayList<alma.entity.xmlbinding.obsproposal.ExecutiveFractionT>();

    public void addExecutiveFraction(alma.entity.xmlbinding.obsproposal.ExecutiveFractionT vExecutiveFraction)
    {
        _executiveFractionList.add(vExecutiveFraction);
    }

    public alma.entity.xmlbinding.obsproposal.ExecutiveFractionT[] getExecutiveFraction()
    {
        // Builds a new array of exact size on each call, so changing the array leaves the list
        // alone, though its elements are the stored objects; an empty list gives a zero-length
        // array, never null.
        return _executiveFractionList.toArray(new alma.entity.xmlbinding.obsproposal.ExecutiveFractionT[_executiveFractionList.size()]);
    }

}
