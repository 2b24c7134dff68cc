/*
 * Builds a scheduling block's business objects from its binding object and keeps both in step as
 * parts are added. Parts are read in a fixed order: field sources, spectral specs and parameter
 * sets first, then targets, then groups and constraints. Each kind can then resolve its part-id
 * references through a shared map of what came before. The add methods append to a business-object
 * list and to the binding object together, and skip parts already present. wrap and
 * ObservingParameters rely on the rule that a business object's class is its binding class minus
 * the final T.
 */
package alma.obsprep.bo.schedblock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import alma.entities.commonentity.EntityT;
import alma.entity.xmlbinding.schedblock.FieldSourceT;
import alma.entity.xmlbinding.schedblock.ObservingGroupT;
import alma.entity.xmlbinding.schedblock.ObservingParametersT;
import alma.entity.xmlbinding.schedblock.SchedBlockEntityT;
import alma.entity.xmlbinding.schedblock.SchedulingConstraintsT;
import alma.entity.xmlbinding.schedblock.SpectralSpecT;
import alma.entity.xmlbinding.schedblock.TargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.EntityIDFactory;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.obsproject.ObsUnitSet;

/**
 * A scheduling block: the unit that is executed at the telescope. It holds its field sources,
 * spectral specs and parameter sets, the targets made of them, and the observing groups that
 * order the targets; parts refer to each other by their part ids.
 */
public class SchedBlock extends Entity implements CompositionChild, BOWithSpecificName {

	/**
	 * The binding object that this block and all its parts write into.
	 */
	private final alma.entity.xmlbinding.schedblock.SchedBlock castor;

	/**
	 * Built from the binding object's constraints, so createSchedBlock must set them before the
	 * constructor runs.
	 */
	private final SchedulingConstraints schedulingConstraints;

	private final List<FieldSource> fieldSources = new ArrayList<FieldSource>();

	private final List<SpectralSpec> spectralSpecs = new ArrayList<SpectralSpec>();

	private final List<ObservingParameters> observingParameters = new ArrayList<ObservingParameters>();

	private final List<Target> targets = new ArrayList<Target>();

	private final List<ObservingGroup> observingGroups = new ArrayList<ObservingGroup>();

	public SchedBlock(alma.entity.xmlbinding.schedblock.SchedBlock castor) {
		super(castor);
		this.castor = castor;
		// Maps part ids to the wrapped parts. It lives only during construction, so parts added
		// later are never looked up through it. A repeated id keeps the last part under that id.
		Map<String, BusinessObject> parts = new HashMap<String, BusinessObject>();
		for (FieldSourceT c : castor.getFieldSource()) {
			fieldSources.add(part(parts, c.getEntityPartId(), new FieldSource(c)));
		}
		for (SpectralSpecT c : castor.getSpectralSpec()) {
			spectralSpecs.add(part(parts, c.getEntityPartId(), new SpectralSpec(c)));
		}
		for (ObservingParametersT c : castor.getObservingParameters()) {
			observingParameters.add(part(parts, c.getEntityPartId(), (ObservingParameters) wrap(c)));
		}
		// Targets come after sources, specs and parameter sets so that the map they receive
		// already holds those parts.
		for (TargetT c : castor.getTarget()) {
			targets.add(part(parts, c.getEntityPartId(), new Target(c, parts)));
		}
		// Groups come after targets so their ordered targets can resolve target references. Groups
		// are not put into the map themselves.
		for (ObservingGroupT c : castor.getObservingGroup()) {
			observingGroups.add(own(new ObservingGroup(c, parts)));
		}
		// Built last so its representative target can be found in the complete map.
		schedulingConstraints = own(new SchedulingConstraints(castor.getSchedulingConstraints(), parts));
	}

	/**
	 * Registers the part under its id and passes it to own, whose result the caller keeps.
	 */
	private <T extends BusinessObject> T part(Map<String, BusinessObject> parts, String id, T bo) {
		parts.put(id, bo);
		return own(bo);
	}

	public static SchedBlock createSchedBlock() {
		alma.entity.xmlbinding.schedblock.SchedBlock c = new alma.entity.xmlbinding.schedblock.SchedBlock();
		c.setSchedBlockEntity(new SchedBlockEntityT());
		c.setSchedulingConstraints(new SchedulingConstraintsT());
		SchedBlock sb = new SchedBlock(c);
		// The entity id is assigned only after the whole object is built, because the factory is
		// handed the finished block.
		EntityIDFactory.getFactory().assignUniqueEntityId(sb);
		return sb;
	}

	/**
	 * @return an id for a new part of a scheduling block
	 */
	static String newPartId() {
		// A random UUID string, so parts created separately are unlikely to share an id.
		return UUID.randomUUID().toString();
	}

	/**
	 * @return the business object of this package for the binding object: the class named as the
	 *         binding object's class without its final T
	 */
	static BusinessObject wrap(Object castor) {
		String name = castor.getClass().getSimpleName();
		try {
			// Example: ScienceParametersT becomes ScienceParameters in this package.
			// getConstructor needs a public constructor declared with exactly the binding's
			// runtime class, not a supertype.
			return (BusinessObject) Class.forName(SchedBlock.class.getPackage().getName() + "." + name.substring(0, name.length() - 1))
					.getConstructor(castor.getClass()).newInstance(castor);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No business object for " + name, e);
		}
	}

	@Override
	public EntityT getmCastorEntity() {
		return castor.getSchedBlockEntity();
	}

	public String getName() {
		return castor.getName();
	}

	public void setName(String name) {
		castor.setName(name);
	}


	public SchedulingConstraints getSchedulingConstraints() {
		return schedulingConstraints;
	}

	/**
	 * Adds the part to the list unless it is there already.
	 *
	 * @return whether it was added
	 */
	private <T extends BusinessObject> boolean adopt(List<T> list, T bo) {
		// Duplicates are found through the list's contains, so by equals. Adding the same part
		// again returns false and leaves both lists unchanged.
		if (list.contains(bo)) return false;
		list.add(own(bo));
		return true;
	}

	public void addFieldSource(FieldSource fieldSource) {
		// The binding object is appended only when the business object was, so the two lists stay
		// the same length.
		if (adopt(fieldSources, fieldSource)) castor.addFieldSource((FieldSourceT) fieldSource.getmCastor());
	}

	public void addSpectralSpec(SpectralSpec spectralSpec) {
		if (adopt(spectralSpecs, spectralSpec)) castor.addSpectralSpec((SpectralSpecT) spectralSpec.getmCastor());
	}

	public void addObservingParameters(ObservingParameters parameters) {
		if (adopt(observingParameters, parameters)) castor.addObservingParameters((ObservingParametersT) parameters.getmCastor());
	}

	public void addTarget(Target target) {
		if (adopt(targets, target)) castor.addTarget((TargetT) target.getmCastor());
	}

	public FieldSource[] getFieldSource() {
		return fieldSources.toArray(new FieldSource[fieldSources.size()]);
	}

	public SpectralSpec[] getSpectralSpec() {
		return spectralSpecs.toArray(new SpectralSpec[spectralSpecs.size()]);
	}

	public ObservingParameters[] getObservingParameters() {
		return observingParameters.toArray(new ObservingParameters[observingParameters.size()]);
	}

	public Target[] getTarget() {
		return targets.toArray(new Target[targets.size()]);
	}

	public ObservingGroup[] getObservingGroup() {
		return observingGroups.toArray(new ObservingGroup[observingGroups.size()]);
	}

	public void addObservingGroup(ObservingGroup group) {
		if (adopt(observingGroups, group)) castor.addObservingGroup((ObservingGroupT) group.getmCastor());
	}

	/**
	 * Makes the given groups this block's, in their order.
	 */
	public void setObservingGroup(ObservingGroup[] groups) {
		// Both lists are cleared before re-adding so they stay in step. Passing the result of
		// getObservingGroup works because that method returns a copy array.
		observingGroups.clear();
		castor.clearObservingGroup();
		// Duplicates within the argument are dropped by adopt, so only the first occurrence keeps
		// its place.
		for (ObservingGroup group : groups) {
			addObservingGroup(group);
		}
	}

	/**
	 * An ObsUnitSet is the only parent type. addToParent and removeFromParent cast to it.
	 */
	public Class<?>[] getParentTypes() {
		return new Class<?>[] { ObsUnitSet.class };
	}

	/**
	 * Puts this scheduling block into the given ObsUnitSet.
	 */
	public void addToParent(BusinessObject parent) {
		((ObsUnitSet) parent).addSchedBlock(this);
	}

	/**
	 * The parent is cast to ObsUnitSet, so a block whose parent is not one throws
	 * ClassCastException.
	 */
	public void removeFromParent() {
		((ObsUnitSet) getParent()).removeSchedBlock(this);
	}
}
