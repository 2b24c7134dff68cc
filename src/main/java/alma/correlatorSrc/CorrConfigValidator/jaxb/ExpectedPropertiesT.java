package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		Required and expected properties of the target source (user defined).
 *     
 * 
 * <p>Java class for ExpectedPropertiesT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExpectedPropertiesT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="expectedPeakFluxDensity" type="{Alma/ValueTypes}FluxT"/>
 *         &lt;element name="desiredPolarizationPercentage" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="expectedLineWidth" type="{Alma/ValueTypes}UserFrequencyT"/>
 *         &lt;element name="referenceFrequency" type="{Alma/ValueTypes}FrequencyT"/>
 *         &lt;element name="expectedPeakLineFluxDensity" type="{Alma/ValueTypes}FluxT"/>
 *         &lt;element name="expectedSpectralDynamicRange" type="{http://www.w3.org/2001/XMLSchema}double" default="0.0"/>
 *         &lt;element name="expectedImageDynamicRange" type="{http://www.w3.org/2001/XMLSchema}double" default="0.0"/>
 *         &lt;element name="desiredLinePolarizationPercentage" type="{http://www.w3.org/2001/XMLSchema}double" default="0.0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpectedPropertiesT", namespace = "Alma/ObsPrep/ObsProject", propOrder = {
    "expectedPeakFluxDensity",
    "desiredPolarizationPercentage",
    "expectedLineWidth",
    "referenceFrequency",
    "expectedPeakLineFluxDensity",
    "expectedSpectralDynamicRange",
    "expectedImageDynamicRange",
    "desiredLinePolarizationPercentage"
})
public class ExpectedPropertiesT
    implements Serializable
{

    // Element order on output follows propOrder, which mirrors the schema sequence. A renamed
    // field must be renamed there too.
    @XmlElement(required = true)
    protected FluxT expectedPeakFluxDensity;
    // No default is declared, and as a primitive an absent element reads as 0.0, so absence and
    // zero look the same.
    protected double desiredPolarizationPercentage;
    @XmlElement(required = true)
    protected UserFrequencyT expectedLineWidth;
    @XmlElement(required = true)
    protected FrequencyT referenceFrequency;
    @XmlElement(required = true)
    protected FluxT expectedPeakLineFluxDensity;
    // The default is applied only to an element that is present but empty; an absent element also
    // leaves 0.0.
    @XmlElement(defaultValue = "0.0")
    protected double expectedSpectralDynamicRange;
    @XmlElement(defaultValue = "0.0")
    protected double expectedImageDynamicRange;
    // This one is a boxed Double, so unlike its siblings it stays null when the element is absent.
    // Callers must check for null before unboxing.
    @XmlElement(defaultValue = "0.0")
    protected Double desiredLinePolarizationPercentage;

    /**
     * Gets the value of the expectedPeakFluxDensity property.
     * 
     * @return
     *     possible object is
     *     {@link FluxT }
     *     
     */
    public FluxT getExpectedPeakFluxDensity() {
        return expectedPeakFluxDensity;
    }

    /**
     * Sets the value of the expectedPeakFluxDensity property.
     * 
     * @param value
     *     allowed object is
     *     {@link FluxT }
     *     
     */
    public void setExpectedPeakFluxDensity(FluxT value) {
        this.expectedPeakFluxDensity = value;
    }

    /**
     * Gets the value of the desiredPolarizationPercentage property.
     * 
     */
    public double getDesiredPolarizationPercentage() {
        return desiredPolarizationPercentage;
    }

    /**
     * Sets the value of the desiredPolarizationPercentage property.
     * 
     */
    public void setDesiredPolarizationPercentage(double value) {
        this.desiredPolarizationPercentage = value;
    }

    /**
     * Gets the value of the expectedLineWidth property.
     * 
     * @return
     *     possible object is
     *     {@link UserFrequencyT }
     *     
     */
    public UserFrequencyT getExpectedLineWidth() {
        return expectedLineWidth;
    }

    /**
     * Sets the value of the expectedLineWidth property.
     * 
     * @param value
     *     allowed object is
     *     {@link UserFrequencyT }
     *     
     */
    public void setExpectedLineWidth(UserFrequencyT value) {
        this.expectedLineWidth = value;
    }

    /**
     * Gets the value of the referenceFrequency property.
     * 
     * @return
     *     possible object is
     *     {@link FrequencyT }
     *     
     */
    public FrequencyT getReferenceFrequency() {
        return referenceFrequency;
    }

    /**
     * Sets the value of the referenceFrequency property.
     * 
     * @param value
     *     allowed object is
     *     {@link FrequencyT }
     *     
     */
    public void setReferenceFrequency(FrequencyT value) {
        this.referenceFrequency = value;
    }

    /**
     * Gets the value of the expectedPeakLineFluxDensity property.
     * 
     * @return
     *     possible object is
     *     {@link FluxT }
     *     
     */
    public FluxT getExpectedPeakLineFluxDensity() {
        return expectedPeakLineFluxDensity;
    }

    /**
     * Sets the value of the expectedPeakLineFluxDensity property.
     * 
     * @param value
     *     allowed object is
     *     {@link FluxT }
     *     
     */
    public void setExpectedPeakLineFluxDensity(FluxT value) {
        this.expectedPeakLineFluxDensity = value;
    }

    /**
     * Gets the value of the expectedSpectralDynamicRange property.
     * 
     */
    public double getExpectedSpectralDynamicRange() {
        return expectedSpectralDynamicRange;
    }

    /**
     * Sets the value of the expectedSpectralDynamicRange property.
     * 
     */
    public void setExpectedSpectralDynamicRange(double value) {
        this.expectedSpectralDynamicRange = value;
    }

    /**
     * Gets the value of the expectedImageDynamicRange property.
     * 
     */
    public double getExpectedImageDynamicRange() {
        return expectedImageDynamicRange;
    }

    /**
     * Sets the value of the expectedImageDynamicRange property.
     * 
     */
    public void setExpectedImageDynamicRange(double value) {
        this.expectedImageDynamicRange = value;
    }

    /**
     * Gets the value of the desiredLinePolarizationPercentage property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getDesiredLinePolarizationPercentage() {
        return desiredLinePolarizationPercentage;
    }

    /**
     * Sets the value of the desiredLinePolarizationPercentage property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setDesiredLinePolarizationPercentage(Double value) {
        this.desiredLinePolarizationPercentage = value;
    }

}
