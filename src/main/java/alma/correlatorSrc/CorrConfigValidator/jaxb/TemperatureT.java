/*
 * JAXB mapping of TemperatureT in namespace Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TemperatureT", namespace = "Alma/ValueTypes")
public class TemperatureT extends DoubleWithUnitT {
}
