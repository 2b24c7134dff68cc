/*
 * Adds two ACA settings, a synthProf string and a frqChProfReproduction flag, to the common
 * spectral window fields it inherits.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * A spectral window of the ACA correlator.
 */
public class ACASpectralWindowT extends alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT implements java.io.Serializable {

    private java.lang.String _synthProf;

    /**
     * Being a primitive, it reads false until set, and an unset value cannot be told from an
     * explicit false.
     */
    private boolean _frqChProfReproduction;

    public java.lang.String getSynthProf()
    {
        return this._synthProf;
    }

    public void setSynthProf(java.lang.String synthProf)
    {
        this._synthProf = synthProf;
    }

    public boolean getFrqChProfReproduction()
    {
        return this._frqChProfReproduction;
    }

    public void setFrqChProfReproduction(boolean frqChProfReproduction)
    {
        this._frqChProfReproduction = frqChProfReproduction;
    }

}
