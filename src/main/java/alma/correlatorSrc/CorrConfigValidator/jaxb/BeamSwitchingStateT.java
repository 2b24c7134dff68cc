/*
 * JAXB type BeamSwitchingStateT; it adds nothing to AbstractSwitchingStateT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BeamSwitchingStateT")
public class BeamSwitchingStateT extends AbstractSwitchingStateT {
}
