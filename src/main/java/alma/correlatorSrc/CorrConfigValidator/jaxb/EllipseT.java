/*
 * JAXB type EllipseT in Alma/ObsPrep/ObsProject; it adds nothing to FieldT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "EllipseT", namespace = "Alma/ObsPrep/ObsProject")
public class EllipseT extends FieldT {
}
