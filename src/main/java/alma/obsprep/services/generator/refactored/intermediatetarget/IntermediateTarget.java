/*
 * Base for the per-source building blocks of a scheduling block. A subclass constructor sets its
 * own fields and then calls createTargets. That makes one target, or one per spectral scan tuning,
 * through TargetCreator and hands each to the subclass's completeTargetConstruction to be timed,
 * which then calls addTarget. The observing group manager turns this target's group type and
 * number into the group index used by TargetCreator.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;
import alma.valuetypes.Frequency;

/**
 * What a target or calibrator of a science goal yields for a scheduling block before the block is
 * built: targets meant for observing groups, in their order, with a priority that orders them
 * among the goal's other intermediate targets (1 comes first).
 */
public abstract class IntermediateTarget {

	/**
	 * Kept in step with orderedTargets by addTarget, so index i of both lists refers to the same
	 * target.
	 */
	protected final List<Target> targets = new ArrayList<Target>();

	protected final List<OrderedTarget> orderedTargets = new ArrayList<OrderedTarget>();

	protected final List<SpectralSetupParameters> sspsDerivedFromSpectralScanTuning = new ArrayList<SpectralSetupParameters>();

	protected final SBGenerationContext sbContext;

	private final ObservingGroupManager observingGroupManager;

	private final Integer groupNumber;

	private final ObservingGroupType groupType;

	/**
	 * Defaults to 1 and changes only through setTargetPriority.
	 */
	private int targetPriority = 1;

	/**
	 * Creates no targets itself: subclasses must first set the fields their
	 * completeTargetConstruction reads and only then call createTargets.
	 */
	protected IntermediateTarget(ObservingGroupManager observingGroupManager, Integer groupNumber,
			ObservingGroupType groupType, SBGenerationContext sbContext) {
		this.observingGroupManager = observingGroupManager;
		this.groupNumber = groupNumber;
		this.groupType = groupType;
		this.sbContext = sbContext;
	}

	/**
	 * Makes the targets: one in this target's group, or, for a spectral scan, one for each tuning.
	 */
	protected void createTargets(TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource, RequestedArray array,
			EnumSet<SBGenerationSchema> optionalSBGenerationSchema) {
		// optionalSBGenerationSchema must not be null; only the SPECTRAL_SCAN member changes the
		// path.
		if (optionalSBGenerationSchema.contains(SBGenerationSchema.SPECTRAL_SCAN)) {
			determineAdditionalTargetsRequiredForSpectralScans(targetSourceParam, sspSource, array);
		} else {
			completeTargetConstruction(TargetCreator.createTarget(targetSourceParam, sspSource, array, getGroupIndex(), sbContext),
					sspSource, array);
		}
	}

	/**
	 * Makes a target for each tuning of the setup's spectral scan, in the groups of this target's
	 * type numbered from 1.
	 */
	protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent targetSourceParam,
			SpectralSetupParameters sspSource, RequestedArray array) {
		try {
			// Counts from 1 on each call, independent of this target's groupNumber; for example, a
			// scan with 3 tunings puts its targets in groups 1, 2 and 3 of this group type.
			Integer numberedGroup = 1;
			for (List<Frequency> tuning : sspSource.getSpectralScan().getTunings().getTunings()) {
				// Each tuning gets its own setup derived from the source setup, and that setup,
				// not sspSource, is what completeTargetConstruction receives.
				SpectralSetupParameters ssp = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(sspSource, tuning);
				Integer observingGroup = observingGroupManager.getObservingGroupIndex(groupType, numberedGroup++);
				completeTargetConstruction(TargetCreator.createTarget(targetSourceParam, ssp, array, observingGroup, sbContext), ssp, array);
			}
		} catch (UnableToFindSolutionException | SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
			// Checked failures become the unchecked WizardSBGenerationException, carrying over
			// only the message.
			throw new WizardSBGenerationException(e.getMessage());
		}
	}

	/**
	 * Gives the target its times and adds it to this target's targets.
	 */
	protected abstract void completeTargetConstruction(Target target, SpectralSetupParameters sspSource, RequestedArray array);

	protected void addTarget(Target target) {
		targets.add(target);
		// Each target gets its own new OrderedTarget wrapper, which is what the block builder adds
		// to an observing group.
		OrderedTarget orderedTarget = OrderedTarget.createOrderedTarget();
		orderedTarget.setTarget(target);
		orderedTargets.add(orderedTarget);
	}

	/**
	 * Returns the live list rather than a copy, so callers see later additions.
	 */
	public List<OrderedTarget> getOrderedTargets() {
		return orderedTargets;
	}

	public int getTargetPriority() {
		return targetPriority;
	}

	protected void setTargetPriority(int targetPriority) {
		this.targetPriority = targetPriority;
	}

	public ObservingGroupManager getObservingGroupManager() {
		return observingGroupManager;
	}

	public String getGroupName() {
		// The group number follows the type's label prefix after one space.
		return groupType.getGroupLabelPrefix() + " " + groupNumber;
	}

	public Integer getGroupIndex() {
		// Resolved through the manager on every call rather than stored.
		return observingGroupManager.getObservingGroupIndex(groupType, groupNumber);
	}
}
