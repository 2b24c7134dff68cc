/*
 * Empty serializable class that JAXB binds to the ObsReview schema type.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ObsReview", namespace = "Alma/ObsPrep/ObsReview")
public class ObsReview implements Serializable {
}
