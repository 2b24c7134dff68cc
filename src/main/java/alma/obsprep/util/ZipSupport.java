/*
 * Wraps the java.util.zip streams so that a reader hands out whole entries as a name and bytes,
 * one per call, and a writer takes whole entries. Each must be closed to release or finish its
 * stream.
 */
package alma.obsprep.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Reads and writes zip files entry by entry, each entry as a whole.
 */
public class ZipSupport {

	/**
	 * An entry of a zip file: its name and its bytes.
	 */
	public static class ZipNtry {

		private final String name;

		private final byte[] data;

		/**
		 * The constructor is package-private, so only this class's reader creates entries. The
		 * array is stored and handed out as it is.
		 */
		ZipNtry(String name, byte[] data) {
			this.name = name;
			this.data = data;
		}

		public String getName() {
			return name;
		}

		public byte[] getData() {
			return data;
		}
	}

	public static class ZipReader {

		private final ZipInputStream in;

		public ZipReader(InputStream in) {
			this.in = new ZipInputStream(in);
		}

		/**
		 * @return the next entry, or null after the last one
		 */
		public ZipNtry getZipEntry() throws IOException {
			ZipEntry e = in.getNextEntry();
			// readAllBytes stops at the end of the current entry, so the whole entry is held in
			// memory at once. getNextEntry has already closed the previous entry.
			return e == null ? null : new ZipNtry(e.getName(), in.readAllBytes());
		}

		public void close() throws IOException {
			in.close();
		}
	}

	public static class ZipWriter {

		private final ZipOutputStream out;

		public ZipWriter(OutputStream out) {
			this.out = new ZipOutputStream(out);
		}

		public void putZipEntry(String name, byte[] data) throws IOException {
			// Writing a name that was already written makes putNextEntry throw a ZipException.
			out.putNextEntry(new ZipEntry(name));
			out.write(data);
			out.closeEntry();
		}

		/**
		 * Finishes the zip file and closes the output.
		 */
		public void close() throws IOException {
			out.close();
		}
	}
}
