/*
 * Wraps the frequency-setup binding object of a spectral spec: receiver band name, rest frequency
 * and source velocity. The receiver band is a plain string, either a ReceiverBand name or
 * RECEIVERBAND_UNDEFINED, and is not checked here. getVelocity is the only accessor that also
 * writes to the binding object.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FrequencySetupT;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.VelocityT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Frequency;
import alma.valuetypes.Speed;
import alma.valuetypes.Velocity;

/**
 * The receiver band of a spectral setup and the rest frequency it is tuned for.
 */
public class FrequencySetup extends BusinessObject {

	/**
	 * createSpectralSpec stores this band name for a new setup.
	 */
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

	/**
	 * @return the velocity of the source for which the setup is tuned; none is given for one at rest
	 */
	public Velocity getVelocity() {
		// On first read of a setup without a velocity, stores an empty velocity whose unit is
		// km/s. A getter thus changes the binding object, and callers always receive a non-null
		// Velocity.
		if (castor.getVelocity() == null) {
			VelocityT v = new VelocityT();
			v.setCenterVelocity(new DoubleWithUnitT());
			v.getCenterVelocity().setUnit(Speed.UNIT_KM_S);
			castor.setVelocity(v);
		}
		return new Velocity(castor.getVelocity());
	}
}
