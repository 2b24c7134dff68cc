/*
 * Records a representative target reference, representative sky coordinates and a representative
 * receiver band for a scheduling block. Each is a plain field with a getter and a setter, and none
 * is derived from the others.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * The conditions under which a scheduling block is observed: its representative target, position and band.
 */
public class SchedulingConstraintsT implements java.io.Serializable {

    /**
     * A string reference, not a target object; nothing here checks that it names a target in the
     * block.
     */
    private java.lang.String _representativeTargetRef;

    /**
     * Kept apart from the referenced target, so changing that target leaves these coordinates as
     * they were.
     */
    private alma.entity.xmlbinding.valuetypes.SkyCoordinatesT _representativeCoordinates;

    /**
     * Free text, and independent of any receiver band set in FrequencySetupT.
     */
    private java.lang.String _representativeReceiverBand;

    public java.lang.String getRepresentativeTargetRef()
    {
        return this._representativeTargetRef;
    }

    public void setRepresentativeTargetRef(java.lang.String representativeTargetRef)
    {
        this._representativeTargetRef = representativeTargetRef;
    }

    public alma.entity.xmlbinding.valuetypes.SkyCoordinatesT getRepresentativeCoordinates()
    {
        return this._representativeCoordinates;
    }

    public void setRepresentativeCoordinates(alma.entity.xmlbinding.valuetypes.SkyCoordinatesT representativeCoordinates)
    {
        this._representativeCoordinates = representativeCoordinates;
    }

    public java.lang.String getRepresentativeReceiverBand()
    {
        return this._representativeReceiverBand;
    }

    public void setRepresentativeReceiverBand(java.lang.String representativeReceiverBand)
    {
        this._representativeReceiverBand = representativeReceiverBand;
    }

}
