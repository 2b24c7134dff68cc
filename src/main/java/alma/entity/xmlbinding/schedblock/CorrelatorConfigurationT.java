/*
 * Lists the correlator setups of a spectral setup, one per baseband, in the order they were added,
 * and returns them as a fresh array copy.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * The basebands of a spectral setup.
 */
public class CorrelatorConfigurationT implements java.io.Serializable {

    /**
     * Typed on the abstract baseband config, so ACA and baseline setups share one list; entries
     * can be added but not removed or cleared.
     */
    private java.util.ArrayList<alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT> _baseBandConfigList = new java.util.ArrayList<alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT>();

    public void addBaseBandConfig(alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT vBaseBandConfig)
    {
        _baseBandConfigList.add(vBaseBandConfig);
    }

    public alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT[] getBaseBandConfig()
    {
        return _baseBandConfigList.toArray(new alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT[_baseBandConfigList.size()]);
    }

}
