package alma.entity.xmlbinding.obsreview;

/**
 * The identity of an ObsReview document.
 */
public class ObsReviewEntityT extends alma.entities.commonentity.EntityT implements java.io.Serializable {

}
