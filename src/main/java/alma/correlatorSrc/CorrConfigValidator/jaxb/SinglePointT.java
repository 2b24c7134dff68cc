/*
 * JAXB mapping of SinglePointT in namespace Alma/ObsPrep/ObsProject; it adds nothing to FieldT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SinglePointT", namespace = "Alma/ObsPrep/ObsProject")
public class SinglePointT extends FieldT {
}
