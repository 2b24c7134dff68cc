/*
 * Maps the CalibrationConfiguration XML root with JAXB, which reads and writes the fields
 * directly. The root holds a list of Calibration elements, each with a required name attribute and
 * its ConfigurationBound children. The list getters create an empty list on the first call and
 * return the live list, so callers add to it in place; there are no setters.
 */
package alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the CalibrationConfiguration root element: the named calibrations, each with
 * its times per configuration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "calibration"
})
@XmlRootElement(name = "CalibrationConfiguration")
public class CalibrationConfiguration {

    // Null until it is read from XML or first requested through getCalibration.
    @XmlElement(name = "Calibration")
    protected List<CalibrationConfiguration.Calibration> calibration;

    public List<CalibrationConfiguration.Calibration> getCalibration() {
        if (calibration == null) {
            calibration = new ArrayList<CalibrationConfiguration.Calibration>();
        }
        return this.calibration;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "configurationBound"
    })
    public static class Calibration {

        // Filled from the ConfigurationBound elements in document order, and lazily created like
        // the outer list.
        @XmlElement(name = "ConfigurationBound")
        protected List<ConfigurationBound> configurationBound;
        // Required by the schema, yet it stays null on an object made with new rather than
        // unmarshalled.
        @XmlAttribute(name = "name", required = true)
        protected String name;

        public List<ConfigurationBound> getConfigurationBound() {
            if (configurationBound == null) {
                configurationBound = new ArrayList<ConfigurationBound>();
            }
            return this.configurationBound;
        }

        public String getName() {
            return name;
        }

    }

}
