package alma.obsprep.ot.persistence;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.services.submission.RemoteProgressListener;

/** Interface for a repository that provides access to store Project Data */
public interface IProjectRepository {	

	/** 
	 * Prepare the repository for use.
	 * In case of exceptions throws {@link PersistenceException}.
	 */
	public void prepare() throws PersistenceException;
	
	/** Query whether prepare() was called successfully */
	public boolean isPrepared();
	
	/** Free any used resources */
	public void teardown();

	/** Delete the Project with the given id. */
	public void delete(String projectId) throws PersistenceException;
		
	/** Performs a query and returns the ObsProjects that match the given criteria.
	 * @param searchType the kind of search to perform.
	 * @param pi the name of the PI, if applicable to the selected searchType. 
	 * @param history whether to include history items as well.
	 */
	public String[][] query2(int searchType,
						 String pi,
						 boolean history,
						 boolean reviews,
						 RemoteProgressListener listener) throws PersistenceException;
	
	/** Retrieves the Project with the given <code>projectId</code>.*/	
	public ObsProject retrieve(String projectId, IProjectRepository.RetrieveVariant variant) throws PersistenceException;

	/** Store the given Project.
	 *  Returns the updated Project - can be different from <code>project</code>.
	 */
	public ObsProject store(ObsProject project, Variant variant, RemoteProgressListener listener) throws PersistenceException;
	
	/** Possible variants for storing a Project. */
	public enum Variant {
		/**
		 * The store variants are part of the contract with every implementation. ProjectRepository
		 * passes the chosen value to the active backend unchanged.
		 */
		submit, storeback, forceupdate
	}

	/** Possible variants for retrieving a Project. */
	public enum RetrieveVariant {
		/**
		 * Selects what retrieve() returns. ProjectRepository forwards it to the active backend
		 * unchanged.
		 */
		retrieve, retrieveIncludeReview
	}

}
