package alma.entity.xmlbinding.projectstatus;

/**
 * The identity of a ProjectStatus document.
 */
public class ProjectStatusEntityT extends alma.entities.commonentity.EntityT implements java.io.Serializable {

}
