package alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConfigurationBound complex type.
 * 		
 * <p>
 Holds the default integration times and cycle times per receiver band
 for a named configuration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigurationBound", propOrder = {
    "defaultIntegrationTime",
    "cycleTime"
})
public class ConfigurationBound {

    // Filled by JAXB from DefaultIntegrationTime elements, which propOrder places before any
    // CycleTime elements. The field stays null until the getter or unmarshalling creates the list.
    @XmlElement(name = "DefaultIntegrationTime")
    protected List<ReceiverRelatedTime> defaultIntegrationTime;
    @XmlElement(name = "CycleTime")
    protected List<ReceiverRelatedTime> cycleTime;
    // The schema marks this attribute as required, but setName does not check it, so the value can
    // still be null.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the defaultIntegrationTime property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the defaultIntegrationTime property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDefaultIntegrationTime().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReceiverRelatedTime }
     * 
     * 
     */
    public List<ReceiverRelatedTime> getDefaultIntegrationTime() {
        // Created on first access so callers never receive null. An absent element and an empty
        // list therefore look the same.
        if (defaultIntegrationTime == null) {
            defaultIntegrationTime = new ArrayList<ReceiverRelatedTime>();
        }
        // This is the live list, so adding to or removing from it changes what is marshalled.
        return this.defaultIntegrationTime;
    }

    /**
     * Gets the value of the cycleTime property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cycleTime property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCycleTime().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReceiverRelatedTime }
     * 
     * 
     */
    public List<ReceiverRelatedTime> getCycleTime() {
        // Same lazy creation as getDefaultIntegrationTime, so an absent CycleTime element reads as
        // an empty list.
        if (cycleTime == null) {
            cycleTime = new ArrayList<ReceiverRelatedTime>();
        }
        return this.cycleTime;
    }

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

}
