package alma.entity.xmlbinding.obsproject;

/**
 * The spectral setup of a science goal.
 */
public class SpectralSetupParametersT implements java.io.Serializable {

    private java.util.ArrayList<alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT> _abstractScienceSpectralWindowList = new java.util.ArrayList<alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT>();

    public void addAbstractScienceSpectralWindow(alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT vAbstractScienceSpectralWindow)
    {
        _abstractScienceSpectralWindowList.add(vAbstractScienceSpectralWindow);
    }

    public alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT[] getAbstractScienceSpectralWindow()
    {
        return _abstractScienceSpectralWindowList.toArray(new alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT[_abstractScienceSpectralWindowList.size()]);
    }

}
