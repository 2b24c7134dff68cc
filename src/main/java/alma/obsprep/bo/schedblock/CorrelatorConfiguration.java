/*
 * Wraps a correlator configuration binding object together with a list of business objects for its
 * basebands. The constructor builds the list from the binding object, and addBaseBandConfig
 * appends to both. The list and the binding therefore match in order as long as basebands are
 * added only through this class.
 */
package alma.obsprep.bo.schedblock;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT;
import alma.entity.xmlbinding.schedblock.CorrelatorConfigurationT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The correlator setup of a spectral spec: its basebands.
 */
public class CorrelatorConfiguration extends BusinessObject {

	private final CorrelatorConfigurationT castor;

	/**
	 * Same order as the binding object's baseband list. The getter hands out a copy array, so
	 * callers cannot change it.
	 */
	private final List<AbstractBaseBandConfig> baseBands = new ArrayList<AbstractBaseBandConfig>();

	public CorrelatorConfiguration(CorrelatorConfigurationT castor) {
		super(castor);
		this.castor = castor;
		for (AbstractBaseBandConfigT c : castor.getBaseBandConfig()) {
			// wrap chooses the business object class from the binding's runtime class, so each
			// baseband becomes its concrete subclass. The cast fails if that class is not an
			// AbstractBaseBandConfig.
			baseBands.add(own((AbstractBaseBandConfig) SchedBlock.wrap(c)));
		}
	}

	public AbstractBaseBandConfig[] getBaseBandConfig() {
		return baseBands.toArray(new AbstractBaseBandConfig[baseBands.size()]);
	}

	public void addBaseBandConfig(AbstractBaseBandConfig baseBand) {
		baseBands.add(own(baseBand));
		castor.addBaseBandConfig((AbstractBaseBandConfigT) baseBand.getmCastor());
	}
}
