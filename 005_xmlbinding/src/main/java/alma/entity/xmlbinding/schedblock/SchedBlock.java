package alma.entity.xmlbinding.schedblock;

/**
 * Castor-bound root document of a scheduling block.
 */
public class SchedBlock implements java.io.Serializable {

    private java.lang.String _schemaVersion = "13";

    private alma.entity.xmlbinding.schedblock.SchedBlockEntityT _schedBlockEntity;

    private java.lang.String _name;

    public java.lang.String getSchemaVersion()
    {
        return this._schemaVersion;
    }

    public void setSchemaVersion(java.lang.String schemaVersion)
    {
        this._schemaVersion = schemaVersion;
    }

    public alma.entity.xmlbinding.schedblock.SchedBlockEntityT getSchedBlockEntity()
    {
        return this._schedBlockEntity;
    }

    public void setSchedBlockEntity(alma.entity.xmlbinding.schedblock.SchedBlockEntityT schedBlockEntity)
    {
        this._schedBlockEntity = schedBlockEntity;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public static alma.entity.xmlbinding.schedblock.SchedBlock unmarshalSchedBlock(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (alma.entity.xmlbinding.schedblock.SchedBlock) org.exolab.castor.xml.Unmarshaller.unmarshal(alma.entity.xmlbinding.schedblock.SchedBlock.class, reader);
    }

}
