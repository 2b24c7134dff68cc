package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		SpectralWindow required for a typical, non-spectral scan science goal task.
 *     
 * 
 * <p>Java class for AbstractScienceSpectralWindowT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AbstractScienceSpectralWindowT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="index" type="{http://www.w3.org/2001/XMLSchema}int" default="0" minOccurs="0"/>
 *         &lt;element name="AdvancedWindowSetup" type="{Alma/ObsPrep/ObsProject}AdvancedWindowSetupT" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractScienceSpectralWindowT", namespace = "Alma/ObsPrep/ObsProject", propOrder = {
    "index",
    "advancedWindowSetup"
})
@XmlSeeAlso({
    // Registers the concrete window types so JAXB can bind them wherever this abstract type
    // appears.
    ScienceSpectralWindowT.class,
    SpectralScanT.class
})
public abstract class AbstractScienceSpectralWindowT
    implements Serializable
{

    // A primitive int, so an absent index element leaves 0, the same as the schema default. Absent
    // and explicit 0 cannot be told apart.
    @XmlElement(defaultValue = "0")
    protected int index;
    // The capitalised element name differs from the field name; it stays null when the setup is
    // omitted.
    @XmlElement(name = "AdvancedWindowSetup")
    protected AdvancedWindowSetupT advancedWindowSetup;

    /**
     * Gets the value of the index property.
     * 
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     * 
     */
    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Gets the value of the advancedWindowSetup property.
     * 
     * @return
     *     possible object is
     *     {@link AdvancedWindowSetupT }
     *     
     */
    public AdvancedWindowSetupT getAdvancedWindowSetup() {
        return advancedWindowSetup;
    }

    /**
     * Sets the value of the advancedWindowSetup property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdvancedWindowSetupT }
     *     
     */
    public void setAdvancedWindowSetup(AdvancedWindowSetupT value) {
        this.advancedWindowSetup = value;
    }

}
