package alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReceiverRelatedTime complex type.

 <p>A representation of the receiver band number that is associated
 to the specified time
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceiverRelatedTime", propOrder = {
    "receiverBand",
    "time"
})
public class ReceiverRelatedTime {

    // A primitive, so when ReceiverBound is absent the value reads as 0. That cannot be told apart
    // from an explicit band 0.
    @XmlElement(name = "ReceiverBand")
    protected int receiverBand;
    // Required by the schema but not enforced, so getTime returns null until unmarshalling or
    // setTime supplies a value.
    @XmlElement(name = "Time", required = true)
    protected TimeType time;

    /**
     * Gets the value of the receiverBand property.
     * 
     */
    public int getReceiverBand() {
        return receiverBand;
    }

    /**
     * Sets the value of the receiverBand property.
     * 
     */
    public void setReceiverBand(int value) {
        this.receiverBand = value;
    }

    /**
     * Gets the value of the time property.
     * 
     * @return
     *     possible object is
     *     {@link TimeType }
     *     
     */
    public TimeType getTime() {
        return time;
    }

    /**
     * Sets the value of the time property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeType }
     *     
     */
    public void setTime(TimeType value) {
        this.time = value;
    }

}
