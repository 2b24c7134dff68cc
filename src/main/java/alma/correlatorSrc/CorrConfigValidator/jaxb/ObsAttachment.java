package alma.correlatorSrc.CorrConfigValidator.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB reads and writes the fields directly and bypasses the getters. The
 * defaults the getters return ("13", "APDM::ObsAttachment") are therefore never marshalled, and a
 * null field is left out of the output even where the attribute is marked required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObsAttachment", namespace = "Alma/Obsprep/ObsAttachment", propOrder = {
    "obsAttachmentEntity",
    "associatedBulkStoreUid",
    "documentLink"
})
public class ObsAttachment implements Serializable
{

    @XmlElement(name = "ObsAttachmentEntity", required = true)
    protected ObsAttachmentEntityT obsAttachmentEntity;
    // No name is given, so the element name is the field name, associatedBulkStoreUid, lower-case
    // unlike its siblings.
    @XmlElement(required = true)
    protected String associatedBulkStoreUid;
    @XmlElement(name = "DocumentLink", required = true)
    protected List<DocumentLinkT> documentLink;
    @XmlAttribute(name = "schemaVersion", required = true)
    protected String schemaVersion;
    @XmlAttribute(name = "revision")
    protected String revision;
    @XmlAttribute(name = "almatype", required = true)
    protected String almatype;

    /**
     * Gets the value of the obsAttachmentEntity property.
     * 
     * @return
     *     possible object is
     *     {@link ObsAttachmentEntityT }
     *     
     */
    public ObsAttachmentEntityT getObsAttachmentEntity()
    {
        return obsAttachmentEntity;
    }

    /**
     * Sets the value of the obsAttachmentEntity property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObsAttachmentEntityT }
     *     
     */
    public void setObsAttachmentEntity(ObsAttachmentEntityT value)
    {
        this.obsAttachmentEntity = value;
    }

    /**
     * Gets the value of the associatedBulkStoreUid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssociatedBulkStoreUid()
    {
        return associatedBulkStoreUid;
    }

    /**
     * Sets the value of the associatedBulkStoreUid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssociatedBulkStoreUid(String value)
    {
        this.associatedBulkStoreUid = value;
    }

    /**
     * Gets the value of the documentLink property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the documentLink property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDocumentLink().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DocumentLinkT }
     * 
     * 
     */
    public List<DocumentLinkT> getDocumentLink()
    {
        // Created on first access so callers never get null. An untouched null list and an empty
        // list both marshal as no DocumentLink elements.
        if (documentLink == null) {
            documentLink = new ArrayList<DocumentLinkT>();
        }
        return this.documentLink;
    }

    /**
     * Gets the value of the schemaVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSchemaVersion()
    {
        // Null means unset. The field itself stays null, so setSchemaVersion(null) brings back
        // this default, and revision behaves the same way.
        if (schemaVersion == null) {
            return "13";
        } else {
            return schemaVersion;
        }
    }

    /**
     * Sets the value of the schemaVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSchemaVersion(String value)
    {
        this.schemaVersion = value;
    }

    /**
     * Gets the value of the revision property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRevision()
    {
        if (revision == null) {
            return "13";
        } else {
            return revision;
        }
    }

    /**
     * Sets the value of the revision property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRevision(String value)
    {
        this.revision = value;
    }

    /**
     * Gets the value of the almatype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlmatype()
    {
        if (almatype == null) {
            return "APDM::ObsAttachment";
        } else {
            return almatype;
        }
    }

    /**
     * Sets the value of the almatype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlmatype(String value)
    {
        this.almatype = value;
    }

}
