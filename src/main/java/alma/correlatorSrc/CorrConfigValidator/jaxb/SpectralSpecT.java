/*
 * Empty serializable JAXB mapping of the XML type SpectralSpecT, which is placed in namespace
 * Alma/ObsPrep/SchedBlock.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SpectralSpecT", namespace = "Alma/ObsPrep/SchedBlock")
public class SpectralSpecT implements Serializable {
}
