/*
 * JAXB mapping of ScienceSpectralWindowT in namespace Alma/ObsPrep/ObsProject; it adds nothing to
 * AbstractScienceSpectralWindowT.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ScienceSpectralWindowT", namespace = "Alma/ObsPrep/ObsProject")
public class ScienceSpectralWindowT extends AbstractScienceSpectralWindowT {
}
