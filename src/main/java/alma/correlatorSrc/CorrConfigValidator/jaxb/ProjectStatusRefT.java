/*
 * JAXB mapping of the XML type ProjectStatusRefT; it adds nothing to its superclass EntityRefT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProjectStatusRefT")
public class ProjectStatusRefT extends EntityRefT {
}
