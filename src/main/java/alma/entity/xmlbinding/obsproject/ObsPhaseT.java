/*
 * Holds an ordered list of science goals and gives subclasses Castor-based XML writing and
 * checking. Goals go in through add, leave through remove and come back as a fresh array. isValid
 * wraps validate so callers can test without catching an exception. Both marshal methods hand this
 * whole object to Castor, so a subclass's own fields are written as well.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * The common part of a proposal and a review: the science goals.
 */
public abstract class ObsPhaseT implements java.io.Serializable {

    /**
     * Starts empty, never null; keeps the order of adding and accepts duplicates and null.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.obsproject.AbstractScienceGoalT> _abstractScienceGoalList = new java.util.ArrayList<alma.entity.xmlbinding.obsproject.AbstractScienceGoalT>();

    public void addAbstractScienceGoal(alma.entity.xmlbinding.obsproject.AbstractScienceGoalT vAbstractScienceGoal)
    {
        _abstractScienceGoalList.add(vAbstractScienceGoal);
    }

    public boolean removeAbstractScienceGoal(alma.entity.xmlbinding.obsproject.AbstractScienceGoalT vAbstractScienceGoal)
    {
        return _abstractScienceGoalList.remove(vAbstractScienceGoal);
    }

    public alma.entity.xmlbinding.obsproject.AbstractScienceGoalT[] getAbstractScienceGoal()
    {
        // Copies into a new array sized to the list, so an empty list gives a length-0 array and
        // changing the array leaves the list alone.
        return _abstractScienceGoalList.toArray(new alma.entity.xmlbinding.obsproject.AbstractScienceGoalT[_abstractScienceGoalList.size()]);
    }

    public boolean isValid()
    {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        new org.exolab.castor.xml.Validator().validate(this);
    }

}
