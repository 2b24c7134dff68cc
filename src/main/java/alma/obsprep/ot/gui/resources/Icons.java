/*
 * Loads every icon the GUI uses once, into static final fields, when the class first initializes.
 * Each field calls one of two helpers that turn a name into a resource URL through
 * MiscUtils.findResource and wrap it in an ImageIcon. getIcon looks in the resources image
 * directory, while getIconFromPath passes no directory and relies on the given path. A name that
 * cannot be found raises a RuntimeException; thrown during static initialization, Java turns it
 * into an ExceptionInInitializerError, so one missing image prevents the whole class from loading.
 */
package alma.obsprep.ot.gui.resources;

import alma.obsprep.util.MiscUtils;

import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * 
 * This class contains a number of variables representing
 * the icons allowed to be used within the OT.  This allows reuse
 * of icons if possible within the project and allows for keeping
 * icons in one place.
 *
 */
public class Icons {
	
	/**
	 * This field must stay above the icon fields: static fields initialize in textual order, and a
	 * File built with new is not a compile-time constant, so getIcon would see null if it came
	 * later.
	 */
	private final static File PATH_TO_IMAGES = new File("alma/obsprep/ot/gui/resources");
	
	/**
	 * Returns an icon from the alma/obsprep/ot/gui/resources/ directory.
	 * @param image The name of the image
	 * @return An ImageIcon if it's findable, exception thrown otherwise.
	 */
	public static ImageIcon getIcon(String image)
	{
		// The directory and image name are handed to findResource together; a null URL means not
		// found, and no icon is returned in that case.
		URL url = MiscUtils.findResource(PATH_TO_IMAGES, image);
		if ( url != null ) {
			return new ImageIcon(url);
		}
		else
			throw new RuntimeException("Image " + image + " not found");
	}
	/**
	 * Returns an icon looked up by the given resource path alone.
	 * @param image The resource path of the image
	 * @return An ImageIcon if it's findable, exception thrown otherwise.
	 */
	public static Icon getIconFromPath(String image)
	{
		// A null directory is passed, so the lookup depends on the image string alone, for example
		// "etool16/save_edit.gif".
		URL url = MiscUtils.findResource(null, image);
		if ( url != null ) {
			return new ImageIcon(url);
		}
		else
			throw new RuntimeException("Image " + image + " not found");
		
	}
	
	// Project Type Icons
	public final static Icon phase1Project = getIcon("phase1_inv_16x16.png");
	/**
	 * Each field here runs getIcon during class initialization, in declaration order; the first
	 * missing file stops initialization of every later field too.
	 */
	public final static Icon phase1DDTProject = getIcon("ddt_phase1_inv_16x16.png");
	public final static Icon phase2Project= getIcon("phase2_inv_16x16.png");
	public final static Icon commissionProject = getIcon("commission_inv_16x16.png");
	// Open Resources Icons
	public final static Icon plus = getIcon("plus14x14.png");
	public final static Icon minus = getIcon("minus14x14.png");
	public final static Icon question = getIcon("question14x14.png");
	public final static Icon sendToArchive = getIcon("sendToArchive.gif");
	public final static Icon retrieveFromArchive = getIcon("retrieveFromArchive.gif");
	// NewProjectWizard Icons
	public final static Icon newScienceGoalPhase2 = getIcon("newScienceGoalPhase2.png");
	public final static Icon newGenerateSB = getIcon("newGenerateSB2.png");
	
	// Tree Icons
	public final static Icon clock = getIcon("clock.gif");
	public final static Icon project =  getIcon("obs-project.gif");
	public final static Icon proposal =  getIcon("obs-program.gif");
	/**
	 * Same file as proposal, but each call builds a separate ImageIcon, so the two fields are
	 * distinct objects.
	 */
	public final static Icon program =  getIcon("obs-program.gif");
	public final static Icon circle = getIcon("circle3.GIF");
	public final static Icon rectangle = getIcon("rectangle2.GIF");
	public final static Icon ellipse = getIcon("ellipse.GIF");
	public final static Icon polygon = getIcon("polygon.GIF");
	public final static Icon schedBlock = getIcon("SB.gif");
	public final static Icon obsUnitSet = getIcon("OUS.gif");
	public final static Icon calibratorFolder = getIcon("calibratorFolder.gif");
	public final static Icon targetFolder = getIcon("targetFolder.gif");
	public final static Icon spectralSetupElement = getIcon("spectral-setup-element2.GIF");
	public final static Icon observingGroup = getIcon("observingGroup.gif");
	public final static Icon target = getIcon("target.gif");
	public final static Icon calibrator = getIcon("calibrator.gif"); 
	public final static Icon warning = getIcon("warning.gif");
	public final static Icon error = getIcon("error.gif");
	public final static Icon info = getIcon("info.gif");
	public final static Icon warning_overlay = getIcon("warning_co.gif");
	public final static Icon error_overlay = getIcon("error_co.gif");
	public final static Icon magnify = getIcon("Magnifier.png");
	
	// Menu Icons
	public final static Icon importProject = getIconFromPath("etool16/import_wiz.gif");
	public final static Icon exportProject = getIconFromPath("etool16/export_wiz.gif");
	public final static Icon newProposal = getIconFromPath("obj16/file_obj.gif");
	public final static Icon newProject = getIconFromPath("elcl16/add_as_source_folder.gif");
	public final static Icon save = getIconFromPath("etool16/save_edit.gif");
	public final static Icon open = getIconFromPath("obj16/fldr_obj.gif");
	public final static Icon runCalTool= getIconFromPath("obj16/impc_obj.gif");
	/**
	 * Unlike its neighbours, this one is loaded from the resources directory through getIcon.
	 */
	public final static Icon runETC= getIcon("calculator.png");
	public final static Icon runMapper = getIconFromPath("eview16/source.gif");
	public final static Icon help = getIconFromPath("elcl16/help.gif");
	public final static Icon library = getIconFromPath("obj16/library_obj.gif");
	public final static Icon validateProject = getIconFromPath("obj16/translate.gif");
	public final static Icon seePreviousProblem = getIconFromPath("etool16/shift_l_edit.gif");
	public final static Icon seeNextProblem = getIconFromPath("etool16/shift_r_edit.gif");
	public final static Icon optical = getIcon("optical.gif");
	
	public final static Icon scienceGoal = getIcon("ScienceGoal.gif");
	public final static Icon attach = getIcon("attach.gif");
	public final static Icon minimizeView = getIconFromPath("elcl16/thin_min_view.gif");
	public final static Icon restoreView = getIconFromPath("elcl16/thin_restore_view.GIF");
	public final static Icon closeView = getIconFromPath("elcl16/thin_close_view.gif");

	/**
	 * Declared as ImageIcon rather than Icon, so callers can reach getImage, for example to set a
	 * window image.
	 */
	public final static ImageIcon otIcon = getIcon("ot-icon.gif");
	
	public final static ImageIcon okay = getIcon("green-okay.gif");
	
	/*
	 * Icons used in the Handles...
	 */
	public final static Icon delete = getIconFromPath("obj16/delete_obj.gif");
	public final static Icon destroy = getIconFromPath("elcl16/trash.gif");
	public final static Icon close = getIconFromPath("elcl16/close_view.gif");

    /**
     * Loaded like the others at class initialization, so a missing file here also fails the whole
     * class.
     */
    public final static Icon rangeSliderThumb = getIcon("filter_slide_knob.png");
    public final static Icon filterDisabled = getIcon("delete-gray.png");
    public final static Icon filterEnabled = getIcon("add.png");
    
    
}
