/*
 * Parses a whitespace-separated numeric table from a class-path resource beside this class into a
 * list of double rows, in file order.
 */
package alma.common.sensitivitycalculatorcore.lookup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a table shipped beside the lookup classes: one row of numbers a line, '#' starts a comment.
 */
class DataFile {

	static List<double[]> read(String name) {
		List<double[]> rows = new ArrayList<double[]>();
		try (InputStream in = DataFile.class.getResourceAsStream(name)) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// '#' counts only as the first non-blank character of a line; blank lines are
				// skipped, and rows may differ in length.
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				// A field that is not a number throws NumberFormatException, which is not caught
				// here.
				String[] fields = line.split("\\s+");
				double[] row = new double[fields.length];
				for (int i = 0; i < fields.length; i++)
					row[i] = Double.parseDouble(fields[i]);
				rows.add(row);
			}
		} catch (IOException e) {
			// I/O failures become unchecked, with the resource name as the message.
			throw new UncheckedIOException(name, e);
		}
		return rows;
	}
}
