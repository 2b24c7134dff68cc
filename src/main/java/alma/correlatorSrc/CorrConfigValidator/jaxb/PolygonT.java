/*
 * JAXB mapping of PolygonT in namespace Alma/ObsPrep/ObsProject; it adds nothing to FieldT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PolygonT", namespace = "Alma/ObsPrep/ObsProject")
public class PolygonT extends FieldT {
}
