/*
 * An interface for output to PDF, whose pages default to A4.
 */
package alma.obsprep.services.summaryfeedback;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;

import java.io.File;

/**
 * Writes summary pages to a PDF file.
 */
public interface PdfExporter {

	/**
	 * An interface field, so a constant shared by every exporter.
	 */
	Rectangle defaultPdfPageSize = PageSize.A4;

	/**
	 * Asks the user for the file, and whether to overwrite one that exists, then writes it.
	 */
	void exportToPdf();

	void exportToPdf(File file);
}
