/*
 * JAXB mapping of the XML type SBStatusRefT; it adds nothing to its superclass EntityRefT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SBStatusRefT")
public class SBStatusRefT extends EntityRefT {
}
