/*
 * Builds scheduling blocks for a requested array from a science goal. getIntermediateTargets turns
 * each target parameter set into intermediate targets through IntermediateTargetFactory, adds
 * calibrator targets from a subclass hook, and sorts the result by priority. The shared
 * ObservingGroupManager supplies group names, order and indices. The getObservingGroup variants
 * reuse or create a group in a SchedBlock and then re-sort all of its groups to match the manager.
 * The tuningGroup field is set by the three-argument getIntermediateTargets and read by the
 * two-argument one, so the order of those calls matters. enforceMinimumOnSourceTimePerSB is a
 * final pass that raises integration times when a block's total is below the policy minimum.
 */
package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.IntermediateTarget;
import alma.obsprep.services.generator.refactored.intermediatetarget.IntermediateTargetFactory;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public abstract class SBGeneratorTemplate implements SBGenerator {
    /**
     * Context handed to every IntermediateTargetFactory call; the constructor stores the requested
     * array in it before any targets are built.
     */
    protected SBGenerationContext sbContext = new SBGenerationContext();
    /**
     * A set of these values travels unchanged from getIntermediateTargets to the factory and to
     * both calibrator hooks.
     */
    public static enum SBGenerationSchema{
	STANDARD_CYCLE1,
	SPECTRAL_SCAN,
	MULTIPLE_TUNING,
	POLARISATION,
	ACA_7M,
	ACA_TP;
    };
    /**
     * Each type carries a readable description; the unknown type's description is an empty string.
     */
    public static enum SchedBlockType {
	SCHEDBLOCKTYPEUNKNOWN (""),
	TWELVEMEXTENDEDCONFIGURATION("12m extended configuration"),
	TWELVEMCOMPACTCONFIGURATION("12m compact configuration"),
	ACA7M("ACA 7m"),
	TPAMPCAL("TP ampcal"),
	TPSCIENCE("TP science SB");

	private String description ;
	public String getDescription(){return description;}
	SchedBlockType(String description){this.description = description;}
    }
    /**
     * Stays unknown unless a subclass assigns it, and is passed as-is to the factory for every
     * target.
     */
    protected SchedBlockType schedBlockType = SchedBlockType.SCHEDBLOCKTYPEUNKNOWN;
    /**
     * Null unless assigned. It is passed to the factory as its first argument, separately from the
     * goal argument of getIntermediateTargets.
     */
    protected ScienceGoal parentScienceGoal = null;
    protected Double antennaConfigurationMultiplier = 1.0;
    private ObservingGroupManager observingGroupManager= new ObservingGroupManager();
    protected final RequestedArray array;
    /**
     * Defaults to 1 and keeps the last id given to the three-argument getIntermediateTargets, so
     * later two-argument calls reuse it.
     */
    private Integer tuningGroup = 1;

    /**
     * The two lookups are made only to register the calibrator and science groups with index 1 in
     * the manager; their return values are discarded.
     */
    public SBGeneratorTemplate(RequestedArray array) {
	super(); 
	this.array = array;
	sbContext.setArray(array);
	// Instantiate the two required groups
	observingGroupManager.getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.CALIBRATOR, 1);//FIXME: Property required here
	observingGroupManager.getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.SCIENCE, 1);//FIXME: Property required here
    }
    
    /**
     * Updates the representative target information on the sched block
     * 
     * @param sb
     * @param representativeTarget
     */
    protected void setRepresentativeParameters(
	    SchedBlock sb, Target representativeTarget) {
	// Read outside the try blocks, so a null target fails here instead of reaching the fallbacks
	// below.
	final FieldSource fieldSource = representativeTarget.getFieldSource();
	sb.getSchedulingConstraints().setRepresentativeTarget(
		representativeTarget);
	// Set the coordinates of the representative target
	try {
	    // Any exception while reading the coordinates is reported through a GUI error and replaced
	    // by fresh absolute coordinates, so the constraints always receive a value.
	    SkyCoordinates sc = fieldSource.getSourceCoordinates();
	    sb.getSchedulingConstraints().setRepresentativeCoordinates(sc);
	} catch (Exception e) {// TODO: Specify properly checked exception type
	    GUIUtilities
		    .error(null,
			    "Could not get coordinate information from representative target");
	    SkyCoordinates sc = SkyCoordinates.createAbsoluteCoordinates();// TODO: Not sure this is the correct thing to do - we could set the coordinates to be null?
	    sb.getSchedulingConstraints().setRepresentativeCoordinates(sc);
	}

	// Set the receiver band of the representative target
	try {
	    // A failure anywhere in this three-step getter chain leaves the band as
	    // RECEIVERBAND_UNDEFINED instead of aborting the block.
	    String rb = representativeTarget.getSpectralSpec()
		    .getFrequencySetup().getReceiverBand();
	    sb.getSchedulingConstraints().setRepresentativeReceiverBand(rb);
	} catch (Exception e) {// TODO: Specify properly checked exception type
	    GUIUtilities
		    .error(null,
			    "Could not get frequency information from representative target");
	    String rb = FrequencySetup.RECEIVERBAND_UNDEFINED;
	    sb.getSchedulingConstraints().setRepresentativeReceiverBand(rb);
	}
    }
    
    /**
     * Sorts targets into descending priority order (1=high).
     * 
     * @param targetList list of intermediateTargets. The sort occurs "in place" in this target list
     */
    protected void sortTargets(List<IntermediateTarget> targetList) {
	// Sorts ascending by the priority number, so priorities 3, 1, 2 become 1, 2, 3.
	// Collections.sort is stable, so equal priorities keep insertion order: science targets first,
	// then calibrators.
	Collections.sort(targetList, new Comparator<IntermediateTarget>() {
	    @Override
	    public int compare(IntermediateTarget t1, IntermediateTarget t2) {
		return t1.getTargetPriority() - t2.getTargetPriority();
	    }
	});
    }
    
    protected List<IntermediateTarget>getIntermediateTargets(
	    ScienceGoal sg,
	    Integer tuningGroupId,
	    EnumSet<SBGenerationSchema> schemaToUseForSBGeneration) {

	// Stored in the field rather than passed on, so it also affects any later call that does not
	// supply an id.
	this.tuningGroup = tuningGroupId;

	return getIntermediateTargets( sg , schemaToUseForSBGeneration);
    }

    protected List<IntermediateTarget>getIntermediateTargets(
	    ScienceGoal sg,
	    EnumSet<SBGenerationSchema> schemaToUseForSBGeneration
	    ) {
	// Both arguments are checked before any target is built, so a bad call adds nothing to the
	// list.
	if (schemaToUseForSBGeneration == null) {
	    throw new NullPointerException("Illegal argument. The argument cannot be null: schemaToUseForSBGeneration");
	}
	if (sg == null) {
	    throw new NullPointerException("Illegal argument. The argument cannot be null: goal");
	}

	List<IntermediateTarget> res = new ArrayList<IntermediateTarget>();
	// One parameter set can yield several intermediate targets. All of them share this generator's
	// group manager, tuning group, schema set, block type and context.
	for (TargetParameters tp : sg.getTargetParameters()) {
	    //TODO: Integrate getIntermediateTarget into caller
	    res.addAll(IntermediateTargetFactory.getIntermediateTarget(
		    parentScienceGoal,
		    tp,
		    sg.getSpectralSetupParameters(),
		    array,this.getObservingGroupManager(),
		    tuningGroup,
		    schemaToUseForSBGeneration,
		    schedBlockType,
		    sbContext));    
	}

	// The goal's calibration flag decides which subclass hook supplies calibrator targets; exactly
	// one of the two hooks runs.
	if(sg.getCalibrationSetupParameters().isSystemDefinedCalibration()) {
	    res.addAll(getSystemCalIntermediateTargets(
		    sg, 
		    tuningGroup,
		    schemaToUseForSBGeneration));    
	}else {
	    res.addAll(getManualCalIntermediateTargets(
		    sg,
		    tuningGroup,
		    schemaToUseForSBGeneration));
	}

	//Ordering
	this.sortTargets(res);
	return res;
    }
    
    /**
     * Subclass hook for calibrators when the user defined the calibration; its results are
     * appended and then sorted with the science targets.
     */
    protected abstract List<IntermediateTarget>getManualCalIntermediateTargets(ScienceGoal sg, Integer tuningGroupId, EnumSet<SBGenerationSchema> schemaToUseForSBGeneration);

    /**
     * Subclass hook for system-defined calibration; its results are handled the same way as the
     * manual hook's.
     */
    protected abstract List<IntermediateTarget>getSystemCalIntermediateTargets(ScienceGoal sg, Integer tuningGroupId, EnumSet<SBGenerationSchema> schemaToUseForSBGeneration);
    
    @Deprecated
    protected ObservingGroup getObservingGroup(SchedBlock sb, IntermediateTarget t){
	// A group matches only if both its name and its index equal those carried by the intermediate
	// target.
	for (ObservingGroup g: sb.getObservingGroup()){
	    if (g.getName().equals(t.getGroupName()) && g.getIndex()==(t.getGroupIndex())) return g;
	}
	ObservingGroup result = ObservingGroup.createObservingGroup();
	result.setName(t.getGroupName());
	result.setIndex(t.getGroupIndex());

	// The new group is added and then re-sorted, and the sort also resets its index to the
	// manager's value for that name.
	sb.addObservingGroup(result);
	sortOrderedGroupsByIndex(sb);

	return result;
    }

    /**
     * This method ensures the correct ordering of groups.
     * Groups are sorted by the order of their names in the ObservingGroupManager,
     * and each group's index is then reset to the index known by the manager.
     */
    private void sortOrderedGroupsByIndex(SchedBlock sb) {
	// The array is sorted in place and written back. A name the manager does not list gets
	// position -1 and sorts before every listed group.
	ObservingGroup[] groupsToSort = sb.getObservingGroup();		
	final List<String> orderedListOfObservingGroupNames =  observingGroupManager.getOrderedListOfObservingGroupNames(); 
	Arrays.sort(groupsToSort, new Comparator<ObservingGroup>(){
	    @Override
	    public int compare(ObservingGroup o1, ObservingGroup o2) {
		return orderedListOfObservingGroupNames.indexOf(o1.getName())-orderedListOfObservingGroupNames.indexOf(o2.getName());
	    }});		
	sb.setObservingGroup(groupsToSort);
	//Changing the observing group Index for all the groups in the show
	for (ObservingGroup g: sb.getObservingGroup()){
	    try{
		// The index is looked up by name, so a group unknown to the manager aborts with a
		// RuntimeException after the reordering has already been stored.
		int groupIndex = observingGroupManager.getObservingGroupIndex(g.getName());																	
		g.setIndex(groupIndex);
	    }catch(ObservingGroupManager.ObservingGroupNotFoundException e){
		throw new RuntimeException("Unable to determine group index");
	    }

	}

    }
    
    protected void addTargetToSchedBlock(SchedBlock schedBlock, Target t) {
	// The field source, spectral spec and observing parameters are added to the block before the
	// target that refers to them.
	schedBlock.addFieldSource(t.getFieldSource());
	schedBlock.addSpectralSpec(t.getSpectralSpec());
	for (ObservingParameters op: t.getObservingParameters()){
	    schedBlock.addObservingParameters(op);
	}
	schedBlock.addTarget(t);
	// The result is not used; the call is made for its side effect
	for (AbstractBaseBandConfig abbc: t.getSpectralSpec().getCorrelatorConfiguration().getBaseBandConfig()){
	    abbc.getBaseBandSpecification();
	}
    }

    public ObservingGroupManager getObservingGroupManager() {
        return observingGroupManager;
    }

    public void setObservingGroupManager(ObservingGroupManager observingGroupManager) {
        this.observingGroupManager = observingGroupManager;
    }
	
    
    /**
     * Returns/Creates an ObservingGroup with a specified name if it already exists for a specified SchedBlock 
     * @param sb
     * @param obsGrpName
     * @return
     * 
     * //TODO: Merge this into getObservingGroup
     */
    public ObservingGroup getObservingGroup(SchedBlock sb, String obsGrpName) {
	ObservingGroupManager.ObservingGroupData obsGrp = null;
	try{
	    // Resolves name to index and then to the manager's data; an unknown name is rethrown
	    // unchecked.
	    obsGrp = observingGroupManager.getObservingGroupByIndex(observingGroupManager.getObservingGroupIndex(obsGrpName));
	}catch(ObservingGroupManager.ObservingGroupNotFoundException e){
	    throw new RuntimeException(e);
	}
	for (ObservingGroup g: sb.getObservingGroup()){
	    // A group is reused only if it matches the manager's name and index; otherwise a new group
	    // is created, added and the whole list re-sorted.
	    if (g.getName().equals(obsGrp.getObservingGroupName()) && g.getIndex()==obsGrp.getObservingGroupIndex().intValue()) return g;
	}
	ObservingGroup result = ObservingGroup.createObservingGroup();
	result.setName(obsGrp.getObservingGroupName());
	result.setIndex(obsGrp.getObservingGroupIndex());
	sb.addObservingGroup(result);
	sortOrderedGroupsByIndex(sb);
	return result;
    }

    protected ObservingGroup getObservingGroup(SchedBlock sb, Target t){
	ObservingGroupManager.ObservingGroupData obsGrp = null;
	try{
	    // Only the first intended group index is used; a failed lookup surfaces as a
	    // WizardSBGenerationException.
	    obsGrp = observingGroupManager.getObservingGroupByIndex(t.getIntendedObservingGroupList()[0]);
	}catch(ObservingGroupManager.ObservingGroupNotFoundException e){
	    throw new WizardSBGenerationException(e);
	}
	for (ObservingGroup g: sb.getObservingGroup()){
	    if (g.getName().equals(obsGrp.getObservingGroupName()) && g.getIndex()==obsGrp.getObservingGroupIndex().intValue()) return g;
	}
	ObservingGroup result = ObservingGroup.createObservingGroup();
	result.setName(obsGrp.getObservingGroupName());
	result.setIndex(obsGrp.getObservingGroupIndex());
	sb.addObservingGroup(result);
	sortOrderedGroupsByIndex(sb);
	return result;
    }
    
    /**
     * Performs final check on the sbs of a project to ensure that the minimum
     * min time on source per sched block is maintained.
     * 
     * @param sb
     */
    protected void enforceMinimumOnSourceTimePerSB(SchedBlock sb) {
	// The per-block minimum on-source time comes from the observatory policy singleton, in
	// seconds.
	Time requiredTotal = Time.createTimeSec(AlmaPolicies.getInstance().getMinTimeOnSourcePerSBSecs());
	ArrayList<ScienceParameters> allParams = new ArrayList<ScienceParameters>();
	Time total = Time.createTimeSec(0.0);

	// Now, get the total time from all science params in each target
	for (ObservingGroup og : sb.getObservingGroup()) {
	    OrderedTarget[] oTargets = og.getOrderedTarget();
	    for (int i = 0; i < oTargets.length; i++) {
		Target t = oTargets[i].getTarget();
		ScienceParameters[] params = t.getScienceParametersList();
		for (int j = 0; j < params.length; j++) {
		    total.aggregate(params[j].getIntegrationTime().getTime());
		    allParams.add(params[j]);
		}
	    }
	}

	if (total.isLessThan(requiredTotal)) {
	    // Now add time to each parameter set
	    Integer numParams = allParams.size();
	    // The shortfall is split evenly, for example a 60 s minimum with 40 s total over 4
	    // parameter sets adds 5 s to each, giving exactly 60 s.
	    Time difference = requiredTotal.minus(total);
	    Time timePerParams = difference.divide(numParams.intValue());
	    for (ScienceParameters params : allParams) {
		// Each integration time is rebuilt as a new source in seconds from the old time plus the
		// share, replacing the previous object.
		params.setIntegrationTime(IntTimeSource.createIntTimeSource(params.getIntegrationTime().getTime()
			.plus(timePerParams).getContentInDefaultUnits(), IntTimeSource.UNIT_S));
	    }
	}

    }

}
