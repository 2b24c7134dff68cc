/*
 * JAXB mapping of TimeT in namespace Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TimeT", namespace = "Alma/ValueTypes")
public class TimeT extends DoubleWithUnitT {
}
