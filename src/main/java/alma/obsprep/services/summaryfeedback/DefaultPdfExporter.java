/*
 * Exports a summary view to a PDF file with iText. The no-argument exportToPdf asks the user for a
 * target file, forces a pdf extension and confirms overwrites. It then calls exportToPdf(File),
 * which opens the document and hands it to exportToPdfPage. That method lays the off-view out in a
 * hidden frame, scales it to fit inside the margins and paints it onto the page through
 * PdfGraphics2D. Subclasses can change the page size, the margin and the per-page export, and they
 * use the layout and header-label helpers.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.util.FileUtilities;
import alma.obsprep.util.GUIUtilities;

import com.itextpdf.awt.FontMapper;
import com.itextpdf.awt.PdfGraphics2D;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * This class is the default PDF exporter of {@link ExportableFeedback}.<br/>
 * It saves view on a PDF file.
 * 
 *
 */
public class DefaultPdfExporter implements PdfExporter {
	
	private static DialogId DIALOG_OVERWRITE_FILE = new DialogId("SummaryPDF.OverwriteFile");
	/**
	 * Helper font-mapper between PDF and AWT Swing, which only uses the
	 * Liberation Sans fonts bundled in the resources of this package.
	 */
	protected static FontMapper SWING_FONTMAPPER = new FontMapper() {

		@Override
		public Font pdfToAwt(BaseFont baseFont, int size) {
			return null;
		}

		@Override
		public BaseFont awtToPdf(Font font) {
			try {
				
				String fontName = null;
				// Only the bold and italic bits are kept, and they select one of four bundled font
				// files; the AWT font's family and size play no part.
				int style = font.getStyle() & (Font.ITALIC | Font.BOLD);
				if (style == (Font.ITALIC | Font.BOLD)) {
					fontName = "BoldItalic";
				} else if (style == Font.BOLD) {
					fontName = "Bold";
				} else if (style == Font.ITALIC) {
					fontName = "Italic";
				} else {
					fontName = "Regular";
				}

				// The package name becomes a resource path, for example
				// alma/obsprep/services/summaryfeedback/resources/LiberationSans-Bold.ttf.
				// IDENTITY_H with EMBEDDED puts the font into the PDF itself.
				String path = DefaultPdfExporter.class.getPackage().getName().replaceAll("\\.", "/");
				return BaseFont.createFont(path + "/resources/LiberationSans-" + fontName + ".ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
				
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
	};
	
	
	/**
	 * holds a SummaryFeedbackView as an Off-view
	 */
	protected SummaryFeedbackView offView;
	
	protected DefaultPdfExporter() {
		
	}

	protected DefaultPdfExporter(SummaryFeedbackView offView) {
		setOffView(offView);
	}
	
	public void setOffView(SummaryFeedbackView offView) {
		this.offView = offView;
	}
	
	@Override
	public void exportToPdf() {
		
		JFileChooser chooser = GuiFactory.getFactory().giveFileChooser("pdf");
		
		chooser.addChoosableFileFilter(new FileNameExtensionFilter("PDF file", new String[]{"pdf"}));
		
		int returnValue;
		File file;
		// Loops until a file is accepted. Cancelling the chooser or the overwrite prompt returns
		// without exporting, and answering No reopens the chooser.
		do {
			returnValue = chooser.showSaveDialog(null);
			file = chooser.getSelectedFile();
			if (returnValue != JFileChooser.APPROVE_OPTION) {
				return ;
			}
			if (file == null) {
				 return ;
			}
			
			String path = file.getAbsolutePath();
			String ext = FileUtilities.getExtension(path);
			
			// A null extension, or one other than exactly 'pdf', gets '.pdf' appended; an empty
			// one gets 'pdf' without a dot; 'pdf' leaves the path unchanged. If getExtension
			// reports 'txt' for report.txt, the file becomes report.txt.pdf, and the existence
			// check below uses that adjusted name.
			if (ext == null) {
				ext = ".pdf";
			} else if (ext.length() == 0) {
				ext = "pdf";
			} else if (ext.equals("pdf")) {
				ext = "";
			} else {
				ext = ".pdf";
			}
			
			path += ext;
			file = new File(path);
			
			if (!file.exists()) {
				break;
			}
			
			int answer = GUIUtilities.offer(DIALOG_OVERWRITE_FILE, "File '"
					+ file.getAbsolutePath()
					+ "' already exists, do you want to overwrite it?",
					"Yes", "No", "Cancel");
			if (answer == JOptionPane.YES_OPTION) {
				break;
			} else if (answer == JOptionPane.NO_OPTION) {
				continue;
			} else {
				return ;
			}
		} while (true);
		
		/* once arriving here, the file is ready to be written/overwritten
		*/
		exportToPdf(file);
	}

	protected Rectangle getPdfPageSize() {
		return defaultPdfPageSize;
	}
	
	protected int getPdfPageMargin() {
		return 40;
	}
	
	@Override
	public void exportToPdf(File file) {
		
		Rectangle rect = getPdfPageSize();
		
		// The page size is fixed when the Document is created, so an override of getPdfPageSize
		// takes effect here.
		Document document = new Document(rect);
		try {
			
			// The writer must be bound to the document before open(), and exportToPdfPage draws
			// through this writer's direct content.
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
			
			document.open();
			
			exportToPdfPage(document, writer, rect);
			
			document.close();
			
		} catch (DocumentException e) {
			Log.logger(this).warning(e.getMessage());
			GUIUtilities.warning(null, e.getMessage());
		} catch (FileNotFoundException e) {
			Log.logger(this).warning(e.getMessage());
			GUIUtilities.warning(null, e.getMessage());
		} catch (ExceptionConverter ex) {
			// iText wraps its exceptions
			
			GUIUtilities.warning(null, ex.getMessage());
			Log.logger(this).warning(ex.getMessage());
			
		} finally {
			// A page export that failed leaves the document open, and with it the file.
			if (document.isOpen()) {
				document.close();
			}
		}
	}
	
	protected void exportToPdfPage(Document doc, PdfWriter writer, Rectangle rect) {
		if (this.offView == null) {
			return;
		}
		
		int margin = getPdfPageMargin();

		// The view must sit in a packed frame to get a real size, which getPageFitScale divides by
		// and print paints at.
		JFrame offFrame = new JFrame();
		offFrame.getContentPane().add(new JScrollPane(offView));
		offFrame.pack();
		
		float rectWidth = rect.getWidth();
		float rectHeight = rect.getHeight();
		
		
		double rate = getPageFitScale(rect, margin);
		
		PdfContentByte canvas = writer.getDirectContent();
		
		PdfTemplate template = canvas.createTemplate(rectWidth, rectHeight);
		
		// The template covers the whole page, and SWING_FONTMAPPER turns the view's AWT fonts into
		// embedded PDF fonts.
		PdfGraphics2D pdf2 = new PdfGraphics2D(template, rectWidth, rectHeight, SWING_FONTMAPPER);
		
		// the scale is applied before the view is painted
		pdf2.scale(rate, rate);
		
		offView.print(pdf2);
		pdf2.dispose();
		offFrame.dispose();
		
		// PdfGraphics2D draws from the template's top-left corner, so placing the full-page
		// template at (margin, -margin) shifts the painting right and down by one margin.
		canvas.addTemplate(template, margin, -margin);
	}
	
	protected double getPageFitScale(Rectangle rect, int margin) {
		float rectWidth = rect.getWidth();
		float rectHeight = rect.getHeight();
		
		// Example on a 595 x 842 page with margin 40: a 1030 x 500 view gives min(515/1030,
		// 762/500) = 0.5 and is shrunk by half, while a 300 x 400 view gives about 1.72, which is
		// capped to 1. A zero view side divides to infinity, so only the other side limits the
		// scale.
		double rate = Math.min((rectWidth - 2 * margin) / offView.getWidth(),
				  (rectHeight - 2 * margin) / offView.getHeight());
		
		if (rate < 1.d) {
			// zoom out only, never zoom in
			return rate;
		}
		
		return 1.d;
	}
	
	/**
	 * Try to perform a complete layout along the hierarchy of container of the given Component. It uses
	 * the Swing's doLayout() method, on the Event Dispatch Thread.
	 * 
	 * @param comp the Component instance which must be layout
	 * @see javax.swing.JComponent#doLayout()
	 */
	protected void doLayout(final Component comp) {
		
		Callable<Void> task = new Callable<Void>() {

			@Override
			public Void call() throws Exception {
				innerDoLayout(comp);
				return null;
			}
			
		};
		
		FutureTask<Void> futureTask = new FutureTask<Void>(task);
		
		// On the event dispatch thread the task runs inline, because invokeAndWait throws when
		// called from that thread; from any other thread the caller blocks until the layout is
		// done.
		if (SwingUtilities.isEventDispatchThread()) {
			futureTask.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(futureTask);
			} catch (InterruptedException e) {
				try {
					futureTask.get();
				} catch (InterruptedException e1) {
				} catch (ExecutionException e1) {
					throw new RuntimeException(e.getCause());
				}
			} catch (InvocationTargetException e) {
				// A failure inside the layout task arrives wrapped, and its cause is rethrown
				// unchecked.
				throw new RuntimeException(e.getCause());
			}
		}
	}
	
	private void innerDoLayout(Component comp) {
		// addNotify makes the component displayable, so its layout manager can size the children
		// even though nothing is shown.
		comp.addNotify();
		
		comp.doLayout();
		// The parent is laid out as well, and then the children are visited depth-first, so each
		// container is laid out before its descendants.
		if (comp.getParent() != null) {
			comp.getParent().doLayout();
		}
		
		if (comp instanceof Container) {
			for (Component child : ((Container) comp).getComponents()) {
				innerDoLayout(child);
			}
		}
	}
	
	/**
	 * Builds a panel with the label as a right-aligned white header above the view, underlined by
	 * a 2-pixel black border and followed by a blank label that adds spacing.
	 */
	protected JPanel addHaderLabelToView(JComponent view, JLabel label) {
		
		JPanel panel = new JPanel(new BorderLayout());
		
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
		label.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));

		JLabel sep = new JLabel(" ");
		sep.setOpaque(true);
		sep.setBackground(Color.WHITE);
		
		JPanel hPanel = new JPanel(new BorderLayout());
		hPanel.add(label, BorderLayout.NORTH);
		hPanel.add(sep, BorderLayout.SOUTH);
		
		panel.add(hPanel, BorderLayout.NORTH);
		panel.add(view, BorderLayout.CENTER);
		
		// Constructing a JScrollPane makes its viewport the panel's parent, even though the scroll
		// pane itself is not kept.
		new JScrollPane(panel);
		
		return panel;
	}

}
