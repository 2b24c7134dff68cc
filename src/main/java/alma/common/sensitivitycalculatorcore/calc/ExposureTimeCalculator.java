package alma.common.sensitivitycalculatorcore.calc;

import alma.common.sensitivitycalculatorcore.enumerations.BasicAntenna;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidCoordException;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.OutOfRangeException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.common.sensitivitycalculatorcore.lookup.AtmosphereTable;
import alma.common.sensitivitycalculatorcore.lookup.BasicReceiverBand;
import alma.common.sensitivitycalculatorcore.lookup.ReceiverTemperature;
import alma.common.sensitivitycalculatorcore.utils.Convert;

/**
 * Static radiometer-equation estimates that convert between exposure time, point-source flux
 * sensitivity and extended-source brightness temperature for interferometry or single-dish mode.
 */
public class ExposureTimeCalculator {

	// -------------------------------------------------
	// Generic sensitivity estimation
	//   -- point source, interferometry mode
	//   -- point source, single dish mode
	// -------------------------------------------------
	public static final boolean INTERFEROMETRY = true;
	public static final boolean SINGLEDISH = false;

	/**
	 * Because k is scaled by 1e26, 2k divided by an area in square metres gives Jy/K directly. For
	 * a 12 m dish, 2*1380/113.1 is about 24.4 Jy/K before aperture efficiency.
	 */
	static final double BOLTZMANN =	1380.0000000000002; // k [J/K] scaled by 1e26 for Jy units
	static final double PLANCK 	    = 6.626e-34;
	static final double LIGHTSPEED  = 299792458.0;
	/**
	 * This is compared with |dec - lat|, the zenith distance at transit. At 90 or more the source
	 * never rises.
	 */
	public static final double ZENITH_LIMIT = 90;

	/**
	 * Calculate the time needed to reach the expected sensitivity on a 
	 * source by an array with the parameters chosen.
	 * @param sensitivityJy	Necessary sensitivity [Jy]
	 * @param frequencyGHz		Observing frequency [GHz]
	 * @param bandwidthGHz	Frequency resolution [GHz]
	 * @param corrEfficiency	Correlator efficiency [0-1]
	 * @param decDeg			Source declination angle [deg]
	 * @param numberAntennas	Number of antennas participated [n]
	 * @param antennaDiameter	Antenna diameter [m]
	 * @param latitudeDeg		Observatory latitude [deg]
	 * @param wvindex			Index of the precipitable water vapour level
	 * @param interferometry	Decide the mode, interferometry or singledish [INTERFEROMETRY=true|SINGLEDISH=false]
	 * @return Exposure Time [sec]
	 * @throws InvalidFrequencyException
	 * @throws SourceNeverVisibleException
	 */
	public static double pointSourceExposureTime(
			double sensitivityJy,
			double frequencyGHz,
			double bandwidthGHz,
			double corrEfficiency,
			double decDeg,
			int numberAntennas,
			double antennaDiameter,
			double latitudeDeg,
			int wvindex,
			boolean interferometry) 
		throws InvalidFrequencyException, SourceNeverVisibleException {

		StringBuilder log = new StringBuilder();
		log.append( "#Jy="     + sensitivityJy);
		log.append(",fGHz="    + frequencyGHz);
		log.append(",wGHz="    + bandwidthGHz);
		log.append(",corrEff=" + corrEfficiency);
		log.append(",dec="     + decDeg);
		log.append(",nAnt="    + numberAntennas);
		log.append(",diam="    + antennaDiameter);
		log.append(",obsLat="  + latitudeDeg);
		log.append(",wv="  + wvindex);
		log.append(",intrf="   + interferometry);

		double rho_e = antennaEfficiency(antennaDiameter, frequencyGHz);
		// This throws SourceNeverVisibleException before any time is computed.
		double tsys = getTsys(decDeg, latitudeDeg, frequencyGHz, wvindex);
		double bandwidthHz = bandwidthGHz * 1.0e9;
		double sec;
		if( interferometry ) {
				// The result is t = (rho_e*Tsys / (eta_c*S))^2 / (N(N-1)*bandwidth). N(N-1) is
				// twice the baseline count, for example 36*35 = 1260. With N = 1 the divisor is 0,
				// and double division gives Infinity.
				double tmp = rho_e * tsys / ( corrEfficiency * instrumentDecor() * atmosphericDecor() * sensitivityJy );
				sec = tmp * tmp / (numberAntennas * (numberAntennas-1) * bandwidthHz );
		}
		else {
				// Single dish averages N independent dishes, so the divisor is N*bandwidth and no
				// decorrelation factors are applied.
				double tmp = rho_e * tsys / ( corrEfficiency * sensitivityJy );
				sec = tmp * tmp / (numberAntennas * bandwidthHz );
		}
		return sec;
	}

	/**
	 * Calculate the sensitivity of an array reaches to for the expected
	 * exposure time witht the parameters chosen.
	 * @param exposureTimeSec	Exposure Time [sec]
	 * @param frequencyGHz		Observing frequency [GHz]
	 * @param bandwidthGHz	Frequency resolution [GHz]
	 * @param corrEfficiency	Correlator efficiency [0-1]
	 * @param decDeg			Source declination angle [deg]
	 * @param numberAntennas	Number of antennas participated [n]
	 * @param antennaDiameter	Antenna diameter [m]
	 * @param latitudeDeg		Observatory latitude [deg]
	 * @param wvindex			Index of the precipitable water vapour level
	 * @param interferometry	Interferometry or single dish mode
	 * @return Sensitivity [Jy]
	 * @throws InvalidFrequencyException
	 * @throws SourceNeverVisibleException
	 */
	public static double pointSourceSensitivity(
			double exposureTimeSec,
			double frequencyGHz,
			double bandwidthGHz,
			double corrEfficiency,
			double decDeg,
			int numberAntennas,
			double antennaDiameter,
			double latitudeDeg,
			int wvindex,
			boolean interferometry) 
		throws InvalidFrequencyException, SourceNeverVisibleException {

		StringBuilder log = new StringBuilder();
		log.append( "#sec="    + exposureTimeSec);
		log.append(",fGHz="    + frequencyGHz);
		log.append(",wGHz="    + bandwidthGHz);
		log.append(",corrEff=" + corrEfficiency);
		log.append(",dec="     + decDeg);
		log.append(",nAnt="    + numberAntennas);
		log.append(",diam="    + antennaDiameter);
		log.append(",obsLat="  + latitudeDeg);
		log.append(",wv="  + wvindex);
		log.append(",intrf="   + interferometry);

		double rho_e = antennaEfficiency(antennaDiameter, frequencyGHz);
		double tsys = getTsys(decDeg, latitudeDeg, frequencyGHz, wvindex);
		double bandwidthHz = bandwidthGHz * 1.0e9;
		double jy;
		if( interferometry ) {
				double tmp =
							rho_e * tsys / 
							(corrEfficiency * instrumentDecor() * atmosphericDecor());
				// This is the exact inverse of pointSourceExposureTime. A zero exposure time
				// divides by zero and gives Infinity.
				jy = tmp / Math.sqrt( numberAntennas * (numberAntennas-1) * bandwidthHz * exposureTimeSec );
		}
		else {
				jy  = rho_e * tsys / corrEfficiency / 
						Math.sqrt( numberAntennas * bandwidthHz * exposureTimeSec );
		}
		return jy;
	}

	/**
	 * Calculate the time needed to reach the expected sensitivity on a 
	 * extended source by an array with the parameters chosen.
	 * @param brightnessTemp	Brightness temperature [K]
	 * @param resolution		Resultion of the image [arcsec]
	 * @param frequencyGHz		Observing frequency [GHz]
	 * @param bandwidthGHz	Frequency resolution [GHz]
	 * @param corrEfficiency	Correlator efficiency [0-1]
	 * @param decDeg			Source declination angle [deg]
	 * @param numberAntennas	Number of antennas participated [n]
	 * @param antennaDiameter	Antenna diameter [m]
	 * @param latitudeDeg		Observatory latitude [deg]
	 * @param wvindex			Index of the precipitable water vapour level
	 * @param interferometry	Interferometry or single dish mode
	 * @return Exposure Time [sec]
	 * @throws SourceNeverVisibleException
	 * @throws InvalidFrequencyException
	 */
	public static double extendedSourceExposureTime(
			double brightnessTemp,
			double resolution,
			double frequencyGHz,
			double bandwidthGHz,
			double corrEfficiency,
			double decDeg,
			int numberAntennas,
			double antennaDiameter,
			double latitudeDeg,
			int wvindex,
			boolean interferometry) 
	throws SourceNeverVisibleException, InvalidFrequencyException {

		// The target temperature is turned into a flux density over a beam, then solved as a point
		// source. Interferometry uses the requested resolution as the beam. Single dish uses the
		// primary beam.
		double sensitivity;
		if( interferometry ) {
				sensitivity = toFluxDensity(brightnessTemp, frequencyGHz, resolution);
		}
		else {
				// Only a diameter of exactly 7.0 selects the 7 m beam. Every other diameter gets
				// the 12 m beam.
				BasicAntenna ant = 
						(antennaDiameter == 7.0) ? 
								BasicAntenna.ANTENNA_7M :
								BasicAntenna.ANTENNA_12M;
				double beamsize = ant.getBeamSize(frequencyGHz);
				sensitivity = toFluxDensity(brightnessTemp, frequencyGHz, beamsize);
		}
		return pointSourceExposureTime(sensitivity, frequencyGHz, 
				bandwidthGHz, corrEfficiency, decDeg, numberAntennas, antennaDiameter,	latitudeDeg, wvindex, interferometry);
	}

	/**
	 * Calculate the brightness temperature sensitivity reached on an
	 * extended source for the expected exposure time with the parameters chosen.
	 * @param exposureTimeSec	Exposure Time [sec]
	 * @param resolution		Resultion of the image [arcsec]
	 * @param frequencyGHz		Observing frequency [GHz]
	 * @param bandwidthGHz	Frequency resolution [GHz]
	 * @param corrEfficiency	Correlator efficiency [0-1]
	 * @param decDeg			Source declination angle [deg]
	 * @param numberAntennas	Number of antennas participated [n]
	 * @param antennaDiameter	Antenna diameter [m]
	 * @param latitudeDeg		Observatory latitude [deg]
	 * @param wvindex			Index of the precipitable water vapour level
	 * @param interferometry	Interferometry or single dish mode
	 * @return brightnessTemp	Brightness Temperature [K]
	 * @throws SourceNeverVisibleException
	 * @throws InvalidFrequencyException
	 */
	public static double extendedSourceBrightnessTemp(
			double exposureTimeSec,
			double resolution,
			double frequencyGHz,
			double bandwidthGHz,
			double corrEfficiency,
			double decDeg,
			int numberAntennas,
			double antennaDiameter,
			double latitudeDeg,
			int wvindex,
			boolean interferometry) 
	throws SourceNeverVisibleException, InvalidFrequencyException {
		// This mirrors extendedSourceExposureTime: flux sensitivity first, then conversion over
		// the same beam choice.
		double sensitivity = pointSourceSensitivity(exposureTimeSec, frequencyGHz, 
				bandwidthGHz, corrEfficiency, decDeg, numberAntennas, antennaDiameter, latitudeDeg, wvindex, interferometry);
		 double brightTemp;
		if( interferometry ) {
				brightTemp = toBrightnessTemp(sensitivity, frequencyGHz, resolution);
		}
		else {
				BasicAntenna ant = 
						(antennaDiameter == 7.0) ? 
								BasicAntenna.ANTENNA_7M :
								BasicAntenna.ANTENNA_12M;
				double beamsize = ant.getBeamSize(frequencyGHz);
				brightTemp = toBrightnessTemp(sensitivity, frequencyGHz, beamsize);
		}
		return brightTemp;
	}

	/**
	 * Convert brightness temperature to flux density.
	 * Frequency is required to calculate wavelength.
	 * Beamsize are required to calculate beam solid angle.
	 * @param brightnessTempK	[K]
	 * @param frequencyGHz		[GHz]
	 * @param beamArcsec		[arcsec]
	 * @return Flux Density	[Jy]
	 */
	public static double toFluxDensity(double brightnessTempK, double frequencyGHz, double beamArcsec) {
		// Rayleigh-Jeans flux S = 2kT*Omega/lambda^2 for a Gaussian beam of FWHM theta, where
		// Omega = pi*theta^2/(4 ln 2). At 100 GHz with a 1 arcsec beam, Omega is about 2.66e-11
		// sr, so 1 K is about 8.2e-3 Jy.
		double wavelength = LIGHTSPEED / (frequencyGHz * 1.0e9);
		// Arcseconds become radians: divide by 3600 to get degrees, then multiply by pi/180.
		double angle = Math.PI * beamArcsec / 3600.0 / 180.0;
		double omega = (Math.PI * angle * angle) / 4.0 / Math.log(2.0);
		return brightnessTempK * omega * 2.0 * BOLTZMANN / (wavelength * wavelength);
	}

	/**
	 * Convert flux density to brightness temperature.
	 * Frequency is required to calculate wavelength.
	 * Beamsize are required to calculate beam solid angle.
	 * @param sensitivityJy	[Jy]
	 * @param frequencyGHz		[GHz]
	 * @param beamArcsec		[arcsec]
	 * @return Brightness Temperature [K]
	 */
	public static double toBrightnessTemp(double sensitivityJy, double frequencyGHz, double beamArcsec ) {
		// This is the exact inverse of toFluxDensity. A zero beam size gives Infinity.
		double wavelength = LIGHTSPEED / (frequencyGHz * 1.0e9);
		double result = sensitivityJy * wavelength * wavelength / (2.0 * BOLTZMANN) ;
		double angle = Math.PI * beamArcsec / 3600.0 / 180.0;
		double omega = (Math.PI * angle * angle) / 4.0 / Math.log(2.0);
		result = result / omega;
		return result;
	}

	/**
	 * Calculate antenna efficiency. This method can be only used for either
	 * 7m antenna or 12m antenna.
	 * @param diameter	Antenna diameter [m]
	 * @param frequencyGHz	Observing frequency [GHz]
	 * @return Antenna Efficiency [Jy/K]
	 */
	public static double antennaEfficiency(double diameter, double frequencyGHz) {
		// The result is 2k/(eta_A*A) in Jy/K. For 12 m at 100 GHz: 24.4 / 0.712 is about 34.3
		// Jy/K.
		double antRadius = 0.5*diameter;
		
		double antArea = Math.PI * antRadius * antRadius;
		double ae = 2.0 * BOLTZMANN / antArea;
		return ae / appertureEfficiency(diameter,frequencyGHz);
	}

	/**
	 * Calculate the apperture efficiency for an antenna at a particular frequency.
	 * @param diameter	Antenna diameter [m]
	 * @param frequencyGHz Frequency of observation [GHz]
	 * @return The apperture efficiency [dimensionless]
	 */
	public static double appertureEfficiency(double diameter, double frequencyGHz) {
		
		// surface accuracy and wavelength, both in micrometres
		double sigma = (diameter < 10.0) ? 20.0 : 25.0;
		// c/f expressed in micrometres. For example, 100 GHz gives about 2998 um.
		double lambda = 299792.458 / frequencyGHz;
		double arg = 4*Math.PI * sigma / lambda;
		// Ruze loss. At 100 GHz with sigma = 25 um, arg is about 0.105, so the efficiency is
		// 0.72*0.989, about 0.712.
		return illuminationEfficiency() * Math.exp( -arg * arg );
	}
	
	
	/**
	 * Calculate the apperture efficiency for a 12m antenna.
	 * @param frequencyGHz Frequency of observation [GHz]
	 * @return The apperture efficiency [dimensionless]
	 */
	public static double appertureEfficiency(double frequencyGHz) {
		return appertureEfficiency(12.0, frequencyGHz);
	}
	
	/**
	 * Check if the source is visible.
	 * @param decDeg	Source Declination [deg]
	 * @param latitudeDeg Observatory Latitude [deg]
	 * @param siteName	Name of the site used in the message, may be null
	 * @throws SourceNeverVisibleException
	 */
	public static void checkSourceVisible(double decDeg, double latitudeDeg, String siteName )
	 throws SourceNeverVisibleException{
		// If the declination cannot be formatted, the generic message is used. The exception is
		// still thrown either way.
		if( Math.abs(decDeg-latitudeDeg) >= ZENITH_LIMIT ) {
			String msg;
			try {
				msg =  "Source at declination " + Convert.degToDDMMSS(decDeg) + " is not visible";
				if( siteName != null )
					msg += " to " + siteName;
				msg += ".";
			} catch (OutOfRangeException e) {
				msg = "The source is not visible.";
			} catch (InvalidCoordException e) {
				msg = "The source is not visible.";
			}
			throw new SourceNeverVisibleException(msg);
		}
	}
	
	/**
	 * Check if the source is visible.
	 * @param decDeg	Source Declination [deg]
	 * @param latitudeDeg Observatory Latitude [deg]
	 * @throws SourceNeverVisibleException
	 */
	public static void checkSourceVisible(double decDeg, double latitudeDeg)
				throws SourceNeverVisibleException {
			checkSourceVisible(decDeg, latitudeDeg, null);
		}

	
	/**
	 * Returns the system temperature [K], referred to above the atmosphere and including the image
	 * sideband. The visibility check must come first. It guarantees cos(dec - lat) > 0, so the
	 * airmass is finite and positive.
	 */
	public static double getTsys(double decDeg, double latitudeDeg, double frequencyGHz, int wvindex) 
	throws InvalidFrequencyException, SourceNeverVisibleException {
		AtmosphereTable atbl = AtmosphereTable.getInstance();
		checkSourceVisible(decDeg, latitudeDeg);
		double latitudeRad = Math.toRadians(latitudeDeg);
		double decRad = Math.toRadians(decDeg);
		double sinDec = Math.sin(decRad);
		double sinLat = Math.sin(latitudeRad);
		double cosDec = Math.cos(decRad);
		double cosLat = Math.cos(latitudeRad);
		// The identity gives cos(dec - lat), the sine of the altitude at transit. For dec = lat
		// the airmass is 1.
		double sinAltitude = sinDec * sinLat + cosDec * cosLat;

		double Airmass = 1.0 / sinAltitude;
		double Tamb = 270.0;

		// TODO: Need to change this to elevation-dependent
		double eta_feed = 0.95;

		double Trx = ReceiverTemperature.getReceiverTemperature(frequencyGHz);
		double gr = BasicReceiverBand.getReceiverBand(frequencyGHz).getSidebandGainRatio();
		// If the table has no entry for this frequency and water vapour index, 1.0E9 K is returned
		// instead of throwing. That yields an enormous exposure time or a very poor sensitivity.
		AtmosphereTable.Data atm = atbl.lookup((float)frequencyGHz, wvindex);
		if( atm == null ){
			return 1.0E9;
		}
		double Tsky_atm = atm.getTsky();
		double tau_zero = atm.getTau();
		// Dividing out the atmospheric attenuation exp(tau*airmass) refers Tsys to the top of the
		// atmosphere.
		double f = Math.exp( tau_zero * Airmass );
		
		double Tcmb = 2.725;

		// Convert from brightness to effective temp
		double Tsky_atmp = planck(frequencyGHz, Tsky_atm);
		// Ambient temperature is also made Planck-effective before it enters the spillover term.
		Tamb = planck(frequencyGHz, Tamb);
		Tcmb = planck(frequencyGHz, Tcmb);

		// Correct for the elevation of the source
		double Tsky_z = tskyElevationCorrection(Tsky_atmp, tau_zero, decDeg, latitudeDeg);
		// A fraction eta_feed of the feed sees the sky. The remainder sees ambient-temperature
		// surroundings.
		double Tsys = Trx + Tsky_z * eta_feed + Tamb * (1.0 - eta_feed);
				
		Tsys = f / eta_feed * Tsys;
		// With a sideband gain ratio of 1, Tsys doubles. With 0 it is unchanged.
		Tsys = Tsys * (1.0 + gr);
			
		return Tsys;
	}
	
	/**
	 * Scales the zenith sky temperature to the transit zenith distance by (1 - e^(-tau sec z)) /
	 * (1 - e^(-tau)). At the zenith the factor is 1. With tau = 0.1 and z = 60 deg it is about
	 * 1.905. A tau of 0 gives 0/0, which is NaN.
	 */
	public static double tskyElevationCorrection(double tsky_atm, double tau_zero,
			double decDeg, double latitudeDeg ) {
		double zenithrad = Math.toRadians(Math.abs(decDeg-latitudeDeg));
		// A zenith distance of 90 deg or more gives cos <= 0. getTsys rules this out before
		// calling.
		double secZenith = 1.0 / Math.cos(zenithrad);
		return tsky_atm * (1-Math.exp(-tau_zero * secZenith)) / (1.0 - Math.exp( - tau_zero ));
	}
	
	/**
	 * Effective (Planck-corrected) temperature of a blackbody
	 * @param frequencyGHz	Frequency [GHz]
	 * @param temp	Physical temperature [K]
	 * @return Effective temperature [K]
	 */
	public static double planck(double frequencyGHz, double temp ){
		// The unscaled k is used here because hv/k must be in kelvin. At 100 GHz hv/k is about
		// 4.80 K, so 270 K becomes about 267.7 K.
		double k = 1.38e-23;
		double f = frequencyGHz * 1.0e9;
		double hvOverK = PLANCK * f / k;
		return hvOverK  /  ( Math.exp( hvOverK / temp ) - 1.0 );
		
	}

	private static double illuminationEfficiency() {
		return 0.72;
	}
	public static double mainBeamEfficiency(double frequencyGHz){
		return 1.0 * appertureEfficiency(frequencyGHz);
	}
	/**
	 * Both decorrelation factors are 1.0, so interferometric results carry no decorrelation loss.
	 */
	private static double instrumentDecor(){
		return 1.0;
	}
	private static double atmosphericDecor(){
		return 1.0;
	}
	
}
