/*
 * Science target whose integration time is the on-source time the goal needs. The constructor
 * stores the goal and the target's parameters, then createTargets builds the target, or one target
 * per tuning. completeTargetConstruction writes the computed time into the first science parameter
 * set and registers the target.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import java.util.EnumSet;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Time;

/**
 * A science target of a goal, in the science group. Its time on source is the time in which the
 * array reaches the goal's desired sensitivity on each pointing of the target.
 */
public class ScienceIntermediateTarget extends IntermediateTarget {

	private final ScienceGoal scienceGoal;

	private final TargetParameters targetParameters;

	public ScienceIntermediateTarget(ScienceGoal scienceGoal, TargetWithIntent targetSourceParam, SpectralSetupParameters sspSource,
			RequestedArray array, ObservingGroupManager observingGroupManager, Integer groupNumber,
			EnumSet<SBGenerationSchema> optionalSBGenerationSchema, SBGenerationContext sbContext) {
		super(observingGroupManager, groupNumber, ObservingGroupType.SCIENCE, sbContext);
		this.scienceGoal = scienceGoal;
		// targetSourceParam must be a TargetParameters, or the cast throws ClassCastException.
		this.targetParameters = (TargetParameters) targetSourceParam;
		// Must come after the two assignments, because completeTargetConstruction calls
		// onSourceSecs, which reads both fields.
		createTargets(targetSourceParam, sspSource, array, optionalSBGenerationSchema);
	}

	@Override
	protected void completeTargetConstruction(Target target, SpectralSetupParameters sspSource, RequestedArray array) {
		// Only the first entry of the science parameters list is set, so that list must not be
		// empty. The time does not depend on sspSource, so every spectral scan tuning gets the
		// same time.
		target.getScienceParametersList()[0].setIntegrationTime(
				IntTimeSource.createIntTimeSource(onSourceSecs(array), IntTimeSource.UNIT_S));
		addTarget(target);
	}

	private double onSourceSecs(RequestedArray array) {
		try {
			Time perPointing = new ObservingTimeCalculator(scienceGoal).singlePointOnSourceTime(array.getArray(), targetParameters, false);
			// Per-pointing time multiplied by the pointing count; for example, 120 s per pointing
			// and 7 pointings give 840 s.
			return perPointing.getContentInUnits(Time.UNIT_S) * targetParameters.getNumberOfPointings();
		} catch (InvalidObsProgramParametersException | InvalidFrequencyException | SourceNeverVisibleException e) {
			// Checked calculation failures become unchecked, prefixed with the goal's name in
			// quotes.
			throw new WizardSBGenerationException("Science goal '" + scienceGoal.getName() + "': " + e.getMessage());
		}
	}
}
