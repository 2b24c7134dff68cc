package alma.correlatorSrc.CorrConfigValidator.jaxb;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import org.junit.Test;

public class ObsAttachmentBindingTest {

	@Test
	public void attachmentComesBackFromItsXml() throws Exception {
		JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
		String xml = "<a:ObsAttachment xmlns:a=\"Alma/Obsprep/ObsAttachment\" schemaVersion=\"12\""
				+ " almatype=\"APDM::ObsAttachment\"><ObsAttachmentEntity/>"
				+ "<associatedBulkStoreUid>uid://A1/B2/C3</associatedBulkStoreUid>"
				+ "<DocumentLink/><DocumentLink/></a:ObsAttachment>";
		ObsAttachment read = read(context, xml);
		assertEquals("uid://A1/B2/C3", read.getAssociatedBulkStoreUid());
		assertEquals(2, read.getDocumentLink().size());
		assertEquals("12", read.getSchemaVersion());

		StringWriter out = new StringWriter();
		context.createMarshaller().marshal(new ObjectFactory().createObsAttachment(read), out);
		ObsAttachment again = read(context, out.toString());
		assertEquals("uid://A1/B2/C3", again.getAssociatedBulkStoreUid());
		assertEquals(2, again.getDocumentLink().size());
		assertEquals("12", again.getSchemaVersion());
	}

	private static ObsAttachment read(JAXBContext context, String xml) throws Exception {
		Object root = context.createUnmarshaller().unmarshal(new StringReader(xml));
		return (ObsAttachment) ((JAXBElement<?>) root).getValue();
	}
}
