/*
 * Empty serializable JAXB mapping of the XML type ObsProject, which is placed in namespace
 * Alma/ObsPrep/ObsProject.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ObsProject", namespace = "Alma/ObsPrep/ObsProject")
public class ObsProject implements Serializable {
}
