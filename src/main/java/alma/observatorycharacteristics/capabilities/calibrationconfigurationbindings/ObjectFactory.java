package alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CalibrationConfiguration }
     * 
     */
    public CalibrationConfiguration createCalibrationConfiguration() {
        // Each factory method returns a new, unshared instance. The @XmlRegistry annotation is how
        // JAXB finds the types of this package when a context is built from it.
        return new CalibrationConfiguration();
    }

    /**
     * Create an instance of {@link CalibrationConfiguration.Calibration }
     * 
     */
    public CalibrationConfiguration.Calibration createCalibrationConfigurationCalibration() {
        // The nested type is built without an outer CalibrationConfiguration instance.
        return new CalibrationConfiguration.Calibration();
    }

    /**
     * Create an instance of {@link TimeType }
     * 
     */
    public TimeType createTimeType() {
        return new TimeType();
    }

    /**
     * Create an instance of {@link ReceiverBound }
     * 
     */
    public ReceiverBound createReceiverBound() {
        // No properties are set here, so the caller fills in every field.
        return new ReceiverBound();
    }

    /**
     * Create an instance of {@link ConfigurationBound }
     * 
     */
    public ConfigurationBound createConfigurationBound() {
        return new ConfigurationBound();
    }

    /**
     * Create an instance of {@link ReceiverRelatedTime }
     * 
     */
    public ReceiverRelatedTime createReceiverRelatedTime() {
        return new ReceiverRelatedTime();
    }

}
