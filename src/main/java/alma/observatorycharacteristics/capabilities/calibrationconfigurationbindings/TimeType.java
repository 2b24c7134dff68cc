/*
 * Binds an element whose text is a double and whose unit attribute names its unit. JAXB fills the
 * two fields directly, and there are only getters.
 */
package alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for TimeType complex type: a time and its unit, for example
 * &lt;Time unit="s"&gt;6.05&lt;/Time&gt;.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeType", propOrder = {
    "value"
})
public class TimeType {

    // Taken from the element's text; 0.0 until unmarshalled.
    @XmlValue
    protected double value;
    @XmlAttribute(name = "unit", required = true)
    protected String unit;

    public double getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

}
