/*
 * Reads a fixed calibration-configuration XML text through JAXB, writes the result back out and
 * reads that again. It then checks the phase calibration's configuration bound: one default
 * integration time for band 3 in seconds, and one cycle time for band 7 in minutes. Going through
 * marshalling shows that both time lists and their units survive a second pass.
 */
package alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class CalibrationConfigurationTest {

	@Test
	public void timesPerBandComeBackFromTheirXml() throws Exception {
		JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
		String xml = "<CalibrationConfiguration><Calibration name=\"Phase\"><ConfigurationBound name=\"C-1\">"
				+ "<DefaultIntegrationTime><ReceiverBand>3</ReceiverBand><Time unit=\"s\">6.05</Time></DefaultIntegrationTime>"
				+ "<CycleTime><ReceiverBand>7</ReceiverBand><Time unit=\"min\">10</Time></CycleTime>"
				+ "</ConfigurationBound></Calibration></CalibrationConfiguration>";
		Object read = context.createUnmarshaller().unmarshal(new StringReader(xml));
		StringWriter out = new StringWriter();
		context.createMarshaller().marshal(read, out);
		// Here the root element unmarshals straight to CalibrationConfiguration, with no
		// JAXBElement wrapper to take off.
		CalibrationConfiguration again = (CalibrationConfiguration) context.createUnmarshaller()
				.unmarshal(new StringReader(out.toString()));

		CalibrationConfiguration.Calibration calibration = again.getCalibration().get(0);
		assertEquals("Phase", calibration.getName());
		ConfigurationBound bound = calibration.getConfigurationBound().get(0);
		assertEquals("C-1", bound.getName());
		ReceiverRelatedTime integration = bound.getDefaultIntegrationTime().get(0);
		// The receiver band comes back as a number parsed from the element's text.
		assertEquals(3, integration.getReceiverBand());
		// A zero delta requires the double parsed from "6.05" to stay identical after the second
		// pass.
		assertEquals(6.05, integration.getTime().getValue(), 0);
		assertEquals("s", integration.getTime().getUnit());
		ReceiverRelatedTime cycle = bound.getCycleTime().get(0);
		assertEquals(7, cycle.getReceiverBand());
		assertEquals(10, cycle.getTime().getValue(), 0);
		assertEquals("min", cycle.getTime().getUnit());
	}
}
