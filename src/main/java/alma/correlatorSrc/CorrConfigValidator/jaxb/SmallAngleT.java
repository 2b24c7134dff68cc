/*
 * JAXB mapping of SmallAngleT in namespace Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SmallAngleT", namespace = "Alma/ValueTypes")
public class SmallAngleT extends DoubleWithUnitT {
}
