/*
 * JAXB mapping of the XML type OUSStatusRefT; it adds nothing to its superclass EntityRefT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OUSStatusRefT")
public class OUSStatusRefT extends EntityRefT {
}
