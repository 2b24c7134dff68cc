/*
 * Converts Observing Projects to and from zip archives whose entries are XML documents, one per
 * project part, plus attached files. Export decomposes a project into a business-object bundle,
 * lowers it to serialised objects and then to XML strings, and ImpPrj.writeAot writes those as
 * named entries. Import runs the other way. checkAndConvert first compares each entry's data model
 * version with the tool's own and supported versions, and may swap the input for a converted
 * temporary copy. readAot then unmarshals the entries by name prefix, and the bundle is adopted
 * back into a project. The shared impPrj instance holds the entry names that both directions rely
 * on.
 */
package alma.obsprep.ot.persistence;

import alma.entity.xmlbinding.obsattachment.ObsAttachment;
import alma.entity.xmlbinding.obsproposal.ObsProposal;
import alma.entity.xmlbinding.obsreview.ObsReview;
import alma.entity.xmlbinding.schedblock.SchedBlock;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.hla.runtime.obsprep.util.XmlConversionException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.util.DatamodelInstanceChecker;
import alma.obsprep.util.FileUtilities;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.ZipSupport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.zip.ZipException;

import org.exolab.castor.xml.XMLException;

import uk.ac.roe.ukatc.xsltchain.ConvertZip;

/** 
 * Methods to convert Project files between business objects and their usual forms.
 * Projects are stored as Apdm documents in a Zip (.aot) file.
 */
public class ImpexFactory {
    
    /**
     * Dialog key used by checkAndConvert for both the conversion confirmation prompt and the
     * success message.
     */
    static public DialogId confirmConversionOnImport = new DialogId("Import.ConfirmConversion"); 
    
    /** Logger */
    private static Log.Logger logger = Log.logger(ImpexFactory.class);

    // exports
    
    /**
     * Exports the given project in zip format to the given output.
     * 
     * @throws UnknownEntityException
     * @throws XmlConversionException
     * @throws IOException
     */
    static public void exportProject(ObsProject project, OutputStream out) throws XmlConversionException, IOException, UnknownEntityException {
		// The bundle also collects the project's attached files in documents. These are written
		// alongside the XML entries unchanged rather than converted.
		Apdm_to_BO.BoBundle bun = Apdm_to_BO.decomposeIncludingFiles(project);
		exportRaw(Apdm_to_BO.down(bun), bun.documents, out);
	}

    /**
     * Takes an already lowered bundle, converts it once more to XML strings, and zips those
     * together with files.
     */
    static public void exportRaw(Apdm_to_BO.SoBundle bun, List<File> files, OutputStream out) throws IOException {
		Apdm_to_BO.XmlBundle xmlBun = Apdm_to_BO.down(bun);
		impPrj.writeAot(xmlBun, files, out);	
	}
    
	/**
	 * checkAndConvert may return a different URL that points at a converted temporary copy. The
	 * stream opened here is closed by try-with-resources before adoption. An archive without an
	 * ObsProject entry yields a null project and is rejected with ZipException instead of
	 * returning null.
	 */
	public static ObsProject importObsProject(URL url, boolean doConfirm)
		throws XMLException, IOException, PersistenceException
	{
	    url = impPrj.checkAndConvert(url, doConfirm);
	    Apdm_to_BO.SoBundle soBun;
	    try (InputStream is = url.openStream()) {
	        soBun = impPrj.readAot(is);
	    }
		Apdm_to_BO.BoBundle boBun = Apdm_to_BO.getInstance().adopt(soBun);
		if (boBun.boProject == null) {
			throw new ZipException("no project found in input");
		}
		return boBun.boProject;
	}

    /**
     * Same as the two-argument form, with the user asked before any conversion takes place.
     */
    public static ObsProject importObsProject(URL url) 
		throws XMLException, IOException, PersistenceException
	{
	    return importObsProject(url, true);
	}
	
    /**
     * Reads the stream directly, with no version check or conversion. readAot closes in after it
     * reads the last entry.
     */
    public static ObsProject importProject(InputStream in) 
        throws XMLException, IOException
    {
        Apdm_to_BO.SoBundle soBun = impPrj.readAot(in);
        Apdm_to_BO.BoBundle boBun = Apdm_to_BO.getInstance().adopt(soBun);
        if (boBun.boProject == null) {
            throw new ZipException("no project found in input");
        }
        return boBun.boProject;
    }

	
    // --------------------------------------------------------------------
	
	static ImpPrj impPrj  = new ImpPrj(); 	// .aot
	
	// --------------------------------------------------------------------
	
	static class ImpPrj {

		static final String PROJECT    = "ObsProject";
		static final String PROPOSAL   = "ObsProposal";
		static final String SCHEDBLOCK = "SchedBlock";
		static final String STATUS     = "ProjectStatus";
		static final String REVIEW     = "ObsReview";
		static final String ATTACHMENT = "ObsAttachment";
		static final String DOCUMENT   = "Document_";
		
		static final String EXT = ".xml";
		
		
        /**
         * Scans every entry once to decide whether the archive needs converting. If it does, and
         * the user agrees or doConfirm is false, it runs the converter into a temporary .aot file
         * and returns that file's URL. The original url comes back unchanged when all versions
         * match, when the user declines, or when conversion throws. Apart from I/O failures, only
         * a missing version configuration ends in an IOException.
         */
        URL checkAndConvert(URL url, boolean doConfirm) throws IOException {
            
            StringBuilder buf = new StringBuilder("Checking data model versions...");
            String msg = "This message should never be seen! Please report this"; //to inform the user on request
            
            String ownVersion;
            ZipSupport.ZipReader zip = null;
            try {    
                // OTDataModelVersion is the version this tool writes. When
                // SupportedDataModelVersions is unset it falls back to that value, so the error
                // branch below is reached only when both are unset.
                ownVersion = System.getProperty("OTDataModelVersion");
                String checkVersions = System.getProperty("SupportedDataModelVersions");      
                if (checkVersions == null) checkVersions = ownVersion;
                
                //logging for error diagnosing
                buf.append(" This OT produces version ").append(ownVersion); 
                buf.append(". It can read version(s) ").append(checkVersions).append(". ");
        
                if (checkVersions == null) {
                    logger.severe("Failed to find OT version info"); 
                    
                    msg = "Failed to find OT version. Update or remove your ObservingTool.properties";
                    
                    buf.append(msg).append("Failed to find OT data model version!");
                    
                    GUIUtilities.error(null, msg);
                    throw new IOException(msg);
                }
        
                // The split treats any run of commas or whitespace as one separator, so "A, B C"
                // gives [A, B, C].
                List<String> supported = Arrays.asList(checkVersions.split("[,\\s]+"));
                boolean conversionRequired = false;
                boolean conversionSuggested = false;
                buf.append("Processed data contains:"); 
                
                // Each entry whose name starts with a known prefix has its version read; entries
                // matching no prefix, such as attached documents, are skipped. Required means a
                // version missing from the supported list, and suggested means any version that
                // differs from this tool's own. For example, with own version B and supported A,B,
                // an entry at A sets only suggested, while one at C sets both.
                InputStream is = url.openStream();
                zip = new ZipSupport.ZipReader(is);
                while (true) {
                    ZipSupport.ZipNtry z = zip.getZipEntry();
                    if (z == null) {
                        break;
                    }
                    
                    String name = z.getName();
                    byte[] data = z.getData();
                    String document = new String(data);
                    
                    StringReader reader = new StringReader(document);
                    DatamodelInstanceChecker checker = new DatamodelInstanceChecker();
                  
                    if (name.startsWith(PROJECT)) {
                        String v = checker.getDatamodelVersion(reader);
                        buf.append(" Project=").append(v);

                        // A version counts as supported if the comma-separated list names it.
                        conversionRequired |= supported.contains(v) == false;
                        conversionSuggested |= ownVersion.equals(v) == false;   
                        continue;
                    }
                    if (name.startsWith(PROPOSAL)) {
                        String v = checker.getDatamodelVersion(reader);
                        buf.append(" Proposal=").append(v);

                        conversionRequired |= supported.contains(v) == false;
                        conversionSuggested |= ownVersion.equals(v) == false;
                        continue;
                    }
                    if (name.startsWith(ATTACHMENT)) {
                        String v = checker.getDatamodelVersion(reader);
                        buf.append(" Documents=").append(v);

                        conversionRequired |= supported.contains(v) == false;
                        conversionSuggested |= ownVersion.equals(v) == false;
                        continue;
                    }
                    if (name.startsWith(REVIEW)) {
                        String v = checker.getDatamodelVersion(reader);
                        buf.append(" Review=").append(v);

                        conversionRequired |= supported.contains(v) == false;
                        conversionSuggested |= ownVersion.equals(v) == false;
                        continue;
                    }
                    if (name.startsWith(STATUS)) {
                        String v = checker.getDatamodelVersion(reader);
                        buf.append(" ProjectStatus=").append(v);

                        conversionRequired |= supported.contains(v) == false;
                        conversionSuggested |= ownVersion.equals(v) == false;
                        continue;
                    }

                    if (name.startsWith(SCHEDBLOCK)) {
                        String v = checker.getDatamodelVersion(reader);
                        buf.append(" SB=").append(v);

                        conversionRequired |= supported.contains(v) == false;
                        conversionSuggested |= ownVersion.equals(v) == false;
                        continue;
                    }
                }
                is.close();

                // Nothing to convert, so there is no prompt and the converter is not run.
                if (!(conversionRequired || conversionSuggested)) return url;

                // Required takes precedence over suggested only for the message text. Either one
                // leads to the same prompt and the same conversion below.
                if (conversionRequired){ 
                    buf.append(" Project requires upgrade.\n");
                    msg = "This is a project for which upgrading is required.\n" +
                    "Yes to upgrade and import, no to ignore and attempt input (may fail)";
                } else if (conversionSuggested){
                    buf.append(" Upgrade is recommended.\n"); 
                    msg = "This is a project for which upgrading " +
                    "is strongly recommended, but not required.\n" +
                    "Yes to upgrade and import, no to ignore and attempt input";
                }
            } finally {
                // Runs even when the version check throws, so the summary built so far is logged
                // and the zip reader is closed.
                logger.info(buf.toString());
                if (zip != null) zip.close();
            }
            
            // With doConfirm false the conversion goes ahead without a prompt. Declining keeps the
            // original file.
            if (doConfirm && !GUIUtilities.confirm(confirmConversionOnImport, msg)) {
                return url;
            }
            
            // The name after the last slash, without ".aot" if it has it. For example,
            // "/work/myproj.aot" gives "myproj", and "/work/MYPROJ.AOT" gives "MYPROJ.AOT".
            String s = url.getPath();
            int start = s.lastIndexOf("/") + 1;
            int finish = s.lastIndexOf(".aot");
            s = s.substring(start, finish < start ? s.length() : finish);
            // File.createTempFile needs a prefix of at least three characters. This suffix
            // guarantees that even when the name is empty, as with a path ending in a slash, where
            // start equals the length and finish is -1.
            s += "000";
            ConvertZip.load_defaults();
            ConvertZip.setBaseURL(System.getProperty("ConverterBaseUrl"));
            try {
                File outputFile = File.createTempFile(s, ".aot");  
                // new File(url.toURI()) accepts only file URLs, so any other URL lands in the
                // catch below. That catch reports any failure, including one from the converter,
                // to the user, and the unconverted input is used.
                ConvertZip.Converter(new File(url.toURI()).getPath(), "versionmap.txt", "versiontable.txt", ownVersion, outputFile.getPath());		
                GUIUtilities.info(confirmConversionOnImport, "Project converted OK");
                return outputFile.toURI().toURL();  
            } catch (Exception exc) {
                logger.log(Level.INFO, "Could not convert project", exc);
                GUIUtilities.error(null, "Could not convert Project - will try original, but expect problems", exc);
            }
            return url;
        }

		/**
		 * Dispatches each entry by name prefix. Single documents replace any earlier entry of the
		 * same kind, SchedBlocks accumulate in archive order, ProjectStatus is ignored, and
		 * Document_ entries are extracted to the temporary directory. All XML is decoded as UTF-8,
		 * matching writeAot. Any other name aborts the whole read with ZipException.
		 */
		Apdm_to_BO.SoBundle readAot(InputStream in) 
			throws XMLException, IOException
		{
			Apdm_to_BO.SoBundle bun = new Apdm_to_BO.SoBundle();

			ZipSupport.ZipReader zip = new ZipSupport.ZipReader(in);
			while (true) {
				ZipSupport.ZipNtry z = zip.getZipEntry();
				if (z == null) {
					break;
				}
				
				String name = z.getName();
				byte[] data = z.getData();
				
				if (name.startsWith(PROJECT)) {
					bun.soProject = alma.entity.xmlbinding.obsproject.ObsProject.unmarshalObsProject( 
							new StringReader(new String(data, "UTF-8")));
					continue;
				}
				if (name.startsWith(PROPOSAL)) {
					bun.soProposal = ObsProposal.unmarshalObsProposal( 
							new StringReader(new String(data, "UTF-8")));
					continue;
				}
				if (name.startsWith(ATTACHMENT)) {
					bun.soDocuments = ObsAttachment.unmarshalObsAttachment(
							new StringReader(new String(data, "UTF-8")));
					continue;
				}
				if (name.startsWith(REVIEW)) {
					bun.soReview = ObsReview.unmarshalObsReview(
							new StringReader(new String(data, "UTF-8")));
					continue;
				}
				// Status entries are read past so they do not reach the unknown-entry error,
				// although checkAndConvert still reads their version.
				if (name.startsWith(STATUS)) {
					// skip
					continue;
				}
				if (name.startsWith(SCHEDBLOCK)) {
					StringReader r = new StringReader(new String(data, "UTF-8"));
					bun.soSchedblocks.add(SchedBlock.unmarshalSchedBlock(r));
					continue;
				}
				
				if (name.startsWith(DOCUMENT)) {
					// The file keeps the name that followed the prefix, so an entry
					// "Document_notes.pdf" is restored as notes.pdf in the temporary directory.
					String dbName = name.substring(DOCUMENT.length());
					File temp_dir = FileUtilities.getTmpDir();
					File f = new File(temp_dir, dbName);
					// Names like "Document_../x" resolve outside the temporary directory and are
					// refused before anything is written.
					if (!isWithinDir(temp_dir, f)) {
						throw new ZipException("Invalid entry in Zip file: " + name );
					}
					// Extracted files are removed when the JVM exits normally.
					f.deleteOnExit();
					FileUtilities.bytesToFile(data, f);
				}
				
				else {
					// Reached only by names that match no prefix, because every earlier branch
					// ends with continue and a Document_ entry goes to the end of the loop body.
					throw new ZipException("Unknown entry in Zip file: " + name );
				}
			}
			zip.close();
			in.close();
			return bun;
		}
		
		/**
		 * Compares canonical paths, which resolve .. segments and symbolic links. The trailing
		 * separator stops a sibling that shares the prefix from passing: with base /tmp/ot,
		 * /tmp/other/x fails because it does not start with /tmp/ot/.
		 */
		private static boolean isWithinDir(File dir, File f) throws IOException {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return f.getCanonicalPath().startsWith(base);
		}
		
		/**
		 * Entry names are the prefixes that readAot dispatches on, plus .xml. Null parts are left
		 * out, and SchedBlocks are numbered from 0 in list order, giving SchedBlock0.xml,
		 * SchedBlock1.xml and so on. Each file is stored whole under Document_ plus its bare name.
		 */
		void writeAot(Apdm_to_BO.XmlBundle xmlBun, List<File> files, OutputStream out) 
			throws IOException
		{
			ZipSupport.ZipWriter zip = new ZipSupport.ZipWriter(out);
			
			if (xmlBun.xmlProj != null) {
				zip.putZipEntry(PROJECT + EXT, xmlBun.xmlProj.getBytes("UTF-8"));
			}
			if (xmlBun.xmlProp != null) {
				zip.putZipEntry(PROPOSAL + EXT, xmlBun.xmlProp.getBytes("UTF-8"));
			}
			if (xmlBun.xmlDocs != null) {
				zip.putZipEntry(ATTACHMENT + EXT, xmlBun.xmlDocs.getBytes("UTF-8"));
			}
			if (xmlBun.xmlReview != null) {
				zip.putZipEntry(REVIEW + EXT, xmlBun.xmlReview.getBytes("UTF-8"));
			}
			
			for (int i=0; i < xmlBun.xmlSBs.size(); i++) {
				zip.putZipEntry(SCHEDBLOCK + i + EXT, xmlBun.xmlSBs.get(i).getBytes("UTF-8"));
			}
			
			for (File f : files) {
				byte[] fileBody = FileUtilities.fileToBytes(f);
				zip.putZipEntry(DOCUMENT + f.getName(), fileBody);			
			}
			
			zip.close();
		}
	}
	
}	// End class ImpexFactory
