package alma.entity.xmlbinding.obsproject;

/**
 * A single pointing.
 */
public class SinglePointT extends alma.entity.xmlbinding.obsproject.FieldT implements java.io.Serializable {

}
