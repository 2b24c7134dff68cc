/*
 * Base of the parameter sets that targets refer to, with a part id and a name. The factory derives
 * the binding class from the requested class by naming rule. It then has SchedBlock.wrap turn the
 * new binding object back into that class, so the two naming rules must stay inverse.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ObservingParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.BOWithSpecificName;

/**
 * A set of parameters with which targets are observed.
 */
public abstract class ObservingParameters extends BusinessObject implements BOWithSpecificName {

	private final ObservingParametersT castor;

	protected ObservingParameters(ObservingParametersT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * @return a new parameter set of the given class, named after it
	 */
	public static <P extends ObservingParameters> P createObservingParameters(Class<P> type) {
		try {
			// Example: ScienceParameters becomes ScienceParametersT in the binding package,
			// created through its no-argument constructor.
			ObservingParametersT c = (ObservingParametersT) Class.forName(
					ObservingParametersT.class.getPackage().getName() + "." + type.getSimpleName() + "T")
					.getDeclaredConstructor().newInstance();
			c.setEntityPartId(SchedBlock.newPartId());
			c.setName(type.getSimpleName());
			// type.cast throws ClassCastException if wrap yields an object of another class.
			return type.cast(SchedBlock.wrap(c));
		} catch (ReflectiveOperationException e) {
			// A missing binding class, missing constructor or failed instantiation all surface as
			// IllegalStateException.
			throw new IllegalStateException("No binding class for " + type.getSimpleName(), e);
		}
	}

	public String getEntityPartId() {
		return castor.getEntityPartId();
	}

	public String getName() {
		return castor.getName();
	}

	public void setName(String name) {
		castor.setName(name);
	}

}
