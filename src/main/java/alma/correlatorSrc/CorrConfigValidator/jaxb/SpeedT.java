/*
 * JAXB mapping of SpeedT in namespace Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SpeedT", namespace = "Alma/ValueTypes")
public class SpeedT extends DoubleWithUnitT {
}
