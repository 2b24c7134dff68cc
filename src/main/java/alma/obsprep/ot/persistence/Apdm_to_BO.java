/*
 * Holds one project at three levels in BoBundle, SoBundle and XmlBundle. decompose gathers the
 * entities from a project. down(BoBundle) takes their binding objects, and down(SoBundle) marshals
 * those to XML strings. adopt goes the other way from binding objects: it checks each document's
 * schema version, wraps each in a business object, and links proposal, attachments and scheduling
 * blocks into the project.
 */
package alma.obsprep.ot.persistence;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLException;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.hla.runtime.obsprep.util.XmlConversionException;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.util.FileUtilities;

/**
 * Moves a project between its business objects, their binding objects and XML: a project is
 * stored as one document per entity (project, proposal, attached documents, review, scheduling
 * blocks).
 */
public class Apdm_to_BO {

	/**
	 * An eager singleton; only adopt is an instance method.
	 */
	private static final Apdm_to_BO instance = new Apdm_to_BO();

	public static Apdm_to_BO getInstance() {
		return instance;
	}

	/** The entities of a project as business objects, and the files of its attached documents. */
	public static class BoBundle {
		public ObsProject boProject;
		public ObsProposal boProposal;
		public ObsAttachment boDocuments;
		public BusinessObject boReview;
		public List<SchedBlock> boSchedblocks = new ArrayList<SchedBlock>();
		public List<File> documents = new ArrayList<File>();

		/**
		 * Adds only non-null entries that are Entity instances, since null fails instanceof;
		 * scheduling blocks follow the other entities.
		 */
		public List<Entity> entities() {
			List<Entity> all = new ArrayList<Entity>();
			for (BusinessObject bo : Arrays.asList(boProject, boProposal, boDocuments, boReview)) {
				if (bo instanceof Entity) all.add((Entity) bo);
			}
			all.addAll(boSchedblocks);
			return all;
		}
	}

	/** The entities of a project as binding objects. */
	public static class SoBundle {
		public alma.entity.xmlbinding.obsproject.ObsProject soProject;
		public alma.entity.xmlbinding.obsproposal.ObsProposal soProposal;
		public alma.entity.xmlbinding.obsattachment.ObsAttachment soDocuments;
		public alma.entity.xmlbinding.obsreview.ObsReview soReview;
		public List<alma.entity.xmlbinding.schedblock.SchedBlock> soSchedblocks = new ArrayList<alma.entity.xmlbinding.schedblock.SchedBlock>();
	}

	/** The entities of a project as XML documents. */
	public static class XmlBundle {
		public String xmlProj;
		public String xmlProp;
		public String xmlDocs;
		public String xmlReview;
		public List<String> xmlSBs = new ArrayList<String>();
	}

	/**
	 * @return the entities of the project
	 */
	public static BoBundle decompose(ObsProject project) throws UnknownEntityException {
		// boReview is never set here, and documents are looked up only when a proposal exists.
		BoBundle bun = new BoBundle();
		bun.boProject = project;
		bun.boProposal = project.getObsProposal();
		if (bun.boProposal != null) bun.boDocuments = bun.boProposal.getObsAttachment();
		// The project must have an obs plan, because addSchedBlocks reads it directly.
		addSchedBlocks(project.getObsPlan(), bun.boSchedblocks);
		return bun;
	}

	/**
	 * Depth-first: each set's own blocks are added before those of its child sets.
	 */
	private static void addSchedBlocks(ObsUnitSet ous, List<SchedBlock> to) {
		to.addAll(Arrays.asList(ous.getSchedBlock()));
		for (ObsUnitSet child : ous.getObsUnitSet()) {
			addSchedBlocks(child, to);
		}
	}

	/**
	 * @return the entities of the project and the files of its attached documents
	 */
	public static BoBundle decomposeIncludingFiles(ObsProject project) throws UnknownEntityException {
		BoBundle bun = decompose(project);
		if (bun.boDocuments != null) bun.documents.addAll(Arrays.asList(bun.boDocuments.getDocuments()));
		return bun;
	}

	/**
	 * @return the live binding objects of the entities
	 */
	public static SoBundle down(BoBundle bun) {
		SoBundle so = new SoBundle();
		// castor maps a missing entity to null, so absent parts stay null in the SoBundle.
		so.soProject = (alma.entity.xmlbinding.obsproject.ObsProject) castor(bun.boProject);
		so.soProposal = (alma.entity.xmlbinding.obsproposal.ObsProposal) castor(bun.boProposal);
		so.soDocuments = (alma.entity.xmlbinding.obsattachment.ObsAttachment) castor(bun.boDocuments);
		so.soReview = (alma.entity.xmlbinding.obsreview.ObsReview) castor(bun.boReview);
		for (SchedBlock sb : bun.boSchedblocks) {
			// Scheduling blocks are not checked for null, unlike the single entities.
			so.soSchedblocks.add((alma.entity.xmlbinding.schedblock.SchedBlock) sb.getmCastor());
		}
		return so;
	}

	private static Object castor(BusinessObject bo) {
		return bo == null ? null : bo.getmCastor();
	}

	/**
	 * @return the entities written as XML documents; absent ones stay null
	 */
	public static XmlBundle down(SoBundle so) throws XmlConversionException {
		XmlBundle xml = new XmlBundle();
		xml.xmlProj = xml(so.soProject);
		xml.xmlProp = xml(so.soProposal);
		xml.xmlDocs = xml(so.soDocuments);
		xml.xmlReview = xml(so.soReview);
		for (alma.entity.xmlbinding.schedblock.SchedBlock sb : so.soSchedblocks) {
			xml.xmlSBs.add(xml(sb));
		}
		return xml;
	}

	private static String xml(Object castor) {
		return castor == null ? null : BusinessObject.marshal(castor);
	}

	/**
	 * Makes business objects of the binding objects and joins them as their references say. The
	 * documents of the project must be of a data model version that the tool reads
	 * (SupportedDataModelVersions); the attached documents are taken from the tool's folder for
	 * temporary files, where reading a project file puts them.
	 *
	 * @throws ValidationException if a document is of a version that the tool does not read
	 */
	public BoBundle adopt(SoBundle so) throws XMLException, IOException {
		BoBundle bun = new BoBundle();
		// Without a project, the empty bundle is returned and the proposal, documents and
		// scheduling blocks are ignored.
		if (so.soProject == null) return bun;
		checkVersion("ObsProject", so.soProject.getSchemaVersion());
		bun.boProject = new ObsProject(so.soProject);
		if (so.soProposal != null) {
			checkVersion("ObsProposal", so.soProposal.getSchemaVersion());
			bun.boProposal = new ObsProposal(so.soProposal);
			bun.boProject.setObsProposal(bun.boProposal);
			// Attached documents are adopted only under a proposal.
			if (so.soDocuments != null) {
				checkVersion("ObsAttachment", so.soDocuments.getSchemaVersion());
				bun.boDocuments = new ObsAttachment(so.soDocuments);
				// The attachment is pointed at the temporary folder before it is linked to the
				// proposal.
				bun.boDocuments.relocateDocuments(FileUtilities.getTmpDir());
				bun.boProposal.setObsAttachment(bun.boDocuments);
			}
		}
		// Blocks are keyed by entity id; with a duplicate id, the later block replaces the earlier
		// one in the map, but both stay in the list.
		Map<String, SchedBlock> byId = new HashMap<String, SchedBlock>();
		for (alma.entity.xmlbinding.schedblock.SchedBlock c : so.soSchedblocks) {
			checkVersion("SchedBlock", c.getSchemaVersion());
			SchedBlock sb = new SchedBlock(c);
			byId.put(sb.getEntityID(), sb);
			bun.boSchedblocks.add(sb);
		}
		// The plan links its references to scheduling blocks through this map.
		bun.boProject.getObsPlan().adoptSchedBlocks(byId);
		return bun;
	}

	private static void checkVersion(String document, String version) throws ValidationException {
		// Reads SupportedDataModelVersions, falling back to OTDataModelVersion; when neither
		// property is set, no version check is made.
		String supported = System.getProperty("SupportedDataModelVersions", System.getProperty("OTDataModelVersion"));
		// The list is split on commas and whitespace, so "A, B C" yields A, B and C, and the
		// version must match one of them exactly.
		if (supported != null && !Arrays.asList(supported.split("[,\\s]+")).contains(version)) {
			throw new ValidationException(document + " is of data model version " + version
					+ ", which this tool does not read (it reads " + supported + ")");
		}
	}
}
