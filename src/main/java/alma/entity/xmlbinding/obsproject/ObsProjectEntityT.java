package alma.entity.xmlbinding.obsproject;

/**
 * The identity of an ObsProject document.
 */
public class ObsProjectEntityT extends alma.entities.commonentity.EntityT implements java.io.Serializable {

}
