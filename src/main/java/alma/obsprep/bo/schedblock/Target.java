/*
 * Wraps a TargetT binding and keeps direct links to its field source, spectral spec and observing
 * parameter sets, next to the part-id references that the binding stores. The constructor resolves
 * those ids through a map of parts that are already built. The setters and addObservingParameters
 * change the link and the binding's reference together, which keeps the two in step. The typed
 * list accessors filter the held parameter sets by class and keep their order.
 */
package alma.obsprep.bo.schedblock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import alma.entity.xmlbinding.schedblock.TargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A target of a scheduling block: a field source observed with a spectral spec and parameter
 * sets, which the block holds; the target refers to them by their part ids.
 */
public class Target extends BusinessObject {

	/**
	 * The binding that stores the part-id references; the same object is also handed to the base
	 * class.
	 */
	private final TargetT castor;

	private FieldSource fieldSource;

	private SpectralSpec spectralSpec;

	/**
	 * One entry for each resolved or added reference, in the binding's order.
	 */
	private final List<ObservingParameters> observingParameters = new ArrayList<ObservingParameters>();

	Target(TargetT castor, Map<String, BusinessObject> parts) {
		super(castor);
		this.castor = castor;
		// An id that is missing from parts resolves to null, so a target built with an empty map
		// starts with no field source and no spectral spec. A part of the wrong type throws
		// ClassCastException here.
		fieldSource = (FieldSource) parts.get(castor.getFieldSourceRef());
		spectralSpec = (SpectralSpec) parts.get(castor.getSpectralSpecRef());
		// A reference missing from parts still adds an entry, a null one, so list positions keep
		// matching the binding's references.
		for (String ref : castor.getObservingParametersRef()) {
			observingParameters.add((ObservingParameters) parts.get(ref));
		}
	}

	/**
	 * Gives the binding a fresh part id from SchedBlock; with the empty map, every reference on
	 * the new binding resolves to null.
	 */
	public static Target createTarget() {
		TargetT c = new TargetT();
		c.setEntityPartId(SchedBlock.newPartId());
		return new Target(c, Collections.<String, BusinessObject>emptyMap());
	}

	public String getEntityPartId() {
		return castor.getEntityPartId();
	}

	@Override
	public String getNameOrDefault() {
		// Falls back to the base class's name until a field source is linked, and from then on
		// shows that source's name.
		return fieldSource == null ? super.getNameOrDefault() : fieldSource.getNameOrDefault();
	}

	public FieldSource getFieldSource() {
		return fieldSource;
	}

	public void setFieldSource(FieldSource fieldSource) {
		this.fieldSource = fieldSource;
		// The argument must not be null, because its part id becomes the binding's reference.
		castor.setFieldSourceRef(fieldSource.getEntityPartId());
	}

	public SpectralSpec getSpectralSpec() {
		return spectralSpec;
	}

	public void setSpectralSpec(SpectralSpec spectralSpec) {
		this.spectralSpec = spectralSpec;
		castor.setSpectralSpecRef(spectralSpec.getEntityPartId());
	}

	public ObservingParameters[] getObservingParameters() {
		// Copies into a new array in insertion order, so changing the result does not change the
		// held list.
		return observingParameters.toArray(new ObservingParameters[observingParameters.size()]);
	}

	public ObservingParameters getObservingParameters(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
		return observingParameters.get(index);
	}

	public void addObservingParameters(ObservingParameters parameters) {
		observingParameters.add(parameters);
		// Appends the object and its id together, so the n-th list entry and the n-th reference
		// match.
		castor.addObservingParametersRef(parameters.getEntityPartId());
	}

	/**
	 * @return the indices of the observing groups the target is meant for
	 */
	public Integer[] getIntendedObservingGroupList() {
		return castor.getIntendedObservingGroup();
	}

	public void addIntendedObservingGroup(Integer index) {
		castor.addIntendedObservingGroup(index);
	}

	/**
	 * Keeps the parameter sets that are instances of type, subclasses included, in list order;
	 * isInstance is false for null entries, so they are skipped.
	 */
	private <P extends ObservingParameters> P[] list(Class<P> type) {
		List<P> found = new ArrayList<P>();
		for (ObservingParameters p : observingParameters) {
			if (type.isInstance(p)) found.add(type.cast(p));
		}
		// Array.newInstance creates an array whose runtime type really is P[], which generic code
		// cannot write as new P[]; the cast only tells the compiler this.
		@SuppressWarnings("unchecked")
		P[] array = (P[]) java.lang.reflect.Array.newInstance(type, found.size());
		return found.toArray(array);
	}

	public ScienceParameters[] getScienceParametersList() {
		return list(ScienceParameters.class);
	}

	/**
	 * Builds the whole filtered array just to test whether it has any entries.
	 */
	public boolean hasPhaseCalParameters() {
		return getPhaseCalParametersList().length > 0;
	}

	public PhaseCalParameters[] getPhaseCalParametersList() {
		return list(PhaseCalParameters.class);
	}

	public DelayCalParameters[] getDelayCalParametersList() {
		return list(DelayCalParameters.class);
	}
}
