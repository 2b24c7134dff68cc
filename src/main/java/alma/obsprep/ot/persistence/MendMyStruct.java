/*
 * Rewrites entity ids and the references that point at them across every document of a project,
 * and makes reference document versions match their targets. Both public operations decompose the
 * project into a bundle and gather every EntityRefT from its serialised form through
 * allEntityRefs. They then walk the bundle's entities and update the matching references in place.
 */
package alma.obsprep.ot.persistence;

import alma.acs.entityutil.EntityException;
import alma.acs.entityutil.EntityRefFinder;
import alma.entities.commonentity.EntityRefT;
import alma.entities.commonentity.EntityT;
import alma.entity.xmlbinding.schedblock.SchedBlock;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.EntityIDFactory;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.hla.runtime.obsprep.util.UnknownEntityPartException;
import alma.obsprep.bo.EntityIdFactoryImpl;
import alma.obsprep.bo.obsproject.ObsProject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Repairs entity ids and entity references of a Project.
 */
public class MendMyStruct {

	public static void rewrite(ObsProject prj) throws UnknownEntityException, EntityException {
		rewrite(prj, false);
	}
	
	/**
	 * Without force, only entities with an on-the-fly id get a new one; with force, every entity
	 * does. References are collected once, before any id changes, so each one is matched against
	 * the id its target had on entry.
	 */
	public static void rewrite(ObsProject prj, boolean force) throws UnknownEntityException, EntityException {

		Apdm_to_BO.BoBundle bun = Apdm_to_BO.decompose(prj);		
		List<Entity> orig = bun.entities();
		
		ArrayList<EntityRefT> allRefs = allEntityRefs(bun);
		
		for (Entity e : orig) {
			
			if (!force && !EntityIdFactoryImpl.isOnTheFlyId(e.getEntityID())) {
				continue;
			}

			// assign a new unique entity id
			String origId = e.getEntityID();
			String newId = EntityIDFactory.getFactory().assignUniqueEntityId(e);
			
			// apply the new id to the refs
			for (EntityRefT rf : allRefs) {
				// Calling equals on origId rather than on the reference's id means a reference
				// with a null id is simply not matched.
				if (origId.equals(rf.getEntityId())) {
					rf.setEntityId(newId);
				}				
			}
		}
	}
	
	/**
	 * Looks in the project, proposal, attachments, review and each SchedBlock, and concatenates
	 * the results in that order.
	 */
	private static ArrayList<EntityRefT> allEntityRefs(Apdm_to_BO.BoBundle bun) throws EntityException{
		
		ArrayList<EntityRefT> refs = new ArrayList<EntityRefT>();
		
		Apdm_to_BO.SoBundle sob = Apdm_to_BO.down(bun);
		EntityRefFinder finder = new EntityRefFinder();
		refs.addAll(Arrays.asList(finder.findEntityReferences(sob.soProject)));
		refs.addAll(Arrays.asList(finder.findEntityReferences(sob.soProposal)));
		refs.addAll(Arrays.asList(finder.findEntityReferences(sob.soDocuments)));
		refs.addAll(Arrays.asList(finder.findEntityReferences(sob.soReview)));

		for (SchedBlock sb : sob.soSchedblocks) {
			refs.addAll(Arrays.asList(finder.findEntityReferences(sb)));			
		}
		return refs;
	}

	
	// Ensures each entity has a document version and copies it
	// to the references pointing at that entity.
	public static void sanitizeEntityRefs(ObsProject obsProject) throws UnknownEntityPartException, UnknownEntityException, EntityException {
		
		Apdm_to_BO.BoBundle bun = Apdm_to_BO.decompose(obsProject);
		
		ArrayList<EntityRefT> allRefs = allEntityRefs(bun);
		
		for (EntityRefT eRef : allRefs) {
		    if (eRef.getEntityId() == null) {
		    }
		}
		
		for (Entity e : bun.entities()) {
			EntityT castorEntity = e.getmCastorEntity();
			
			// A missing version becomes "1" before it is copied, so matching references never
			// receive null.
			if (castorEntity.getDocumentVersion() == null) {
				castorEntity.setDocumentVersion("1");
			}
				
			String eid = castorEntity.getEntityId();
			for (EntityRefT eRef : allRefs) {
				if (eid.equals(eRef.getEntityId())) {
					eRef.setDocumentVersion(castorEntity.getDocumentVersion());
				}
			}
		}
	}
}
