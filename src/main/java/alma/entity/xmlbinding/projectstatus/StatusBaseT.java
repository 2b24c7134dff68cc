/*
 * Gives every status document validation and XML output through Castor. validate runs a Castor
 * Validator over this object, and isValid turns a failure of that call into false. Both marshal
 * overloads pass this object to the Castor Marshaller, one writing text to a Writer and the other
 * sending SAX events to a ContentHandler.
 */
package alma.entity.xmlbinding.projectstatus;

/**
 * The common part of the status documents.
 */
public abstract class StatusBaseT implements java.io.Serializable {

    public boolean isValid()
    {
        // Only a ValidationException is caught here, so any other exception thrown by validate
        // still leaves isValid.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        new org.exolab.castor.xml.Validator().validate(this);
    }

}
