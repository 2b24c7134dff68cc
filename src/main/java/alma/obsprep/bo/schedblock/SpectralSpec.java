/*
 * Wraps a spectral spec binding object together with its frequency setup and correlator
 * configuration. The constructor wraps both sub-objects once, so the getters always return the
 * same instances. The factory gives a new spec a random part id, under which SchedBlock registers
 * it for targets to refer to.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.CorrelatorConfigurationT;
import alma.entity.xmlbinding.schedblock.FrequencySetupT;
import alma.entity.xmlbinding.schedblock.SpectralSpecT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The receiver and correlator setup with which targets are observed.
 */
public class SpectralSpec extends BusinessObject {

	private final SpectralSpecT castor;

	private final FrequencySetup frequencySetup;

	private final CorrelatorConfiguration correlatorConfiguration;

	/**
	 * The binding object must already hold a frequency setup and a correlator configuration.
	 * createSpectralSpec provides both, and specs read from a block are expected to have them.
	 */
	public SpectralSpec(SpectralSpecT castor) {
		super(castor);
		this.castor = castor;
		frequencySetup = own(new FrequencySetup(castor.getFrequencySetup()));
		correlatorConfiguration = own(new CorrelatorConfiguration(castor.getCorrelatorConfiguration()));
	}

	/**
	 * @return a setup with an undefined receiver band and no basebands
	 */
	public static SpectralSpec createSpectralSpec(String name) {
		SpectralSpecT c = new SpectralSpecT();
		c.setEntityPartId(SchedBlock.newPartId());
		c.setName(name);
		FrequencySetupT f = new FrequencySetupT();
		f.setReceiverBand(FrequencySetup.RECEIVERBAND_UNDEFINED);
		// An empty rest frequency is stored so that getRestFrequency has a binding value to wrap.
		f.setRestFrequency(new FrequencyT());
		c.setFrequencySetup(f);
		// An empty configuration, so the new spec starts with no basebands.
		c.setCorrelatorConfiguration(new CorrelatorConfigurationT());
		return new SpectralSpec(c);
	}

	public String getEntityPartId() {
		return castor.getEntityPartId();
	}

	public FrequencySetup getFrequencySetup() {
		return frequencySetup;
	}

	public CorrelatorConfiguration getCorrelatorConfiguration() {
		return correlatorConfiguration;
	}
}
