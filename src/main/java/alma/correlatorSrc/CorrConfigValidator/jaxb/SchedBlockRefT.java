/*
 * JAXB mapping of the XML type SchedBlockRefT; it adds nothing to its superclass EntityRefT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SchedBlockRefT")
public class SchedBlockRefT extends EntityRefT {
}
