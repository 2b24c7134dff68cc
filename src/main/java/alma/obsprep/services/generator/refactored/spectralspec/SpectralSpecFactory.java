/*
 * Builds the spectral spec for one spectral setup at one source velocity, or reuses one already
 * built for that pair. getSpectralSpec first looks the spec up in the generation context by a key
 * made of the setup and the centre velocity in m/s. On a miss it checks the receiver band and the
 * window count, then fills in the frequency setup. It adds one baseband per science window,
 * Doppler-shifted to the sky, and finally stores the spec under the key, so later targets get the
 * same object.
 */
package alma.obsprep.services.generator.refactored.spectralspec;

import java.util.Arrays;
import java.util.List;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.BLBaseBandConfig;
import alma.obsprep.bo.schedblock.BLSpectralWindow;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.SpectralWindowBand;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Frequency;
import alma.valuetypes.Speed;
import alma.valuetypes.Velocity;

/**
 * Makes the spectral spec of a spectral setup: the receiver band of the goal's representative
 * frequency, and a baseband centred on each spectral window in the sky, with a correlator window of
 * the science window's bandwidth and resolution. Every target observed with
 * the same setup and velocity shares one spec, kept in the generation context.
 */
public class SpectralSpecFactory {

	/**
	 * Upper limit on science windows per spec, because each window gets its own baseband; the loop
	 * never creates more basebands than this.
	 */
	private static final int BASEBANDS = 4;

	private final SBGenerationContext context;

	public SpectralSpecFactory(SBGenerationContext context) {
		this.context = context;
	}

	/**
	 * @throws WizardSBGenerationException if the setup has no windows, more than there are basebands,
	 *             or one outside the receiver band
	 */
	public SpectralSpec getSpectralSpec(SpectralSetupParameters sspSource, Velocity velocity, ObsType obsType) {
		// The setup is compared by its own equality and the velocity as a plain number in m/s. Two
		// Velocity objects with the same centre velocity therefore hit the same cached spec.
		List<Object> key = Arrays.<Object>asList(sspSource, velocity.getCenterVelocity().getContentInUnits(Speed.UNIT_M_S));
		SpectralSpec spec = context.getSpectralSpecs().get(key);
		if (spec != null) return spec;
		ScienceGoal goal = sspSource.getScienceGoal();
		ReceiverBand band = sspSource.getReceiverBand();
		if (band == null) {
			throw new WizardSBGenerationException("The representative frequency of science goal '" + goal.getName()
					+ "' is in no receiver band");
		}
		ScienceSpectralWindow[] windows = sspSource.getScienceSpectralWindow();
		// Rejects both zero windows and more than BASEBANDS, so five windows throw before any spec
		// is made and nothing half-built reaches the cache.
		if (windows.length == 0 || windows.length > BASEBANDS) {
			throw new WizardSBGenerationException("Science goal '" + goal.getName() + "' has " + windows.length
					+ " spectral windows; a tuning takes 1 to " + BASEBANDS + ", one in each baseband");
		}
		spec = SpectralSpec.createSpectralSpec(goal.getName() + " setup");
		spec.getFrequencySetup().setReceiverBand(band.name());
		spec.getFrequencySetup().getRestFrequency().setContentAndUnit(sspSource.getRepresentativeFrequency());
		spec.getFrequencySetup().getVelocity().getCenterVelocity().setContentAndUnit(velocity.getCenterVelocity());
		for (ScienceSpectralWindow w : windows) {
			// Each window's rest centre frequency is moved to the sky frame with the source
			// velocity; both the band check and the baseband centre use this shifted value.
			Frequency sky = velocity.dopplerShift(w.getCenterFrequency());
			if (ReceiverBand.getReceiverBand(sky) != band) {
				throw new WizardSBGenerationException("The spectral window at " + sky + " of science goal '" + goal.getName()
						+ "' is outside receiver band " + band.getNumber() + " of its representative frequency");
			}
			// Baseband names run BB_1, BB_2, and so on in window order, counted from the basebands
			// the correlator already holds; the first window finds none and gets BB_1.
			int index = spec.getCorrelatorConfiguration().getBaseBandConfig().length + 1;
			BLBaseBandConfig baseBand = BLBaseBandConfig.createBLBaseBandConfig("BB_" + index, sky.getContentInGHz());
			spec.getCorrelatorConfiguration().addBaseBandConfig(baseBand);
			BLSpectralWindow spw = BLSpectralWindow.createBLSpectralWindow(w.getTransitionName(), sky);
			baseBand.addSpectralWindow(spw);
			// The channel count is bandwidth over resolution, rounded to the nearest integer; for
			// example 1875 MHz at 0.488 MHz gives 3842.2, which is stored as 3842 effective
			// channels.
			spw.setBandParameters(w.getBandWidth(), (int) Math.round(w.getBandWidth().getContentInMHz()
					/ w.getSpectralResolution().getContentInMHz()), SpectralWindowBand.ChannelType.EFFECTIVE);
		}
		// The spec is cached only after every window has passed the band check, so a setup that
		// threw is checked again in full on the next call.
		context.getSpectralSpecs().put(key, spec);
		return spec;
	}
}
