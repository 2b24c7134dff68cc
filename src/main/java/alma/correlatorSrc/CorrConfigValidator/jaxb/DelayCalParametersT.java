/*
 * Serializable JAXB binding of XML type DelayCalParametersT, with no members.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DelayCalParametersT")
public class DelayCalParametersT implements Serializable {
}
