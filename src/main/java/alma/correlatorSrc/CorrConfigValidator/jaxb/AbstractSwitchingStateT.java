package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 			Abstract superclass for a switching state of a switching scheme.
 * 			Switching consists of repeated observation of one or more states or switching states.
 * 			Here we are using the simplest concept: A list of switching states and a number of
 * 			repetitions or cycles.
 * 			 The dwell time diffines, for how long a state should observed.
 * 			 The bin is used in case this  
 * 			 state can be associated with a separate output data stream.
 * 			 On->off is simplest concept for Frequency and Beam switching.
 * 			 Each state has it's own dwell time and might be associated with
 * 		 	 an own bin in the output data stream.
 * 			 Example: If bin is not specified, all On fields 
 * 			 are integrated into one data stream.
 *     
 * 			           Note: If complex spectral switching is needed,
 * 			 it should be done by separate SpectralScans.
 * 			 User has to be aware of the tricky combination of
 * 			 
 * 			 Both states of On->Off switching have
 * 				    to have common spectral setup and choice between SpectralScan and TotalPower.
     
 * 					 Note: This restriction might be softened with a v2 schema
 * 					 	   if overlapping SpectralWindowSetups will become supported.
 * 		     
 * 					 If this should be needed, the 1st scan of the switching cycle
 * 					 needs to be run first because we need a reference state first
 * 					 to calibrate the following states.
 * 		     
 * 					 If switching cycles should be nested, has to be clarified later.
 *     
 * 
 * <p>Java class for AbstractSwitchingStateT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AbstractSwitchingStateT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dwellTime" type="{Alma/ValueTypes}TimeT"/>
 *         &lt;element name="bin" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractSwitchingStateT", propOrder = {
    "dwellTime",
    "bin"
})
@XmlSeeAlso({
    // Lets JAXB bind the frequency and beam switching subtypes. Unlike its abstract siblings, this
    // class can also be created directly.
    FrequencySwitchingStateT.class,
    BeamSwitchingStateT.class
})
public class AbstractSwitchingStateT
    implements Serializable
{

    // dwellTime is required by the schema and written as a TimeT element holding a value and a
    // unit.
    @XmlElement(required = true)
    protected TimeT dwellTime;
    // bin is a primitive int, so a missing bin reads as 0 and is always written on output, even
    // when never set.
    protected int bin;

    /**
     * Gets the value of the dwellTime property.
     * 
     * @return
     *     possible object is
     *     {@link TimeT }
     *     
     */
    public TimeT getDwellTime() {
        return dwellTime;
    }

    /**
     * Sets the value of the dwellTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeT }
     *     
     */
    public void setDwellTime(TimeT value) {
        this.dwellTime = value;
    }

    /**
     * Gets the value of the bin property.
     * 
     */
    public int getBin() {
        return bin;
    }

    /**
     * Sets the value of the bin property.
     * 
     */
    public void setBin(int value) {
        this.bin = value;
    }

}
