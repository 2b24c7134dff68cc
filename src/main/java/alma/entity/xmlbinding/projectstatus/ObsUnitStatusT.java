package alma.entity.xmlbinding.projectstatus;

/**
 * The common part of the status documents of observing units.
 */
public abstract class ObsUnitStatusT extends alma.entity.xmlbinding.projectstatus.StatusBaseT implements java.io.Serializable {

}
