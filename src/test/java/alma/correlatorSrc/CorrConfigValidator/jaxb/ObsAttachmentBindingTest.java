/*
 * Round-trips one factory-built attachment through JAXB. It fills the entity, the bulk-store uid,
 * two empty document links, the schema version and the type, then marshals it and reads it back.
 * It checks each field, and also checks that marshalling the result again gives the same text.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import org.junit.Test;

public class ObsAttachmentBindingTest {

	@Test
	public void attachmentMadeByTheFactoryComesBackFromItsXml() throws Exception {
		ObjectFactory factory = new ObjectFactory();
		ObsAttachment attachment = factory.createObsAttachment();
		attachment.setObsAttachmentEntity(factory.createObsAttachmentEntityT());
		attachment.setAssociatedBulkStoreUid("uid://A1/B2/C3");
		attachment.getDocumentLink().add(factory.createDocumentLinkT());
		attachment.getDocumentLink().add(factory.createDocumentLinkT());
		attachment.setSchemaVersion("12");
		attachment.setAlmatype("APDM::ObsAttachment");

		JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
		String xml = write(context, attachment);
		Object root = context.createUnmarshaller().unmarshal(new StringReader(xml));
		// The unmarshaller hands back the attachment wrapped in a JAXBElement, so the value is
		// taken out before the cast.
		ObsAttachment read = (ObsAttachment) ((JAXBElement<?>) root).getValue();
		assertEquals("uid://A1/B2/C3", read.getAssociatedBulkStoreUid());
		assertEquals(2, read.getDocumentLink().size());
		assertEquals("12", read.getSchemaVersion());
		assertEquals("APDM::ObsAttachment", read.getAlmatype());
		// Equal text shows that nothing set above is lost or reordered by the round trip.
		assertEquals(xml, write(context, read));
	}

	private static String write(JAXBContext context, ObsAttachment attachment) throws Exception {
		StringWriter out = new StringWriter();
		// The factory wraps the attachment before marshalling, which matches the JAXBElement the
		// unmarshaller returns.
		context.createMarshaller().marshal(new ObjectFactory().createObsAttachment(attachment), out);
		return out.toString();
	}
}
