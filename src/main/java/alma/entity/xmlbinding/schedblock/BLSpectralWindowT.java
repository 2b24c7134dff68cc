/*
 * Extends the common spectral window with baseline correlator settings: a correlationBits string
 * and two flags for Nyquist oversampling and quantization correction. Each is a plain field with a
 * getter and a setter.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * A spectral window of the baseline correlator.
 */
public class BLSpectralWindowT extends alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT implements java.io.Serializable {

    /**
     * Stored as free text; nothing here limits it to particular values.
     */
    private java.lang.String _correlationBits;

    /**
     * Both flags are primitive booleans, so they read false until set, and an unset flag cannot be
     * told from an explicit false.
     */
    private boolean _correlationNyquistOversampling;

    private boolean _quantizationCorrection;

    public java.lang.String getCorrelationBits()
    {
        return this._correlationBits;
    }

    public void setCorrelationBits(java.lang.String correlationBits)
    {
        this._correlationBits = correlationBits;
    }

    public boolean getCorrelationNyquistOversampling()
    {
        return this._correlationNyquistOversampling;
    }

    public void setCorrelationNyquistOversampling(boolean correlationNyquistOversampling)
    {
        this._correlationNyquistOversampling = correlationNyquistOversampling;
    }

    public boolean getQuantizationCorrection()
    {
        return this._quantizationCorrection;
    }

    public void setQuantizationCorrection(boolean quantizationCorrection)
    {
        this._quantizationCorrection = quantizationCorrection;
    }

}
