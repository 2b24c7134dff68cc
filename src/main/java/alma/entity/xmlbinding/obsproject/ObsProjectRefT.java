package alma.entity.xmlbinding.obsproject;

/**
 * A reference to an ObsProject document.
 */
public class ObsProjectRefT extends alma.entities.commonentity.EntityRefT implements java.io.Serializable {

}
