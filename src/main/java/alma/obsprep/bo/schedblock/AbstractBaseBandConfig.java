/*
 * Wraps a baseband setup binding: one baseband specification and a list of spectral windows. Each
 * window is wrapped through SchedBlock.wrap and owned, so it sees this config as its parent, which
 * the windows' frequency methods depend on.
 */
package alma.obsprep.bo.schedblock;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT;
import alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The correlator setup of one baseband: its spectral windows.
 */
public abstract class AbstractBaseBandConfig extends BusinessObject {

	private final AbstractBaseBandConfigT castor;

	private final BaseBandSpecification baseBandSpecification;

	private final List<AbstractSpectralWindow> spectralWindows = new ArrayList<AbstractSpectralWindow>();

	protected AbstractBaseBandConfig(AbstractBaseBandConfigT castor) {
		super(castor);
		this.castor = castor;
		baseBandSpecification = own(new BaseBandSpecification(castor.getBaseBandSpecification()));
		for (AbstractSpectralWindowT c : castor.getSpectralWindow()) {
			// The cast assumes SchedBlock.wrap turns every spectral window binding into an
			// AbstractSpectralWindow subclass.
			spectralWindows.add(own((AbstractSpectralWindow) SchedBlock.wrap(c)));
		}
	}

	public BaseBandSpecification getBaseBandSpecification() {
		return baseBandSpecification;
	}

	public AbstractSpectralWindow[] getSpectralWindow() {
		// Returns a new array, so changing it leaves the window list unchanged.
		return spectralWindows.toArray(new AbstractSpectralWindow[spectralWindows.size()]);
	}

	public void addSpectralWindow(AbstractSpectralWindow spectralWindow) {
		// Adds to both the wrapper list and the binding, so the two stay in the same order.
		spectralWindows.add(own(spectralWindow));
		castor.addSpectralWindow((AbstractSpectralWindowT) spectralWindow.getmCastor());
	}
}
