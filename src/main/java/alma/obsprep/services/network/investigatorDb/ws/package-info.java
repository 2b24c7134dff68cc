/**
 * Binds the package's JAXB types to the web service's XML namespace.
 */
@XmlSchema(namespace = "http://server.ws.userdb.ot.obsprep.alma/")
package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.bind.annotation.XmlSchema;
