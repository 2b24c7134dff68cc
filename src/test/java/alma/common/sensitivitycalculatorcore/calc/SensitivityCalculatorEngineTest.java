/*
 * Checks that the engine picks the water vapour octile from the opacity toward the source. It also
 * checks that only arrays given an input are calculated, using the same fixed efficiency,
 * declination and site latitude that the expected values pass.
 */
package alma.common.sensitivitycalculatorcore.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import alma.common.sensitivitycalculatorcore.enumerations.BasicArray;
import alma.common.sensitivitycalculatorcore.enumerations.Polarization;

public class SensitivityCalculatorEngineTest {

	@Test
	public void automaticOctileIsTheWettestWithLowOpacityTowardTheSource() {
		// 345 GHz at the zenith: tau 0.225 in the 4th octile, 0.31 in the 5th
		assertEquals(3, SensitivityCalculatorEngine.selectWaterVapourIndex(345, -23.02));
		// at 27 deg elevation the airmass of 2.2 asks for the 2nd
		assertEquals(1, SensitivityCalculatorEngine.selectWaterVapourIndex(345, 40));
		// At 100 GHz the opacity stays low in every octile, so the wettest, index 6, is chosen. At
		// 650 GHz only the driest, 0, qualifies.
		assertEquals(6, SensitivityCalculatorEngine.selectWaterVapourIndex(100, -23.02));
		assertEquals(0, SensitivityCalculatorEngine.selectWaterVapourIndex(650, -23.02));
	}

	@Test
	public void onlyArraysWithAValueAreCalculated() throws Exception {
		SensitivityCalculatorEngine e = new SensitivityCalculatorEngine();
		e.setObservingFrequencyInGHZ(230);
		e.setBandwidth(2);
		e.setPolarization(Polarization.SINGLE);
		e.set7MIntegrationTimeInSec(100);
		e.setTPSensitivityInJ(0.5);
		e.calcSensitivity();
		// The 12 m array had neither a time nor a sensitivity set, so it stays at 0.
		assertEquals(0, e.getSensitivityInJ(BasicArray.ARRAY_12M), 0);
		assertEquals(ExposureTimeCalculator.pointSourceSensitivity(100, 230, 2, 0.88, 0, 10, 7, -23.02,
				e.getWaterVapourIndex(), true), e.getSensitivityInJ(BasicArray.ARRAY_7M), 1e-12);
		// With its sensitivity cleared, calcIntegrationTime leaves the 7 m time at the 100 s it
		// was given. The total power time is worked out from the 0.5 Jy target.
		e.setSensitivityInJ(BasicArray.ARRAY_7M, 0);
		e.calcIntegrationTime();
		assertEquals(100, e.getIntegrationTimeInSec(BasicArray.ARRAY_7M), 0);
		assertEquals(ExposureTimeCalculator.pointSourceExposureTime(0.5, 230, 2, 0.88, 0, 2, 12, -23.02,
				e.getWaterVapourIndex(), false), e.getIntegrationTimeInSec(BasicArray.ARRAY_TP), 1e-9);
	}
}
