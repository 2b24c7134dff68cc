package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FrequencySetupT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Frequency;

/**
 * The receiver band of a spectral setup and the rest frequency it is tuned for.
 */
public class FrequencySetup extends BusinessObject {

	public static final String RECEIVERBAND_UNDEFINED = "Undefined";

	private final FrequencySetupT castor;

	public FrequencySetup(FrequencySetupT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * @return the name of a ReceiverBand, or RECEIVERBAND_UNDEFINED
	 */
	public String getReceiverBand() {
		return castor.getReceiverBand();
	}

	public void setReceiverBand(String receiverBand) {
		castor.setReceiverBand(receiverBand);
	}

	public Frequency getRestFrequency() {
		return new Frequency(castor.getRestFrequency());
	}
}
