package uk.ac.roe.ukatc.xsltchain;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the project-file converter, which can't be had. It upgrades the XML documents of a
 * project file whose data model version its version table lists (older versions that the tool
 * still reads) to the version asked for, by rewriting that version; the real converter runs the
 * XSLT steps that its version map names, and this stand-in has none. A document of any other
 * version stops the conversion.
 */
public class ConvertZip {

	private static final Pattern VERSION = Pattern.compile("<schemaVersion>\\s*([^<\\s]*)\\s*</schemaVersion>");

	private static String baseURL;

	/**
	 * Takes the version table shipped beside this class.
	 */
	public static void load_defaults() {
		baseURL = null;
	}

	/**
	 * @param url where the version table is, or null for the one shipped beside this class
	 */
	public static void setBaseURL(String url) {
		baseURL = url;
	}

	/**
	 * Writes the project file in, with its documents upgraded to version, to out.
	 *
	 * @param versionMap not read: the real converter's steps
	 * @param versionTable the file of the versions that can be upgraded, one a line
	 */
	public static void Converter(String in, String versionMap, String versionTable, String version, String out)
			throws Exception {
		Set<String> convertible = new HashSet<String>();
		URL table = baseURL == null ? ConvertZip.class.getResource(versionTable) : new URL(new URL(baseURL), versionTable);
		try (InputStream t = table.openStream()) {
			for (String line : new String(t.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
				if (!line.isBlank()) convertible.add(line.trim());
			}
		}
		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(in));
				ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(out))) {
			for (ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry()) {
				byte[] data = zin.readAllBytes();
				if (e.getName().endsWith(".xml") && !e.getName().startsWith("Document_")) {
					data = upgrade(e.getName(), new String(data, StandardCharsets.UTF_8), convertible, version)
							.getBytes(StandardCharsets.UTF_8);
				}
				zout.putNextEntry(new ZipEntry(e.getName()));
				zout.write(data);
			}
		}
	}

	private static String upgrade(String name, String document, Set<String> convertible, String version)
			throws Exception {
		Matcher m = VERSION.matcher(document);
		if (!m.find() || m.group(1).equals(version)) return document;
		if (!convertible.contains(m.group(1))) {
			throw new Exception(name + " is of data model version " + m.group(1) + ", which cannot be converted to " + version);
		}
		return document.substring(0, m.start(1)) + version + document.substring(m.end(1));
	}
}
