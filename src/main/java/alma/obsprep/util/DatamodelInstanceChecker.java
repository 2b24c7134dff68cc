/*
 * Streams the XML with StAX and returns the trimmed text of the first schemaVersion element
 * directly under the root, stopping as soon as it is found. Parse errors become IOException.
 */
package alma.obsprep.util;

import java.io.IOException;
import java.io.Reader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Tells the data model version of a document: the schemaVersion that its root element holds.
 */
public class DatamodelInstanceChecker {

	/**
	 * @return the version, or null if the root element holds none
	 * @throws IOException if the document is not XML
	 */
	public String getDatamodelVersion(Reader document) throws IOException {
		try {
			XMLStreamReader xml = XMLInputFactory.newFactory().createXMLStreamReader(document);
			// depth counts open elements: the root is 1 and its children 2, so a schemaVersion
			// nested deeper is ignored. For example, <root><schemaVersion> 12
			// </schemaVersion></root> gives "12".
			int depth = 0;
			while (xml.hasNext()) {
				int event = xml.next();
				if (event == XMLStreamReader.START_ELEMENT) {
					depth++;
					// getElementText throws, and so does the whole call, if the element holds
					// child elements.
					if (depth == 2 && xml.getLocalName().equals("schemaVersion")) return xml.getElementText().trim();
				} else if (event == XMLStreamReader.END_ELEMENT) {
					depth--;
				}
			}
			return null;
		} catch (XMLStreamException e) {
			throw new IOException("Not an XML document: " + e.getMessage(), e);
		}
	}
}
