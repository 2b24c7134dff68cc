package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT;
import alma.entity.xmlbinding.obsproject.ScienceSpectralWindowT;
import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The spectral setup of a science goal: its spectral windows, in groups.
 */
public class SpectralSetupParameters extends BusinessObject {

	private final SpectralSetupParametersT castor;

	private final List<ScienceSpectralWindow> windows = new ArrayList<ScienceSpectralWindow>();

	public SpectralSetupParameters(SpectralSetupParametersT castor) {
		super(castor);
		this.castor = castor;
		for (AbstractScienceSpectralWindowT w : castor.getAbstractScienceSpectralWindow()) {
			windows.add(own(new ScienceSpectralWindow((ScienceSpectralWindowT) w)));
		}
	}

	public ScienceSpectralWindow[] getScienceSpectralWindow() {
		return windows.toArray(new ScienceSpectralWindow[windows.size()]);
	}

	/**
	 * Adds the window as the given one of the given group.
	 */
	public void addScienceSpectralWindow(int groupIndex, int index, ScienceSpectralWindow window) {
		ScienceSpectralWindowT w = (ScienceSpectralWindowT) window.getmCastor();
		w.setGroupIndex(groupIndex);
		w.setIndex(index);
		windows.add(own(window));
		castor.addAbstractScienceSpectralWindow(w);
	}
}
