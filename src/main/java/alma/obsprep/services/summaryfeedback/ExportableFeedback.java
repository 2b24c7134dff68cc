/*
 * Implemented by summaries that can hand out a PdfExporter covering all their pages.
 */
package alma.obsprep.services.summaryfeedback;

/**
 * A summary whose pages can all be written to one PDF file.
 */
public interface ExportableFeedback {

	PdfExporter getPdfExporter();
}
