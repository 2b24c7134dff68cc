// Stand-in for the submission service of the archive (it can't be had), served by
// ObsprepServiceServer at /ObsprepSubmissionService/SubmissionService. It keeps the project files
// (.aot: a zip of XML documents) in memory under the project codes it gives them. A request is a
// POST with op=store|retrieve|query2|delete and its parameters in the query string, the user's
// credentials as basic authentication, and for a store the project file as the body. A store
// writes the code, the archived version and the status Phase1Submitted into the project's
// document; a store that is no forced update of a project archived since is refused with 409.
package stubs.obsprepservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class SubmissionService implements HttpHandler {

    private static final String PROJECT = "ObsProject.xml";

    private static final String PROPOSAL = "ObsProposal.xml";

    /** A project of the archive and the fields a query shows. */
    private static class Archived {
        byte[] file;
        int version;
        String name;
        String piName;
        String piUserId;
        String submitted;
    }

    private final Map<String, Archived> archive = new LinkedHashMap<String, Archived>();

    private int lastSerial;

    public synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (ObsprepServiceServer.user(ex) == null) {
            ObsprepServiceServer.reply(ex, 401, "Invalid username or password");
            return;
        }
        String op = String.valueOf(ObsprepServiceServer.parameter(ex, "op"));
        String code = ObsprepServiceServer.parameter(ex, "projectId");
        if (op.equals("store")) {
            store(ex, body);
        } else if (op.equals("query2")) {
            query(ex);
        } else if (!op.equals("retrieve") && !op.equals("delete")) {
            ObsprepServiceServer.reply(ex, 400, "Unknown operation " + op);
        } else if (!archive.containsKey(code)) {
            ObsprepServiceServer.reply(ex, 404, "There is no project " + code + " in the archive");
        } else if (op.equals("retrieve")) {
            ObsprepServiceServer.reply(ex, 200, archive.get(code).file);
        } else {
            archive.remove(code);
            ObsprepServiceServer.reply(ex, 200, "Project " + code + " deleted");
        }
    }

    private void store(HttpExchange ex, byte[] body) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        Document project;
        Document proposal;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(body))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries.put(e.getName(), in.readAllBytes());
            }
            project = parse(entries.get(PROJECT));
            proposal = entries.containsKey(PROPOSAL) ? parse(entries.get(PROPOSAL)) : null;
        } catch (Exception e) {
            ObsprepServiceServer.reply(ex, 400, "Not a project file: " + e);
            return;
        }
        Element root = project.getDocumentElement();
        Element entity = child(root, "obsProjectEntity");
        String code = text(root, "code");
        String version = text(entity, "documentVersion");
        Archived old = archive.get(code);
        if (code != null && old == null) {
            ObsprepServiceServer.reply(ex, 404, "There is no project " + code + " in the archive");
            return;
        }
        if (old != null && "submit".equals(ObsprepServiceServer.parameter(ex, "store"))
                && (version == null || Integer.parseInt(version) < old.version)) {
            ObsprepServiceServer.reply(ex, 409, "Project " + code + " was archived as version " + old.version
                    + " after the version " + version + " sent");
            return;
        }
        if (code == null) {
            String cycle = text(root, "cycle");
            code = String.format("%s.%05d.S", cycle == null ? Year.now() + ".1" : cycle, ++lastSerial);
        }
        Archived a = new Archived();
        a.version = old == null ? 1 : old.version + 1;
        set(root, "code", code);
        set(root, "status", "Phase1Submitted");
        set(entity, "documentVersion", String.valueOf(a.version));
        a.name = text(root, "projectName");
        Element pi = proposal == null ? null : child(proposal.getDocumentElement(), "principalInvestigator");
        a.piName = pi == null ? null : text(pi, "fullName");
        a.piUserId = pi == null ? null : text(pi, "userId");
        a.submitted = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(file)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                if (e.getKey().equals(PROJECT)) {
                    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(project), new StreamResult(out));
                } else {
                    out.write(e.getValue());
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        a.file = file.toByteArray();
        archive.put(code, a);
        ObsprepServiceServer.reply(ex, old == null ? 201 : 200, a.file);
    }

    /**
     * Search type 0 finds by the PI's name or user id, any other by the project name; a row is the
     * code, project name, PI name and time of submission, separated by tabs.
     */
    private void query(HttpExchange ex) throws IOException {
        boolean byPi = "0".equals(ObsprepServiceServer.parameter(ex, "searchVariant"));
        boolean caseSensitive = Boolean.parseBoolean(ObsprepServiceServer.parameter(ex, "caseSensitive"));
        boolean contains = Boolean.parseBoolean(ObsprepServiceServer.parameter(ex, "containsString"));
        String wanted = ObsprepServiceServer.parameter(ex, "searchString");
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, Archived> e : archive.entrySet()) {
            Archived a = e.getValue();
            for (String value : byPi ? new String[] { a.piName, a.piUserId } : new String[] { a.name }) {
                String v = value == null ? "" : caseSensitive ? value : value.toLowerCase();
                String w = wanted == null ? "" : caseSensitive ? wanted : wanted.toLowerCase();
                if (contains ? v.contains(w) : v.equals(w)) {
                    rows.append(String.join("\t", e.getKey(), String.valueOf(a.name), String.valueOf(a.piName), a.submitted))
                            .append('\n');
                    break;
                }
            }
        }
        ObsprepServiceServer.reply(ex, 200, rows.toString());
    }

    private static Document parse(byte[] xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null || e.getTextContent().isEmpty() ? null : e.getTextContent();
    }

    private static void set(Element parent, String name, String value) {
        Element e = child(parent, name);
        if (e == null) {
            e = (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
        }
        e.setTextContent(value);
    }
}
