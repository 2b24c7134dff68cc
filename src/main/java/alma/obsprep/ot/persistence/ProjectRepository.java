/*
 * Forwards every repository operation to whichever backend inner currently holds. useHttp points
 * the HTTP backend at a URL and selects it.
 */
package alma.obsprep.ot.persistence;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.services.submission.InOut;
import alma.obsprep.services.submission.RemoteProgressListener;

/**
 * Switcher to enable access to one of several communication backends.
 */
public class ProjectRepository implements IProjectRepository {
    
	private ProjectRepositoryHttp http;

	/**
	 * Volatile, so a backend chosen on one thread is seen by calls on other threads. It stays null
	 * until useHttp runs, so the delegating methods need that call first.
	 */
	private volatile IProjectRepository inner;
	
	public ProjectRepository(InOut.UserAuthenticatorX cap) {
	    // The HTTP backend is built once with the caller's authenticator and reused across URL
	    // changes.
	    http = new ProjectRepositoryHttp(cap);
	}
	
	public void useAcs() {
	}
	
	public void useHttp(String url) {
		http.setUrl(url);
		inner = http;
	}
	
	// Delegate to inner object
	@Override
	public void prepare() throws PersistenceException {
		inner.prepare();
	}

	@Override
	public boolean isPrepared() {
		return inner.isPrepared();
	}

	@Override
	public void teardown() {
		inner.teardown();
	}

	@Override
	public void delete(String projectId) throws PersistenceException {
		inner.delete(projectId);
	}

	@Override
	public String[][] query2(int searchType, String pi, boolean history,
			boolean reviews, RemoteProgressListener listener)
			throws PersistenceException {
		return inner.query2(searchType, pi, history, reviews, listener);
	}

	@Override
	public ObsProject retrieve(String id, RetrieveVariant opt)
			throws PersistenceException {
		return inner.retrieve(id, opt);
	}

	@Override
	public ObsProject store(ObsProject project, Variant options,
			RemoteProgressListener listener) throws PersistenceException {
		return inner.store(project, options, listener);
	}

	
}
