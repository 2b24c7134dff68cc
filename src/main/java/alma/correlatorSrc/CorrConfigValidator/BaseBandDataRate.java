/*
 * Plain holder with public fields; spectralWindow stays null until a caller assigns it.
 */
package alma.correlatorSrc.CorrConfigValidator;

/**
 * Data rate of one baseband in MB/s: its headers (ancillary) and each of its spectral windows.
 */
public class BaseBandDataRate {
    public double ancillary;
    public double[] spectralWindow;
}
