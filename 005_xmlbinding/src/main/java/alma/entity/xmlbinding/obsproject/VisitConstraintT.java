package alma.entity.xmlbinding.obsproject;

/**
 * A visit of a time-constrained science goal.
 */
public class VisitConstraintT implements java.io.Serializable {

}
