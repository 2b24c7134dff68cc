package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.gui.feedback.ProblemTableModel;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.ot.persistence.SslCertificateImporter;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.network.versioncheck.VersionChecker;
import alma.obsprep.services.network.versioncheck.VersionCheckerService;
import alma.obsprep.util.job.AbstractHeap;

import java.io.IOException;

/**
 * ObservingTool controller.
 * <p>
 * This contains all the "middleware" for the Observing Tool.
 * <p>
 * The principal function of this object is to provide dependency injection for all the collaborating objects essential 
 * for the proper functioning of the Observing Tool subsystems. 
 * <p>
 * A built-in make-shift DI (dependency injection) container is in place: 
 * <code>{@link #heap()}</code>.
 * The container is provided with getters and setters for all collaborator "modules".
 */
public abstract class AbstractObservingToolController {
    
    /** 
     * Basic logging dispatch method. No need to instantiate logging services in the context of this class.
     */
    protected Log.Logger logger;

    // Using a "built-in" dependency injection container.
    // Meaning: all the operational properties (like services and other posters) need to be added explicitly
    // trough getters, setters and declarations in the heap and provided (instantiations) in init()
    protected ModuleHeap heap;

    /**
     * Lazily created model of system problems.
     */
    private ProblemTableModel problemTableModel;

    /**
     * Controller constructor does not need any parameters.
     */
    protected AbstractObservingToolController() {

    }

    /**
     * Initialize all services and global "controller" objects. 
     */
	protected void init() throws IOException {
	    
	    InitServices.init();
		
	    // The logger stays null until init() runs, so code that may run before init() cannot
	    // assume it is set.
	    logger = Log.logger(AbstractObservingToolController.class);
		
		
		// The authenticator must exist first because the project repository and the role directory
		// service both take it in their constructors.
		UserAuthenticator userAuthenticator = new UserAuthenticator(this);
		heap().setUserAuthenticator(userAuthenticator);
		
		ProjectRepository projectRepository = new ProjectRepository(userAuthenticator);
		heap().setProjectRepository(projectRepository);
		
		RoleDirectoryService roleDirectoryService = new RoleDirectoryService(userAuthenticator);
		heap().setRoleDirectory(roleDirectoryService);
		
		VersionCheckerService versionCheckerService = new VersionCheckerService();
		heap().setVersionChecker(versionCheckerService);
        
		// The host comes from the ot.submission.host system property, which is null when the
		// property is not set.
		SslCertificateImporter.configureSSL(System.getProperty("ot.submission.host"));
	}
	
	
	/**
	 * The heap is created on the first call, so init() can fill it without any prior setup; every
	 * later call returns that same instance.
	 */
	public ModuleHeap heap() {
	    if (this.heap == null) {
	        this.heap = new ModuleHeap();
	    }
	    return this.heap;
	}
	
    /**
     * "DI container" implementation. It should by design have a <code>get</code> / <code>set</code>
     * for each controller "collaborator object" that needs to be known globally. 
     */
    public class ModuleHeap extends AbstractHeap {
        
        private UserAuthenticator userAuthenticator;
        
        private ProjectRepository projectRepository;

        private RoleDirectory roleDirectory;
        
        private VersionChecker versionChecker;

        /*
         * Getters and setters
         */
        
        public UserAuthenticator getUserAuthenticator() {
            return userAuthenticator;
        }

        public void setUserAuthenticator(UserAuthenticator userAuthenticator) {
            this.userAuthenticator = userAuthenticator;
            // The field is assigned before the event fires, so a listener that reads the getter
            // during the event sees the new value.
            firePropertyChange("userAuthenticator", this.userAuthenticator);
        }
        
        public ProjectRepository getProjectRepository() {
            return projectRepository;
        }

        protected void setProjectRepository(ProjectRepository projectRepository) {
            this.projectRepository = projectRepository;
            firePropertyChange("projectRepository", this.projectRepository);
        }
        
        public RoleDirectory getRoleDirectory() {
            return roleDirectory;
        }
        
        public void setRoleDirectory(RoleDirectory roleDirectory) {
            this.roleDirectory = roleDirectory;
            firePropertyChange("roleDirectory", this.roleDirectory);
        }
        
        public VersionChecker getVersionChecker() {
            return versionChecker;
        }
        
        protected void setVersionChecker(VersionChecker versionChecker) {
            this.versionChecker = versionChecker;
            firePropertyChange("versionChecker", this.versionChecker);
        }
        
    }
    
	/**
	 * The model is created on first request and the same instance is returned from then on.
	 */
	public ProblemTableModel getSystemProblemModel(){
		if (problemTableModel == null) {
			problemTableModel = new ProblemTableModel();
		}
		return problemTableModel;
	}
}
