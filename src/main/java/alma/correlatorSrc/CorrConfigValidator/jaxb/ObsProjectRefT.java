/*
 * JAXB mapping of ObsProjectRefT in namespace Alma/ObsPrep/ObsProject; it adds nothing to
 * EntityRefT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ObsProjectRefT", namespace = "Alma/ObsPrep/ObsProject")
public class ObsProjectRefT extends EntityRefT {
}
