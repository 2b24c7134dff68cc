/*
 * JAXB type FrequencySwitchingStateT; it adds nothing to AbstractSwitchingStateT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FrequencySwitchingStateT")
public class FrequencySwitchingStateT extends AbstractSwitchingStateT {
}
