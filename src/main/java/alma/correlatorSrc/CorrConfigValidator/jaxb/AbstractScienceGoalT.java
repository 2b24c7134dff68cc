package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		AbstractScienceGoal data type.
 * 		This generic supertype carries the attributes, that are required in
 * 		any specialized ScienceGoal.
 *     
 * 
 * <p>Java class for AbstractScienceGoalT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AbstractScienceGoalT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="note" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ObsUnitSetRef" type="{Alma/ObsPrep/ObsProject}ObsProjectRefT" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractScienceGoalT", namespace = "Alma/ObsPrep/ObsProject", propOrder = {
    "name",
    "note",
    "obsUnitSetRef"
})
@XmlSeeAlso({
    // Lists the concrete goal types so a JAXB context built on this abstract type can also bind
    // them. A new goal subtype must be added here.
    OpticalPointingScienceGoalT.class,
    ScienceGoalT.class,
    ObservatoryGoalT.class
})
public abstract class AbstractScienceGoalT
    implements Serializable
{

    // Field access binds the fields directly, so names must match propOrder. The schema requires
    // name, but nothing here rejects null.
    @XmlElement(required = true)
    protected String name;
    // note is optional and stays null when the element is absent.
    protected String note;
    // The XML element is capitalised and the field is not, so the explicit name is needed for both
    // reading and writing.
    @XmlElement(name = "ObsUnitSetRef")
    protected ObsProjectRefT obsUnitSetRef;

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
     * Gets the value of the note property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNote() {
        return note;
    }

    /**
     * Sets the value of the note property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNote(String value) {
        this.note = value;
    }

    /**
     * Gets the value of the obsUnitSetRef property.
     * 
     * @return
     *     possible object is
     *     {@link ObsProjectRefT }
     *     
     */
    public ObsProjectRefT getObsUnitSetRef() {
        return obsUnitSetRef;
    }

    /**
     * Sets the value of the obsUnitSetRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObsProjectRefT }
     *     
     */
    public void setObsUnitSetRef(ObsProjectRefT value) {
        this.obsUnitSetRef = value;
    }

}
