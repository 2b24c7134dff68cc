/*
 * Drives the template for the 12-m array. generateSchedBlocks collects a goal's intermediate
 * targets and places their targets in one scheduling block. The two overrides supply the system
 * calibrator queries and the goal's manual calibrators, both turned into intermediate targets by
 * IntermediateTargetFactory using this generator's group manager and block context. generate
 * applies this to every goal of a project.
 */
package alma.obsprep.services.generator.refactored.sbbuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.IntermediateTarget;
import alma.obsprep.services.generator.refactored.intermediatetarget.IntermediateTargetFactory;
import alma.valuetypes.Angle;

/**
 * Makes the scheduling block of a science goal for the 12-m array in an extended configuration:
 * its targets and calibrators in the calibrator and science groups (one of each per tuning of a
 * spectral scan). The system's calibrators are queries for a bandpass, an amplitude, a phase and a
 * pointing calibrator: the last two near the goal's first target, the others anywhere in the sky.
 */
public class TwelveMSBGenerator extends SBGeneratorTemplate {

	private static final ObsType[] SYSTEM_CALIBRATIONS = { ObsType.BANDPASS, ObsType.AMPLITUDE, ObsType.PHASE, ObsType.POINTING };

	/**
	 * Phase and pointing calibrators are searched for within this radius of the goal's first
	 * target.
	 */
	private static final double NEARBY_RADIUS_DEG = 15;

	/**
	 * 180 degrees is the largest angular distance on the sky, so the search covers the whole sky
	 * from any centre.
	 */
	private static final double ALL_SKY_RADIUS_DEG = 180;

	public TwelveMSBGenerator() {
		super(RequestedArray.TWELVE_M);
		// Template field that is passed to the factory whenever intermediate targets are built.
		schedBlockType = SchedBlockType.TWELVEMEXTENDEDCONFIGURATION;
	}

	/**
	 * Generates the scheduling blocks of every science goal of the project's proposal and adds them
	 * to the project's plan; none is added if a goal can't be handled.
	 *
	 * @return the scheduling blocks added
	 * @throws WizardSBGenerationException with the reason of the first goal that can't be handled
	 */
	public static List<SchedBlock> generate(ObsProject project) throws UnknownEntityException {
		List<SchedBlock> sbs = new ArrayList<SchedBlock>();
		for (ScienceGoal goal : project.getObsProposal().getAbstractScienceGoalScienceGoal()) {
			// A new generator per goal, so fields that generateSchedBlocks sets, such as
			// parentScienceGoal, start fresh for each goal.
			sbs.addAll(Arrays.asList(new TwelveMSBGenerator().generateSchedBlocks(goal)));
		}
		// Attaching waits until the first loop has finished, so an exception from any goal leaves
		// the plan unchanged.
		for (SchedBlock sb : sbs) {
			sb.addToParent(project.getObsPlan());
		}
		return sbs;
	}

	public SchedBlock[] generateSchedBlocks(ScienceGoal sg) {
		// Checked before any intermediate target is built; getSystemCalIntermediateTargets reads
		// the first target's coordinates.
		if (sg.getTargetParameters().length == 0) {
			throw new WizardSBGenerationException("Science goal '" + sg.getName() + "' has no targets");
		}
		parentScienceGoal = sg;
		SchedBlock sb = SchedBlock.createSchedBlock();
		sb.setName(sg.getName());
		// Exactly one schema: SPECTRAL_SCAN when the goal's setup is a spectral scan, otherwise
		// STANDARD_CYCLE1.
		EnumSet<SBGenerationSchema> schema = EnumSet.of(sg.getSpectralSetupParameters().isSpectralScan()
				? SBGenerationSchema.SPECTRAL_SCAN : SBGenerationSchema.STANDARD_CYCLE1);
		Target representative = null;
		for (IntermediateTarget it : getIntermediateTargets(sg, schema)) {
			// After the target itself joins the block, the same OrderedTarget is placed in the
			// observing group that getObservingGroup returns for that target.
			for (OrderedTarget ot : it.getOrderedTargets()) {
				Target t = ot.getTarget();
				addTargetToSchedBlock(sb, t);
				getObservingGroup(sb, t).addOrderedTarget(ot);
				// The representative is the first target, in intermediate target order, that has
				// at least one science parameter set.
				if (representative == null && t.getScienceParametersList().length > 0) representative = t;
			}
		}
		setRepresentativeParameters(sb, representative);
		enforceMinimumOnSourceTimePerSB(sb);
		return new SchedBlock[] { sb };
	}

	@Override
	protected List<IntermediateTarget> getSystemCalIntermediateTargets(ScienceGoal sg, Integer tuningGroupId,
			EnumSet<SBGenerationSchema> schemaToUseForSBGeneration) {
		List<TargetWithIntent> calibrators = new ArrayList<TargetWithIntent>();
		for (ObsType type : SYSTEM_CALIBRATIONS) {
			// One query per calibration type, created from the type's name, in the order BANDPASS,
			// AMPLITUDE, PHASE, POINTING.
			QuerySource query = QuerySource.createQuerySource(type.name());
			query.setQueryCenter(sg.getTargetParameters()[0].getSourceCoordinates().deepCopy());
			// Example: PHASE and POINTING get 15 degrees around the first target, while BANDPASS
			// and AMPLITUDE get 180, which means anywhere.
			boolean nearby = type == ObsType.PHASE || type == ObsType.POINTING;
			query.setSearchRadius(Angle.createAngle(nearby ? NEARBY_RADIUS_DEG : ALL_SKY_RADIUS_DEG, Angle.UNIT_DEG));
			calibrators.add(query);
		}
		return getIntermediateTargets(sg, calibrators, tuningGroupId, schemaToUseForSBGeneration);
	}

	@Override
	protected List<IntermediateTarget> getManualCalIntermediateTargets(ScienceGoal sg, Integer tuningGroupId,
			EnumSet<SBGenerationSchema> schemaToUseForSBGeneration) {
		// The goal's own calibration targets, in the order they are stored in its calibration
		// setup.
		return getIntermediateTargets(sg, Arrays.<TargetWithIntent>asList(sg.getCalibrationSetupParameters().getCalibrationTargetParameters()),
				tuningGroupId, schemaToUseForSBGeneration);
	}

	private List<IntermediateTarget> getIntermediateTargets(ScienceGoal sg, List<TargetWithIntent> calibrators, Integer tuningGroupId,
			EnumSet<SBGenerationSchema> schemaToUseForSBGeneration) {
		List<IntermediateTarget> res = new ArrayList<IntermediateTarget>();
		for (TargetWithIntent calibrator : calibrators) {
			// Each calibrator may yield several intermediate targets; all of them use the goal's
			// spectral setup and share this generator's group manager and sbContext.
			res.addAll(IntermediateTargetFactory.getIntermediateTarget(sg, calibrator, sg.getSpectralSetupParameters(), array,
					getObservingGroupManager(), tuningGroupId, schemaToUseForSBGeneration, schedBlockType, sbContext));
		}
		return res;
	}
}
