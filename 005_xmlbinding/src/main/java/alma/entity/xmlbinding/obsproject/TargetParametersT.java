package alma.entity.xmlbinding.obsproject;

/**
 * A source of a science goal and its fields.
 */
public class TargetParametersT implements java.io.Serializable {

    private java.lang.String _sourceName;

    private java.util.ArrayList<alma.entity.xmlbinding.obsproject.FieldT> _fieldList = new java.util.ArrayList<alma.entity.xmlbinding.obsproject.FieldT>();

    public java.lang.String getSourceName()
    {
        return this._sourceName;
    }

    public void setSourceName(java.lang.String sourceName)
    {
        this._sourceName = sourceName;
    }

    public void addField(alma.entity.xmlbinding.obsproject.FieldT vField)
    {
        _fieldList.add(vField);
    }

    public alma.entity.xmlbinding.obsproject.FieldT[] getField()
    {
        return _fieldList.toArray(new alma.entity.xmlbinding.obsproject.FieldT[_fieldList.size()]);
    }

}
