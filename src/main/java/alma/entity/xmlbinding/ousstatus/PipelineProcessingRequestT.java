package alma.entity.xmlbinding.ousstatus;

/**
 * A request for pipeline processing.
 */
public class PipelineProcessingRequestT implements java.io.Serializable {

}
