/*
 * Checks the exposure time calculator through inverse pairs and limits: time from sensitivity and
 * back, and brightness temperature over extended sources. It also covers how system temperature
 * moves with water vapour, declination and frequency. Sources below the horizon and frequencies
 * outside every band must be refused, and the array's fixed capabilities must match.
 */
package alma.common.sensitivitycalculatorcore.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import alma.common.sensitivitycalculatorcore.capabilities.BasicAlmaArrayCapabilities;
import alma.common.sensitivitycalculatorcore.enumerations.BasicArray;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.common.sensitivitycalculatorcore.lookup.AtmosphereTable;

public class ExposureTimeCalculatorTest {

	/**
	 * Site latitude in degrees. Passing it also as the declination puts the source through the
	 * zenith.
	 */
	static final double LAT = -23.0229;

	@Test
	public void pointSourceTimeAndSensitivityInvertEachOther() throws Exception {
		double t = ExposureTimeCalculator.pointSourceExposureTime(1e-3, 345, 7.5, 0.88, -30, 36, 12, LAT, 3,
				ExposureTimeCalculator.INTERFEROMETRY);
		assertTrue(t > 1 && t < 100);
		assertEquals(1e-3, ExposureTimeCalculator.pointSourceSensitivity(t, 345, 7.5, 0.88, -30, 36, 12, LAT, 3,
				ExposureTimeCalculator.INTERFEROMETRY), 1e-9);
		// Four times the time halves the noise; single dish needs far longer than 36 antennas.
		assertEquals(0.5e-3, ExposureTimeCalculator.pointSourceSensitivity(4 * t, 345, 7.5, 0.88, -30, 36, 12, LAT,
				3, ExposureTimeCalculator.INTERFEROMETRY), 1e-9);
		double sd = ExposureTimeCalculator.pointSourceExposureTime(1e-3, 345, 7.5, 0.88, -30, 2, 12, LAT, 3,
				ExposureTimeCalculator.SINGLEDISH);
		// Two 12 m dishes in single-dish mode need more than a hundred times the 36-antenna
		// interferometric time to reach the same 1 mJy.
		assertTrue(sd > 100 * t);
		assertEquals(1e-3, ExposureTimeCalculator.pointSourceSensitivity(sd, 345, 7.5, 0.88, -30, 2, 12, LAT, 3,
				ExposureTimeCalculator.SINGLEDISH), 1e-9);
	}

	@Test
	public void extendedSourceTimeAndBrightnessInvertEachOther() throws Exception {
		for (boolean mode : new boolean[] { ExposureTimeCalculator.INTERFEROMETRY, ExposureTimeCalculator.SINGLEDISH }) {
			double t = ExposureTimeCalculator.extendedSourceExposureTime(0.01, 1.0, 230, 2.0, 0.88, -30, 10, 7, LAT, 2, mode);
			assertEquals(0.01, ExposureTimeCalculator.extendedSourceBrightnessTemp(t, 1.0, 230, 2.0, 0.88, -30, 10, 7, LAT,
					2, mode), 1e-9);
		}
		// Single dish spreads the temperature over the 7 m primary beam, 1.13 lambda/D = 43.4 arcsec at 230 GHz.
		double sd = ExposureTimeCalculator.extendedSourceExposureTime(0.01, 1.0, 230, 2.0, 0.88, -30, 10, 7, LAT, 2, false);
		double beam = ExposureTimeCalculator.pointSourceExposureTime(ExposureTimeCalculator.toFluxDensity(0.01, 230, 43.4),
				230, 2.0, 0.88, -30, 10, 7, LAT, 2, false);
		assertEquals(1.0, sd / beam, 0.01);
	}

	@Test
	public void tsysGrowsWithWaterVapourAndAirmass() throws Exception {
		double zenith = ExposureTimeCalculator.getTsys(LAT, LAT, 345, 3);
		assertTrue(zenith > 100 && zenith < 300);
		// Tsys must rise from index 0 through 3 to 6.
		assertTrue(ExposureTimeCalculator.getTsys(LAT, LAT, 345, 0) < zenith);
		assertTrue(ExposureTimeCalculator.getTsys(LAT, LAT, 345, 6) > zenith);
		// Declination 40 seen from latitude -23 culminates at about 90 - 63 = 27 degrees, a larger
		// airmass than the zenith.
		assertTrue(ExposureTimeCalculator.getTsys(40, LAT, 345, 3) > zenith);
		// The double sideband band 9 counts the image sideband too.
		assertTrue(ExposureTimeCalculator.getTsys(LAT, LAT, 690, 0) > 2 * zenith);
		// No table entry for the water vapour index: the huge stand-in temperature.
		assertEquals(1.0E9, ExposureTimeCalculator.getTsys(LAT, LAT, 345, 7), 0);
		// lookup at 1500 with index 0 returns null rather than throwing.
		assertNull(AtmosphereTable.getInstance().lookup(1500f, 0));
	}

	@Test
	public void sourceNeverAboveTheHorizonIsRefused() {
		try {
			// From latitude -23.02, a declination of 67.5 culminates at 90 - 90.52 = -0.52
			// degrees, below the horizon. The message prints it as +67:30:00.000.
			ExposureTimeCalculator.pointSourceExposureTime(1e-3, 345, 7.5, 0.88, 67.5, 36, 12, LAT, 3, true);
			fail();
		} catch (SourceNeverVisibleException e) {
			assertEquals("Source at declination +67:30:00.000 is not visible.", e.getMessage());
		} catch (InvalidFrequencyException e) {
			fail();
		}
		try {
			// The same check from latitude 50: -45.5 culminates at 90 - 95.5 = -5.5 degrees, and
			// the third argument ends the message.
			ExposureTimeCalculator.checkSourceVisible(-45.5, 50, "the north");
			fail();
		} catch (SourceNeverVisibleException e) {
			assertEquals("Source at declination -45:30:00.000 is not visible to the north.", e.getMessage());
		}
		try {
			// A declination of 120 lies beyond any sky position and gets the generic message.
			ExposureTimeCalculator.checkSourceVisible(120, LAT);
			fail();
		} catch (SourceNeverVisibleException e) {
			assertEquals("The source is not visible.", e.getMessage());
		}
	}

	@Test
	public void frequencyOutsideEveryBandIsRefused() throws Exception {
		// Each of these frequencies is refused, and the message lists the bands, checked here by
		// Band 8's range.
		for (double ghz : new double[] { 20, 550, 1000 }) {
			try {
				ExposureTimeCalculator.pointSourceSensitivity(60, ghz, 7.5, 0.88, -30, 36, 12, LAT, 3, true);
				fail(ghz + " GHz");
			} catch (InvalidFrequencyException e) {
				assertTrue(e.getMessage().contains("Band 8: 385 - 500 GHz"));
			}
		}
		// 500 GHz, Band 8's upper edge, is accepted, so that limit is inclusive.
		ExposureTimeCalculator.pointSourceSensitivity(60, 500, 7.5, 0.88, -30, 36, 12, LAT, 3, true);
	}

	@Test
	public void arrayCapabilities() {
		BasicAlmaArrayCapabilities caps = BasicAlmaArrayCapabilities.getInstance();
		// Ten receiver bands, baselines from 0.018 to 1.0, and 36, 10 and 2 antennas for the 12 m,
		// 7 m and total power arrays, the counts the calls above pass.
		assertEquals(10, caps.getAvailableReceiverBands().length);
		assertArrayEquals(new double[] { 0.018, 1.0 }, new double[] { caps.getMinBaseline(), caps.getMaxBaseline() }, 0);
		assertEquals(36, caps.getNumAntennas(BasicArray.ARRAY_12M));
		assertEquals(10, caps.getNumAntennas(BasicArray.ARRAY_7M));
		assertEquals(2, caps.getNumAntennas(BasicArray.ARRAY_TP));
	}
}
