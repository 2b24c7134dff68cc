/*
 * JAXB type FrequencyT in Alma/ValueTypes; it adds nothing to DoubleWithUnitT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FrequencyT", namespace = "Alma/ValueTypes")
public class FrequencyT extends DoubleWithUnitT {
}
