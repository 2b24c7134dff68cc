package alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings;

import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReceiverBound complex type.
 */
@XmlType(name = "ReceiverBound")
public class ReceiverBound {

}
