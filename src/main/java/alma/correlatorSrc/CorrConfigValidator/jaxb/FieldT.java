package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 					Field element describes a pointing centre in the sky.
 *     
 * 
 * <p>Java class for FieldT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FieldT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="centre" type="{Alma/ValueTypes}SkyCoordinatesT"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FieldT", namespace = "Alma/ObsPrep/ObsProject", propOrder = {
    "name",
    "centre"
})
@XmlSeeAlso({
    // Every field shape listed is registered here so JAXB can bind it through the abstract field
    // type.
    EllipseT.class,
    PolygonT.class,
    SinglePointT.class,
    RectangleT.class,
    CircleT.class
})
public abstract class FieldT
    implements Serializable
{

    // Both name and centre are required by the schema, but neither is checked on set and either
    // can still be null.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected SkyCoordinatesT centre;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the centre property.
     * 
     * @return
     *     possible object is
     *     {@link SkyCoordinatesT }
     *     
     */
    public SkyCoordinatesT getCentre() {
        return centre;
    }

    /**
     * Sets the value of the centre property.
     * 
     * @param value
     *     allowed object is
     *     {@link SkyCoordinatesT }
     *     
     */
    public void setCentre(SkyCoordinatesT value) {
        this.centre = value;
    }

}
