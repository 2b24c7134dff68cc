/*
 * Assembles a scheduling-block Target from a science target or a calibrator. The field source
 * depends on the concrete source type, and the spectral spec comes through the context's cache.
 * The target also gets an empty parameter set of the source's ObsType and its observing group.
 */
package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.spectralspec.SpectralSpecFactory;

/**
 * Makes the scheduling block targets of science targets and calibrators.
 */
public class TargetCreator {

	/**
	 * @return a target that observes the source with the setup, with the parameter set of the
	 *         source's ObsType, meant for the given observing group
	 */
	public static Target createTarget(TargetWithIntent source, SpectralSetupParameters sspSource, RequestedArray array,
			Integer observingGroup, SBGenerationContext context) {
		Target target = Target.createTarget();
		target.setFieldSource(createFieldSource(source));
		// A fresh factory per call is enough because the cache lives in the context. Targets with
		// the same setup and source velocity receive the same SpectralSpec instance, so changing
		// it through one target changes it for all of them.
		target.setSpectralSpec(new SpectralSpecFactory(context).getSpectralSpec(sspSource, sspSource.getSourceVelocity(), source.getObsType()));
		target.addObservingParameters(ObservingParameters.createObservingParameters(source.getObsType().getParametersClass()));
		target.addIntendedObservingGroup(observingGroup);
		return target;
	}

	/**
	 * The source type is checked in this order: QuerySource, then CalibrationTargetParameters, and
	 * anything else is cast to TargetParameters, which throws ClassCastException for another type.
	 * A query source is named after its ObsType, centred on its query centre and keeps the query
	 * itself. Fixed sources pass null in its place.
	 */
	private static FieldSource createFieldSource(TargetWithIntent source) {
		if (source instanceof QuerySource) {
			QuerySource query = (QuerySource) source;
			return FieldSource.createFieldSource(query.getObsType() + " calibrator", query.getQueryCenter(), query);
		}
		if (source instanceof CalibrationTargetParameters) {
			CalibrationTargetParameters calibrator = (CalibrationTargetParameters) source;
			return FieldSource.createFieldSource(calibrator.getSourceName(), calibrator.getSourceCoordinates(), null);
		}
		TargetParameters target = (TargetParameters) source;
		return FieldSource.createFieldSource(target.getSourceName(), target.getSourceCoordinates(), null);
	}
}
