/*
 * Empty serializable class that JAXB binds to ProjectStatus in the scheduling namespace.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProjectStatus", namespace = "Alma/Scheduling/ProjectStatus")
public class ProjectStatus implements Serializable {
}
