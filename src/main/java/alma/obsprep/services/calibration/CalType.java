/*
 * Calibration kinds; their order indexes the per-scan seconds of the time calculator.
 */
package alma.obsprep.services.calibration;

/**
 * The calibrations of a scheduling block execution; Delay is the check source of the phase
 * referencing.
 */
public enum CalType {
	Bandpass, Flux, Pointing, Atmospheric, Phase, Delay
}
