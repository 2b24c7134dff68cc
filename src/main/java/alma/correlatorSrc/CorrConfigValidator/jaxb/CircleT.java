/*
 * JAXB type CircleT in Alma/ObsPrep/ObsProject; it adds nothing to FieldT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CircleT", namespace = "Alma/ObsPrep/ObsProject")
public class CircleT extends FieldT {
}
