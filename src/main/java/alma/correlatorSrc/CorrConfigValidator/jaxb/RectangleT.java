/*
 * JAXB mapping of RectangleT in namespace Alma/ObsPrep/ObsProject; it adds nothing to FieldT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RectangleT", namespace = "Alma/ObsPrep/ObsProject")
public class RectangleT extends FieldT {
}
