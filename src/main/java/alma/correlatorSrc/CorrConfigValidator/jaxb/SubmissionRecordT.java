/*
 * Empty serializable JAXB mapping of the XML type SubmissionRecordT; it binds no properties.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SubmissionRecordT")
public class SubmissionRecordT implements Serializable {
}
