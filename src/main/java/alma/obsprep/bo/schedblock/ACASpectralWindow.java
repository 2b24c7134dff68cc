/*
 * ACA correlator spectral window. Its mode table depends on the stored polarisation products. Its
 * stored profile-reproduction flag decides which effective band the base class uses when it
 * matches and stores modes.
 */
package alma.obsprep.bo.schedblock;

import java.util.List;

import alma.entity.xmlbinding.schedblock.ACASpectralWindowT;
import alma.obsprep.bo.annotations.ACASpectralWindowI;

/**
 * A spectral window of the ACA correlator.
 */
public class ACASpectralWindow extends AbstractSpectralWindow implements ACASpectralWindowI {

	private final ACASpectralWindowT castor;

	public ACASpectralWindow(ACASpectralWindowT castor) {
		super(castor);
		this.castor = castor;
	}

	@Override
	protected List<CorrConfigMode> getModes() {
		// The list changes with the polarisation products, so after setPolnProducts a call to
		// updateCorrConfigMode picks the same row from the new list.
		return CorrConfigMode.getModes(true, getPolnProducts(), false, false);
	}

	@Override
	protected boolean reproduction() {
		// The base class reads this in nearest and setMode, so changing the flag changes which
		// effective band and channel count get stored the next time a mode is set.
		return getFrqChProfReproduction();
	}

	public String getSynthProf() {
		return castor.getSynthProf();
	}

	public void setSynthProf(String synthProf) {
		castor.setSynthProf(synthProf);
	}

	public boolean getFrqChProfReproduction() {
		return castor.getFrqChProfReproduction();
	}

	public void setFrqChProfReproduction(boolean reproduction) {
		castor.setFrqChProfReproduction(reproduction);
	}
}
