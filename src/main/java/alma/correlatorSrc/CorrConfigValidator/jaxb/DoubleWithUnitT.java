package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for DoubleWithUnitT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DoubleWithUnitT">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
 *       &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoubleWithUnitT", namespace = "Alma/ValueTypes", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Every listed unit type shares this value-plus-unit shape and must be listed here to be bound
    // through this base.
    LongitudeT.class,
    TimeT.class,
    DataRateT.class,
    LatitudeT.class,
    AngularVelocityT.class,
    IntTimeReferenceT.class,
    FluxT.class,
    IntTimeSourceT.class,
    AngleT.class,
    SmallAngleT.class,
    SensitivityT.class,
    LengthT.class,
    SpeedT.class,
    TemperatureT.class,
    FrequencyT.class,
    StorageVolumeT.class
})
public class DoubleWithUnitT implements Serializable{

    // @XmlValue makes value the element text, for example <x unit="GHz">100.0</x>. A subtype
    // therefore cannot add child elements.
    @XmlValue
    protected double value;
    // unit is a required attribute, but getUnit returns null if it was never set or read.
    @XmlAttribute(name = "unit", required = true)
    protected String unit;

    /**
     * Gets the value of the value property.
     * 
     */
    public double getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Gets the value of the unit property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Sets the value of the unit property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnit(String value) {
        this.unit = value;
    }

}
