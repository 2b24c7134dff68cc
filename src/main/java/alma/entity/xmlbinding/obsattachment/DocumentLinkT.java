/*
 * Mutable pair of strings, a name and a location, that the ObsAttachment document keeps in its
 * link list.
 */
package alma.entity.xmlbinding.obsattachment;

/**
 * A document attached to a proposal: its file name and where the file is.
 */
public class DocumentLinkT implements java.io.Serializable {

    /**
     * Null until set; any value, including null or empty, is stored unchanged.
     */
    private java.lang.String _name;

    /**
     * Stored as an opaque string; nothing here parses it or checks that it resolves.
     */
    private java.lang.String _location;

    public java.lang.String getName()
    {
        return this._name;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public java.lang.String getLocation()
    {
        return this._location;
    }

    public void setLocation(java.lang.String location)
    {
        this._location = location;
    }

}
