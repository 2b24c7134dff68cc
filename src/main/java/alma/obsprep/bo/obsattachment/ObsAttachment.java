/*
 * Keeps the documents attached to a proposal as links in the stored entity, each holding a file
 * name and an absolute location. createObsAttachment builds an empty entity and gives it a unique
 * id. addDocument, getDocuments and relocateDocuments all read and rewrite those same links.
 * relocateDocuments points every link at a new folder, keeping each file name.
 */
package alma.obsprep.bo.obsattachment;

import java.io.File;

import alma.entities.commonentity.EntityT;
import alma.entity.xmlbinding.obsattachment.DocumentLinkT;
import alma.entity.xmlbinding.obsattachment.ObsAttachmentEntityT;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.EntityIDFactory;

/**
 * The documents attached to a proposal. Each is linked by its file name and the place of its file;
 * a project file carries the files themselves.
 */
public class ObsAttachment extends Entity {

	/**
	 * The stored entity; every method reads and writes its document links directly, so this class
	 * keeps no state of its own.
	 */
	private final alma.entity.xmlbinding.obsattachment.ObsAttachment castor;

	public ObsAttachment(alma.entity.xmlbinding.obsattachment.ObsAttachment castor) {
		super(castor);
		this.castor = castor;
	}

	public static ObsAttachment createObsAttachment() {
		alma.entity.xmlbinding.obsattachment.ObsAttachment c = new alma.entity.xmlbinding.obsattachment.ObsAttachment();
		c.setObsAttachmentEntity(new ObsAttachmentEntityT());
		ObsAttachment attachment = new ObsAttachment(c);
		// The id is assigned after the wrapper exists, since the factory works on the business
		// object rather than the stored form.
		EntityIDFactory.getFactory().assignUniqueEntityId(attachment);
		return attachment;
	}

	@Override
	public EntityT getmCastorEntity() {
		return castor.getObsAttachmentEntity();
	}

	public void addDocument(File file) {
		DocumentLinkT link = new DocumentLinkT();
		link.setName(file.getName());
		// The absolute path is kept so that getDocuments can rebuild the file whatever the working
		// directory is later.
		link.setLocation(file.getAbsolutePath());
		castor.addDocumentLink(link);
	}

	public File[] getDocuments() {
		DocumentLinkT[] links = castor.getDocumentLink();
		File[] files = new File[links.length];
		for (int i = 0; i < links.length; i++) {
			files[i] = new File(links[i].getLocation());
		}
		return files;
	}

	/**
	 * Links each document to the file of its name in the given folder, where the documents of an
	 * imported project file are put.
	 */
	public void relocateDocuments(File folder) {
		for (DocumentLinkT link : castor.getDocumentLink()) {
			// The name was taken at addDocument, so a document named "a.pdf" moved into folder F
			// now points at F/a.pdf.
			link.setLocation(new File(folder, link.getName()).getAbsolutePath());
		}
	}
}
