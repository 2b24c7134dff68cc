/*
 * Builds and keeps the small Swing pieces of the observing tool's main window: frames and dialogs,
 * menus, toolbar and popup action lists, file choosers, and the logging, problem and information
 * panels. The single shared instance comes from getFactory(), so every caller sees the same window
 * list, file-chooser pool, favourite directories and application-wide actions.
 * setApplicationWideActions() must run before giveFrame() or any menu method that reads
 * appActions. setParentWindow() should run before any Dialog is built, because dialogs take that
 * frame as owner and use it to choose a display half. readPreferences() seeds the favourite
 * directories used for new String-keyed file choosers, and writePreferences() stores the
 * directories users last chose back into the preferences. The nested panel classes are inner
 * classes, so they are created through an existing factory, as giveProblems() and the others do.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.guiutil.ColumnResizer;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.obstooluserprefs.FavoriteDirectory;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.actions.OTAction;
import alma.obsprep.ot.actions.OTActions;
import alma.obsprep.ot.actions.SetPerspective;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.bott.BOTTModel;
import alma.obsprep.ot.gui.bott.BOTreeTable;
import alma.obsprep.ot.gui.bott.JTreeTable;
import alma.obsprep.ot.gui.factory.ScrollPane;
import alma.obsprep.ot.gui.factory.SplitPane;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.gui.factory.TreePile;
import alma.obsprep.ot.gui.feedback.ProblemTableModel;
import alma.obsprep.ot.gui.feedback.ProblemTableSelectionModel;
import alma.obsprep.ot.gui.resources.Icons;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.project.ProjectTreePanels;
import alma.obsprep.ot.valdef.ProblemListEvent;
import alma.obsprep.ot.valdef.ProblemListListener;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.ot.valdef.ValidatorSet;
import alma.obsprep.ot.valdef.others.TestBoCanFindProjectValidator;
import alma.obsprep.ot.valdef.others.TestBoParentValidator;
import alma.obsprep.ot.valdef.others.TestEntityKnowsProjectValidator;
import alma.obsprep.ot.valdef.others.TestEntityRefsNotBrokenValidator;
import alma.obsprep.ot.valdef.others.TestObjectStatusValidator;
import alma.obsprep.ot.valdef.others.TestObsUnitKnowsProjectValidator;
import alma.obsprep.ot.valdef.others.TestTargetAttachmentsValidator;
import alma.obsprep.problems.DefaultProblem;
import alma.obsprep.problems.Problem;
import alma.obsprep.util.Convert;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.LoggingSetup;
import alma.obsprep.util.WidgetDetective;
import alma.obsprep.util.debug.RegistryViewer;
import alma.obsprep.util.job.ObsprepThreadGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.IntrospectionException;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpSet;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

/** This singleton factory creates and holds small, auxiliary GUI components.
 *  It delegates some of the work to specialized factories like TreePile.
 */
public class GuiFactory implements PreferencesReadWrite
{
	/**
	 * Created on the first getFactory() call and then reused, so every caller shares one windows
	 * list, one file-chooser pool and one set of actions.
	 */
	private static GuiFactory	instance			= null;
	private static final String	SPLASH_IMAGE_NAME	= "ot-splash.gif";

	/* colors */
	public static final Color	COLOR_TEXT_BACKGROUND		= UIManager.getColor( "text" );
	/**
	 * Like the other UIManager colours here, this is read once when the class is initialised, so a
	 * look and feel installed later does not change it.
	 */
	public static final Color	COLOR_TEXT_BACKGROUND_SELECTED	= UIManager.getColor( "textHighlight" );
	/**
	 * Unlike the constants, this is a method and asks UIManager on every call, so it follows the
	 * current look and feel. When the defaults hold no Label.disabledForeground it returns light
	 * gray; otherwise it returns a brighter shade of that colour.
	 */
	public static Color COLOR_TREE_BACKGROUND_SELECTED_NOFOCUS()
	{
		Color c = UIManager.getColor("Label.disabledForeground");
		if( c == null )
			return Color.lightGray;
		return c.brighter();
	}
	
	
	public static final Color	COLOR_TREE_BACKGROUND_SELECTED = UIManager.getColor( "Tree.selectionBackground" );
	public static final Color	COLOR_HEADLINE_BACKGROUND	= new Color( 138, 226, 52 );	// ALMA green

	/* text */
	Border	insetBorder	= new EmptyBorder( 0, 2, 0, 2 );


	/* Creation and disposal of the singleton is package dependent. Of interest to
	 * users of the package is the interface, not the origin.
	 */
	public static GuiFactory getFactory()
	{
		// Lazy creation: the first call builds the factory and later calls return the same object.
		if( instance == null )
			instance = new GuiFactory();
		return instance;
	}


	/**
	 * Private so that the only way to get a factory is getFactory().
	 */
	private GuiFactory()
	{
	}


	/** Dispose all stored windows. Call this in the event of System.exit().
	 * 
	 */
	void dispose()
	{
		// Covers every frame made by giveFrame(String) and every GuiFactory.Dialog, because both
		// add themselves to windows. Frames created directly with new JFrame elsewhere in this
		// class are not in the list.
		for( Window w : windows )
		{
			w.dispose();
		}
	}


	/* PreferenceReadWrite (!) from here
	 */

	public void readPreferences( ObsToolUserPrefs prefs )
	{
		// Each stored key maps to a directory path. If the same key appears twice, the later entry
		// wins. The values only affect String-keyed file choosers created after this call, because
		// giveFileChooser reads the favourite only when it builds a new chooser.
		for( FavoriteDirectory fd : prefs.getFavoriteDirectory() )
			fileChoosersFavoriteDirs.put( fd.getKey(), fd.getDir() );
	}

	/**
	 * Works in two passes. First it refreshes fileChoosersFavoriteDirs from the selected files of
	 * the live String-keyed choosers. Then it replaces the whole favourite list in prefs with the
	 * contents of the map.
	 */
	public void writePreferences( ObsToolUserPrefs prefs )
	{
		/* For the file choosers we use the current directory. */

		for( Map.Entry<Object, JFileChooser> en : fileChoosers.entrySet() )
		{
			// Choosers keyed by other objects are never persisted, because a preference key has to
			// be a string.
			if( !(en.getKey() instanceof String) )
				continue;			// key: we use only key objects of the class String
			JFileChooser fcf = en.getValue();							// file chooser
			File file = fcf.getSelectedFile();							// might be null!

			// With no selection the favourite already in the map is kept. A chooser opened but
			// never used does not erase the directory it started from.
			if( file != null )
			{
				// A selected directory is stored as it is; a selected file stores its parent. For
				// example, selecting projects/a.xml stores the absolute path of projects.
				File fd = (file.isDirectory() ? file : file.getParentFile());		// directory
				fileChoosersFavoriteDirs.put( (String)en.getKey(), fd.getAbsolutePath() );
			}
		}

		// The list is cleared and rebuilt from the whole map. Favourites that were read at startup
		// for choosers never opened in this session are written back unchanged.
		prefs.clearFavoriteDirectory();
		for( Map.Entry<String, String> en : fileChoosersFavoriteDirs.entrySet() )
		{
			FavoriteDirectory fd = new FavoriteDirectory();
			fd.setKey( en.getKey() );
			fd.setDir( en.getValue() );
			prefs.addFavoriteDirectory( fd );
		}
	}




	/*********************************************************************************
	 * Component makers
	 * 
	 * Components
	 */

	public JComponent giveNotYetImplementedView( String suppliedService )
	{
		// Placeholder view that only shows the requested service name in a label.
		JPanel   panel = new JPanel();
		JLabel label = new JLabel( "(View \"" + suppliedService + "\")" );
		panel.add( label );
		return panel;
	}




	/**************************************
	 * 
	 */

	protected void addKeyBinding( JComponent target, int keyCode, Action action )
	{
		// The action's NAME is the link between the input map and the action map, so two actions
		// with the same name replace each other. The key is bound with no modifiers.
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work whenever focus is anywhere inside
		// target.
		target.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke( keyCode, 0 ), action.getValue( Action.NAME ) );
		target.getActionMap().put( action.getValue( Action.NAME ), action );
	}




	/*********************************************************************************/

	/**  Add a label to a component.
	 * TODO: Have the Label click request the focus on the component.
	 * 
	 * @param	label  the label
	 * @param	component
	 */
	public JPanel giveLabeledPanel( JLabel label, JComponent component )
	{
		// The label sits on top and the component fills the remaining space below it.
		JPanel  panel = new JPanel( new BorderLayout() );

		{  panel.add( label, BorderLayout.NORTH );  }
		{  panel.add( component, BorderLayout.CENTER );  }
		return panel;
	}




	/**
	 * @param	controller  The controller you want to listen to, or null, if you simply do not care.
	 */
	public JLabel givePerspectiveLabel( final ObservingToolController controller )
	{
		// The label starts with no text and gets "Perspective <name>" only when the controller
		// sends its next preferences change.
		final JLabel  lbl = new JLabel();

		lbl.setToolTipText( "Your currently active Perspective" );
		lbl.setBorder(new EmptyBorder(0,5,0,5));

		PreferencesListener  listener = new PreferencesListener()
		{
			public void handlePreferencesChanged( ObsToolUserPrefs  prefs )
			{
				lbl.setText( "Perspective " + prefs.getPerspective() );
			}
		};

		// With a null controller no listener is registered and the label keeps its empty text.
		if( controller != null )
			controller.addPreferencesListener( listener );

		return  lbl;
	}




	/*********************************************************************************/

	public JFrame giveFrame()
	{
		final Action	closeAction;
		WindowAdapter closeListener;
		JFrame frame;

		// Precondition: setApplicationWideActions() must already have supplied the quit action,
		// because the close button is wired to it.
		if (appActions.quit == null)
			throw new RuntimeException ("bug: setApplicationWideActions() has not been called");

		closeAction = appActions.quit;
		closeListener = new WindowAdapter()
		{
		 @Override
		 public void windowClosing (WindowEvent event)
		 {
		  // The action gets a null event, so the quit action has to handle a null ActionEvent.
		  closeAction.actionPerformed (null);
		 }
		};

		frame = giveFrame( "" );
		frame.setIconImage(Icons.otIcon.getImage());
		// DO_NOTHING_ON_CLOSE leaves the decision to the quit action. With Swing's default
		// HIDE_ON_CLOSE the frame would vanish whatever quit decides.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener (closeListener);	// link frame's close button to the quit() action 

		return frame;
	}


	/**
	 * @see giveFrame()
	 */
	public JFrame giveFrame( String title )
	{
		// Every frame built here is recorded in windows so that dispose() can release it.
		JFrame frame = new JFrame( title );

		windows.add( frame );
		return frame;
	}

	/** All windows created through this factory, disposed by dispose().
	 */
	ArrayList<Window>	windows	= new ArrayList<Window>();


	/** Default owner of dialogs.
	 */
	static private JFrame	defaultOwner;

	/**
	 * JDialog that registers itself for dispose(), hides on Esc, and recentres on its display each
	 * time it is shown. The display is halved when it looks like two screens side by side.
	 */
	public static class Dialog extends JDialog
	{
		public void setDefaultButton( JButton button )
		{
			getRootPane().setDefaultButton( button );
		}

		public Dialog()
		{
			// The owner is whatever defaultOwner holds at construction time. Dialogs built before
			// setParentWindow() get a null owner, which Swing replaces with its shared hidden
			// frame.
			super( defaultOwner );
			getFactory().windows.add( this );

			/* Provide Esc keyboard action
			 */
			getRootPane().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
				KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
				"esc" );

			// Esc only hides the dialog and does not dispose it, so the same instance and its
			// field values can be shown again.
			AbstractAction escAction = new AbstractAction()
			{
				@Override
				public void actionPerformed( ActionEvent e )
				{
					setVisible( false );
				}
			};
			getRootPane().getActionMap().put( "esc", escAction );
		}

		public Dialog( Frame parent )
		{
			// A null parent falls back to the default owner, so callers may pass a frame they do
			// not have.
			super( (parent != null) ? parent : defaultOwner );
			getFactory().windows.add( this );

			/* Provide Esc keyboard action
			 */
			getRootPane().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
				KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
				"esc" );

			AbstractAction escAction = new AbstractAction()
			{
				@Override
				public void actionPerformed( ActionEvent e )
				{
					setVisible( false );
				}
			};
			getRootPane().getActionMap().put( "esc", escAction );
		}


		@Override
		public void setVisible( boolean b )
		{
			// Every time the dialog is shown it is recentred from its current size. Set the size
			// with pack(), setSize() or rescaleToMonitor() before calling setVisible(true).
			if( b )
				centreOnMonitor();

			super.setVisible( b );
		}




		/** Set size and location so that the dialog covers a fraction of the GraphicsConfig viewing
		 * rectangle, centred on it.
		 * Note that you have to multiply <code>fraction</code> yourself if there are multiple
		 * displays available, ie. if MacOSX is on "Displays have separate spaces".
		 * 
		 * @param	fraction  of the FULL screen to be taken up by the dialog, bot BOUNDED TO monitor size.
		 */
		public void rescaleToMonitor( double fraction )
		{
			// Example: on a 1920x1080 display at x=0, y=0 with fraction 0.5, the size becomes
			// 960x540 and the location (480, 270).
			Rectangle	monitor = getGraphicsConfiguration().getBounds();

			// handleControlDisplay changes the rectangle it is given, and all later arithmetic
			// uses the adjusted width and x.
			handleControlDisplay( monitor );

			int width  = (int)(monitor.width * fraction);
			int height = (int)(monitor.height * fraction);
			// Half of the unused width goes on each side; the same is done for the height on the
			// next line.
			int x = monitor.x + (monitor.width -  width) / 2;
			int y = monitor.y + (monitor.height - height) / 2;

			setSize( width, height );
			setLocation( x, y );
		}

		/** Centre if you can. Just call this before showing the dialog - do not go through the size
		 * calculation every time when sizes and locations have been set already.
		 */
		public void centreOnMonitor()
		{
			Rectangle	monitor = getGraphicsConfiguration().getBounds();
			// The dialog's current size, which must be set before this call or the result is
			// centred around a zero-size box.
			Dimension	dlgSize	= getSize();				// width/height of the dlg 

			handleControlDisplay( monitor );

			int width = dlgSize.width;
			int height = dlgSize.height;
			// Example: a 400x300 dialog on a 1920x1080 display at the origin is placed at
			// (960-200, 540-150) = (760, 390).
			setLocation(
				monitor.x + monitor.width  / 2 - width / 2,
				monitor.y + monitor.height / 2 - height / 2 );
		}


		/* Treat bounds with a width-to-height ratio above 2.7 as two displays side by side:
		 * halve the width and use the half holding the centre of the default owner.
		 */
		private void handleControlDisplay( Rectangle monitor )
		{
			// Multiplying by 1.0 forces floating division. Integer division would turn 3840/1080
			// into 3 instead of about 3.56.
			double ratio = 1.0 * monitor.width / monitor.height;

			if( ratio > 2.7 )
			{
				monitor.width /= 2;
				// Reads the bounds of defaultOwner, so setParentWindow() must have been called
				// whenever the ratio is above 2.7.
				double monitorCenter = defaultOwner.getGraphicsConfiguration().getBounds().getCenterX();
				// Example: bounds 3840x1080 at x=0 give a width of 1920. If the owner's centre is
				// at x=2500, which is beyond 1920, x becomes 1920 and the right half is used;
				// otherwise the left half is kept.
				if( monitorCenter > monitor.width )
					monitor.x += monitor.width;
			}
		}


	}

	static void setParentWindow( JFrame f )
	{
		// Only dialogs constructed after this call use the new owner; existing dialogs keep
		// theirs.
		defaultOwner = f;
	}

	public JFrame getParentWindow()
	{
		return defaultOwner;
	}


	public JScrollPane giveScrollPane( JComponent component )
	{
		// ScrollPane is this package's JScrollPane subclass.
		return new ScrollPane(component);// ScrollPane supports being scrolled faster with the mouse wheel
	}


	public JLabel giveHeadline( String txt )
	{
		JLabel lbl = new JLabel();

		lbl.setText( txt );
		lbl.setOpaque( true );
		// The empty border adds 2 pixels of space to the left and right of the text.
		lbl.setBorder( insetBorder );
		// Deriving from the label's own font keeps the look-and-feel family and size and changes
		// only the style to bold.
		lbl.setFont( lbl.getFont().deriveFont( Font.BOLD ) );
		// setOpaque(true) above is needed for this background colour to be painted.
		lbl.setBackground( COLOR_HEADLINE_BACKGROUND );
		return lbl;
	}




	/*********************************************************************************/

	public JList  givePerspectivesList()
	{
		// Single-selection list showing four rows, filled with the two fixed entries "1" and "2".
		// These are the same perspective names the Debug menu's SetPerspective items use.
		JList        sl = new JList();
		DefaultListModel        slm = new DefaultListModel();
		sl.setModel( slm );
		sl.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		sl.setVisibleRowCount( 4 );

		/* Add dummy perspectives
		 */
		slm.addElement( "1" );
		slm.addElement( "2" );

		return sl;
	}




	/*********************************************************************************/

	/** Try to construct a look and feel. If something fails, just return "null".
	 * 
	 *  @param	name  as returned by <code>UIManager.LookAndFeelInfo[].getName()</code>
	 */

	public LookAndFeel giveLookAndFeel( String name )
	{
		// These two names are refused before any lookup; they are the same two names
		// giveLookAndFeelList removes. A null name throws NullPointerException here.
		if( name.equals( "Mac OS X" ) || name.equals( "CDE/Motif" ) )
			return null;

		LookAndFeel        laf = null;
		UIManager.LookAndFeelInfo[]  infos = UIManager.getInstalledLookAndFeels();
		for( UIManager.LookAndFeelInfo info : infos )
		{
			if( name.equals( info.getName() ) )
			{
				try {
					// The class is loaded by reflection. Any exception, including a
					// ClassCastException when the class is not a LookAndFeel, is logged and leaves
					// laf as it was. If several installed entries share the name, the last one
					// that instantiates wins.
					laf = (LookAndFeel) Class.forName( info.getClassName() ).newInstance();
				} catch( Exception ex ) {
					Log.logger( this ).info( "Could not instantiate look and feel: " + ex );
				}
			}
		}

		// An instance that reports it cannot run on this platform is treated like a failed
		// instantiation.
		if( (laf != null) && !laf.isSupportedLookAndFeel() )
			laf = null;
		return laf;
	}



	/*********************************************************************************/

	/** The JList is set up without listeners attached so the config does not risk to be removed
	 * at some later time. It's up to the caller to add his listeners.
	 */

	public JList giveLookAndFeelList()
	{
		JList        sl = new JList();
		DefaultListModel        slm = new DefaultListModel();
		sl.setModel( slm );
		sl.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		sl.setVisibleRowCount( 4 );

		// Only the display names go into the list. giveLookAndFeel turns a chosen name back into
		// an instance by searching the installed list again.
		UIManager.LookAndFeelInfo[]  infos = UIManager.getInstalledLookAndFeels();
		for( UIManager.LookAndFeelInfo info : infos )
		{
			/* Leave class for instantiation etc when user selects a line
			 */
			slm.addElement( info.getName() );
		}

		/* These look and feels are not offered.
		 */
		slm.removeElement( "Mac OS X" );
		// removeElement simply returns false when the name is not installed, so the two removals
		// need no guard.
		slm.removeElement( "CDE/Motif" );
		return sl;
	}




	/*********************************************************************************/

	/** A shortcut for giveSplashScreen( title, null ).
	 */

	public SplashScreen giveSplashScreen( String title )
	{
		// With a null work text the splash screen starts without a progress message.
		return giveSplashScreen( title, null );
	}


	/** Before making the window visible for the first time, set the work-text:
	 *<p>
	 *  <pre>
	 *      SplashScreen  ss = factory.giveSplashScreen( "Object Preparation Tool", "Starting up..." );
	 *      ss.setVisible( true );</pre>
	 *
	 * As you progress with your work insert text like this:
	 *
	 *      ss.setWorkText( "Configuring component registry..." );
	 *
	 */

	public SplashScreen giveSplashScreen( String title, String workToDo )
	{
		// Every call builds a new splash screen from the same image name.
		return  new SplashScreen( SPLASH_IMAGE_NAME, title, workToDo );
	}




	/** Create a splitpane with the following characteristics:
	 *<ul>
	 * <li>Has one expandable buttons
	 * <li>Divider is 12 px wide
	 *</ul>
	 * The sides are uncommited, ie. nothing is attached yet.
	 * 
	 */

	public JSplitPane giveSplitPane( int orientation )
	{
		// SplitPane is this package's JSplitPane subclass. One-touch expansion and a 12-pixel
		// divider are set on it before it is returned.
		JSplitPane        sp = new SplitPane( orientation );

		sp.setOneTouchExpandable( true );
		sp.setDividerSize( 12 );
		return sp;
	}



	/*********************************************************************************/

	public ProjectTreePanels giveTreePanels ( ObservingToolGui gui, boolean method )
	{
		return new ProjectTreePanels( gui, method );
	}




	/*********************************************************************************/

	public JScrollPane giveTreeTable( BusinessObject bo ) throws IntrospectionException
	{
    BOTTModel model = new BOTTModel(bo);
    JTreeTable treeTable = new BOTreeTable( model );
		// With auto-resize off, columns keep their own widths and a wide table scrolls
		// horizontally instead of being squeezed.
		treeTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		JScrollPane scrollpane = new JScrollPane( treeTable );
		// 750x200 is the preferred viewport size; the layout of the caller's container may still
		// change it.
		scrollpane.setPreferredSize( new Dimension( 750, 200 ) );

		// Lays the columns out once before the table is shown.
		treeTable.doLayout();
		// The viewport area below the last row is painted white.
		scrollpane.getViewport().setBackground( Color.white );

		return scrollpane;
	}




	/*********************************************************************************/

	/** A sample implementation.
	 */

	public JPanel giveCombinedEditorsPanel()
	{
		CombinedEditorsPanel panel = new CombinedEditorsPanel();

		// BoxLayout must be given the same panel it lays out, so the panel is built first and then
		// handed to its own layout. X_AXIS puts the editors side by side from left to right.
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		return panel;
	}




	/*********************************************************************************/

	/** A sample implementation.
	 */

	public TreePile giveTreePile()
	{
		// TreePile gets the factory so it can request further components from it.
		return new TreePile( this );
	}




	/*********************************************************************************/

	JPanel  giveSpatialFormPanel()
	{
		// The three panel makers share giveGridLayoutPanel and differ only in how callers use
		// them.
		return giveGridLayoutPanel();
	}


	JPanel  giveSpatialVisualPanel()
	{
		return giveGridLayoutPanel();
	}


	JPanel  giveSpectralVisualPanel()
	{
		return giveGridLayoutPanel();
	}


	private JPanel  giveGridLayoutPanel()
	{
		JPanel panel = new JPanel();
		// A default GridLayout has one row, so children are laid out side by side in equal-width
		// cells.
		panel.setLayout(new GridLayout());
		return panel;
	}




	/*********************************************************************************/

	JComponent giveLogging()
	{
		LoggingPanel  panel = new LoggingPanel();
		// The component name distinguishes this panel from the other views when components are
		// searched by name.
		panel.setName( "Logging" );

		return panel;
	}




	/*********************************************************************************/

	JComponent giveProblems()
	{
		// Problems is an inner class, so it is created through this factory instance; its
		// constructor reaches the factory with GuiFactory.this.
		Problems  panel = new Problems();
		panel.setName( "Problems" );

		return panel;
	}




	/*********************************************************************************/

	ProblemPrinter giveProblemPrinter( ObservingToolGui gui )
	{
		// Each call builds a new printer bound to the given GUI; it prints nothing until
		// setModel() attaches it to a problem list.
		return new ProblemPrinter( gui );
	}




	/*********************************************************************************/

	JComponent giveInformation()
	{
		Information  panel = new Information();
		// Messages appear only after callers pass them to Information.addMessage().
		panel.setName( "Information Panel" );

		return panel;
	}




	/*********************************************************************************
	 * 
	 */

	private Map<String, String>		fileChoosersFavoriteDirs	= new HashMap<String, String>();


	/* Container/pool for all file choosers. We return the same file chooser to requesters
	 * asking for the same key. It's good if all open dialogs start with the same directory
	 * for a given purpose. Key is Object.
	 */

	private Map<Object, JFileChooser> fileChoosers	= Collections.synchronizedMap( new HashMap<Object, JFileChooser>() );


	/** For saving preferences.
	*/

	Iterator<JFileChooser> getFileChoosers()
	{
		// A map from Collections.synchronizedMap must be locked by hand while its values are
		// iterated. Copying into a new list under that lock lets the caller iterate later without
		// the lock and without ConcurrentModificationException.
		synchronized( fileChoosers )		
		{
			return new ArrayList<JFileChooser>(fileChoosers.values()).iterator();
		}
	}


	/** Get the default file chooser.
	 * 
	 * @see	giveFileChooser( Object key, String directory )
	 */

	public JFileChooser giveFileChooser( Object key )
	{
		// Passing null lets a String key fall back to its stored favourite directory.
		return giveFileChooser(key, null);
	}




	/** Get a created-on-demand file chooser. Once created, the same file chooser is
	 * returned for the same key. A new file chooser starts in the given directory; if that
	 * is null and the key is a String, in the favourite directory loaded from the preferences
	 * for that key, if any.
	 *<p>
	 * Careful: If the key is a String, its favourite directory is stored in the preferences.
	 * A bug will surely arise when somebody else uses the same String as key. In that case
	 * make an Object just for staying alive.
	 * 
	 * @param	key  identifier of the file chooser
	 * @param	directory  initial directory of a new file chooser - or null for a new take from the key.
	 */

	public JFileChooser  giveFileChooser( Object key, String directory )
	{
		// One chooser per key. Equal keys, by equals(), share a chooser and therefore its current
		// directory and selection.
		JFileChooser fc = fileChoosers.get( key );

		if( fc == null )
		{
			// An explicit directory wins over the favourite, and non-String keys never use
			// favourites. Once a chooser exists, the directory argument is ignored for that key.
			if( key instanceof String && directory == null )
				directory = fileChoosersFavoriteDirs.get( key );
			// When directory is still null, JFileChooser starts in its own default directory.
			fc = new JFileChooser( directory );
			// Stored before returning so the next request with this key gets the same instance.
			fileChoosers.put( key, fc );
		}
		return fc;
	}




	/*********************************************************************************
	 * Actions and Menu items
	 */

	private OTActions.ApplicationWide appActions;

	void setApplicationWideActions( OTActions.ApplicationWide actions )
	{
		// Supplies the actions read by giveFrame, the menu makers and giveToolBarActions, so call
		// this before any of them.
		appActions = actions;
	}


	/** We cannot use JMenu.add(Action) here, because we need our own versions of JMenuItem.
	 * Actions with a selected state get a check box item. An OTAction is told about its item.
	 */

	private void  menuAdd( JMenu menu, Action action, String itemName )
	{
		// An action with a SELECTED_KEY value gets a JCheckBoxMenuItem that shows and toggles that
		// selected state; any other action gets a plain item.
		JMenuItem jmi = action.getValue( Action.SELECTED_KEY ) != null  ?  new JCheckBoxMenuItem( action )  :  new JMenuItem( action );

		menu.add( jmi );
		// OTAction instances are given each item that represents them.
		if( action instanceof OTAction )
			((OTAction)action).addComponent( jmi );

		// The item name, such as "Menu.Save", lets the item be found by name in the component
		// tree.
		jmi.setName( itemName );
	}




	/** A convenience function. Create and return the <code>help</code> menu.
	 */

	public JMenu  giveHelpMenu()
	{
		JMenu  menu = new JMenu("Help");
		menu.setName ("HelpMenu");

		// Alt+H opens the menu.
		menu.setMnemonic(KeyEvent.VK_H);


		// Each help entry reads appActions, which must have been set by
		// setApplicationWideActions().
		menuAdd( menu, appActions.helpQuickStartGuide, "Menu.QuickStartGuide" );
		menuAdd( menu, appActions.helpUserManual, "Menu.UserManual" );
		menuAdd( menu, appActions.helpReferenceManual, "Menu.ReferenceManual" );
		menu.addSeparator();
		menuAdd( menu, appActions.about, "Menu.About" );
		menuAdd( menu, appActions.releasenotes, "Menu.ReleaseNotes" );

		return  menu;
	}




	/** A convenience function. Create and return the <code>search</code> menu.
	 */

	public JMenu  giveSearchMenu()
	{
		JMenu  menu = new JMenu("Search");
		menu.setName ("SearchMenu");

		menu.setMnemonic(KeyEvent.VK_S);

		// Step backward and forward through the reported problems; the same two actions end the
		// toolbar list.
		menuAdd( menu, appActions.seePreviousProblem, "Menu.PrevProb" );
		menuAdd( menu, appActions.seeNextProblem, "Menu.NextProb" );

		return  menu;
	}




	/**
	 * @return  some preferred actions for use in a toolbar, etc; null marks a separator
	 */

	public Action[] giveToolBarActions( OTActions.ProjectTied ownedActions )
	{
		// The order here is the toolbar order. Each null is a separator, so the returned array has
		// the same length as the vector, nulls included.
		Vector<Action> actions = new Vector<Action>();

		/* NB: After updating this, also update the help!*/
		actions.add( ownedActions.newProposal );
		actions.add( ownedActions.newDDTProposal );
		actions.add( ownedActions.newProject );
		actions.add( ownedActions.newCommissioningProject );
		actions.add( null );
		actions.add( ownedActions.retrieve );
		actions.add( appActions.importStdLibrary );
		actions.add( null );
		actions.add( ownedActions.open );
		actions.add( ownedActions.save );
		actions.add( null );
		actions.add( ownedActions.addPhaseIScienceGoal );
		actions.add( ownedActions.addSingleFieldScienceGoal );
		actions.add( ownedActions.runWizard );
		actions.add( ownedActions.runProjectSummaryDisplay );
		actions.add( ownedActions.addObsUnitSet );
		actions.add( ownedActions.addSchedblock );
		actions.add( null );
		actions.add( appActions.expTimeCalc );
		actions.add( ownedActions.calTool );
		actions.add( null );
		actions.add( ownedActions.validate );
		actions.add( appActions.seePreviousProblem );
		actions.add( appActions.seeNextProblem );

		// Both project-tied and application-wide actions are mixed in one array.
		return actions.toArray( new Action[actions.size()] );
	}




	/** A convenience function. Create and return the <code>debug</code> menu.
	 */

	public JMenu  giveDebugMenu( final ObservingToolController controller )
	{
		JMenu  menu = new JMenu("Debug");
		menu.setMnemonic(KeyEvent.VK_D);

		OTActions.ActionProperties	prop;

		// A fresh ActionProperties object for every entry keeps settings such as accelKey from
		// carrying over to the next item.
		prop = new OTActions.ActionProperties();
		prop.name = "Activate Perspective 1";
		prop.accelKey = KeyEvent.VK_1;
		// accelKey VK_1 gives this item the 1 key as accelerator; the next item uses 2.
		menu.add(OTActions.createAction( new SetPerspective(controller, "1"), prop ));

		prop = new OTActions.ActionProperties();
		prop.name = "Activate Perspective 2";
		prop.accelKey = KeyEvent.VK_2;
		menu.add(OTActions.createAction( new SetPerspective(controller, "2"), prop ));

		prop = new OTActions.ActionProperties();
		prop.name = "Load Prefs";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{
	 			public void actionPerformed( ActionEvent evt )
	 			{
	 			 // Starts the load job and then the apply job for the loaded preferences, in that
	 			 // order.
	 			 controller.jobLoadPreferences().go();
	 			 controller.jobInitialApplyPreferences().go();
	 			}
				},
				prop ));



		prop = new OTActions.ActionProperties();
		prop.name = "Save Prefs";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{
	 			public void actionPerformed( ActionEvent evt )
	 			{
	 			 // Runs the job that gathers preferences from components and saves them.
	 			 controller.jobCollectAndSavePreferences().go();
	 			}
				},
				prop ));




		// Submenu of fixed levels; each item reconfigures logging for every logger name the
		// provider knows.
		final JMenu loMenu = new JMenu( "Change local Loglevel" );

		// Local action type carrying a level name and a stack-trace flag into
		// LoggingSetup.configureDebugging.
		class ChangeLevel extends AbstractAction
		{

			String level;
			boolean stacktraces;

			ChangeLevel( String level,boolean stacktraces )
			{ this.level = level;
			  this.stacktraces =stacktraces;
			}

			public void actionPerformed( ActionEvent evt )
			{
			 // Reconfigures all loggers named by InitServices.loggerProvider with the chosen
			 // level; stacktraces controls whether stack traces are included.
			 LoggingSetup.configureDebugging( InitServices.loggerProvider.loggerNames(),level,stacktraces );
			}
		}

		prop = new OTActions.ActionProperties();
		prop.name = "INFO";
		// INFO is the only level offered without stack traces.
		loMenu.add( OTActions.createAction( new ChangeLevel("INFO",false), prop ));

		prop = new OTActions.ActionProperties();
		prop.name = "FINEST (plus stacktraces)";
		loMenu.add( OTActions.createAction( new ChangeLevel("FINEST",true), prop ));

		prop = new OTActions.ActionProperties();
		prop.name = "DEBUG (plus stacktraces)";
		loMenu.add( OTActions.createAction( new ChangeLevel("DEBUG",true), prop ));

		prop = new OTActions.ActionProperties();
		prop.name = "TRACE (plus stacktraces)";
		loMenu.add( OTActions.createAction( new ChangeLevel("TRACE",true), prop ));

		menu.add( loMenu );
		menu.addSeparator();

		prop = new OTActions.ActionProperties();
		prop.name = "Dbg-Validate active Project";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{
				 public void actionPerformed( ActionEvent e )
				 {
				  try
				  {
// A new ValidatorSet with seven consistency validators is built on every click, so no results from
// earlier runs remain inside it.
ValidatorSet validators = new ValidatorSet();

validators.registerValidator( new TestBoParentValidator() );
validators.registerValidator( new TestTargetAttachmentsValidator() );

		validators.registerValidator( new TestEntityKnowsProjectValidator() );

		validators.registerValidator( new TestEntityRefsNotBrokenValidator() );

		validators.registerValidator( new TestObsUnitKnowsProjectValidator() );

		validators.registerValidator( new TestBoCanFindProjectValidator() );
		validators.registerValidator( new TestObjectStatusValidator() );

// Validates the active project and reports into the problem model the GUI keeps for that same
// project.
ObsProject  op = controller.getGui().getActiveProject();
validators.validate( op, controller.getGui().getProblemModel( op ) );


				  }
				  catch( Exception e1 )
				  {
					  // Failures are only printed to standard error and the menu stays usable.
					  e1.printStackTrace();
				  }
				 }
				},
				prop ));



		prop = new OTActions.ActionProperties();
		prop.name = "Dump active Project to Text Window";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{
	 			public void actionPerformed( ActionEvent e )
	 			{
	 			 try
	 			 {
	 				 // This frame is not added to windows; DISPOSE_ON_CLOSE releases it when the
	 				 // user closes it.
	 				 JFrame frame = new JFrame();
	 				 frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
	 				 JTextArea textarea = new JTextArea();
	 				 frame.add( new JScrollPane( textarea ) );
	 				 // text is a field of this action and lives across clicks, so it is emptied
	 				 // before each dump.
	 				 text.setLength( 0 );
		       ObsProject  op = controller.getGui().activeProjectCompartment().getProjectTreePanels().getObsProject();
		       // Splits the project into its separate objects; each one is printed as XML under
		       // its own heading.
		       Apdm_to_BO.BoBundle bundle = Apdm_to_BO.decompose( op );
		       print( "ObsProject", bundle.boProject );
		       print( "ObsProposal", bundle.boProposal );
		       print( "ObsAttachment", bundle.boDocuments );
		       print( "ObsReview", bundle.boReview );
		       // Each SchedBlock gets its own heading, so the number of "SchedBlock" sections
		       // equals the number of scheduling blocks in the bundle.
		       for( SchedBlock sb : bundle.boSchedblocks )
		         print( "SchedBlock", sb );
					 textarea.setText( text.toString() );
					 // Emptied again once the text area holds a copy, so the builder does not keep
					 // the last dump in memory.
					 text.setLength( 0 );
					 frame.setSize( 650, 800 );
					 // The title combines the time of the dump with the project name.
					 frame.setTitle( new Date() + "   " + op.getProjectName() );
					 frame.setVisible( true );

	 			 }
	 			 catch( Exception ex ) { ex.printStackTrace(); }
	 			}

	 			 // Shared buffer that print() appends to and actionPerformed reads.
	 			 StringBuilder	text = new StringBuilder();
	 			 void print( String heading, BusinessObject bo )
	 			 {
	 				 text.append("--- ").append(heading).append(" ---\n");
		       // An absent object shows "none." instead of XML.
		       text.append(bo != null  ?  bo.toXml()  :  "none.\n");
		       text.append("\n");
	 			 }
				},
				prop ));

		prop = new OTActions.ActionProperties();
		prop.name = "Dbg-Render active trees on/off";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{
	 			public void actionPerformed( ActionEvent e )
	 			{

	 			 try
	 			 {

	 				 // Toggles the Phase 1 tree and then the Phase 2 tree. An exception in the
	 				 // first call skips the second.
	 				 controller.getGui().activeProjectCompartment().getProjectTreePanels().getPhase1Tree().getTree().toggleDebugRendering();
		       controller.getGui().activeProjectCompartment().getProjectTreePanels().getPhase2Tree().getTree().toggleDebugRendering();
		     }
	 			 catch( Exception ex )
	 			 {
	 				 ex.printStackTrace();
	 			 } 

	 			}
				},
				prop ));

		prop = new OTActions.ActionProperties();
		prop.name = "View ObjectRegistry";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{
	 			public void actionPerformed( ActionEvent e )
	 			{

	 			 try
		     {
	 				 // Opens a viewer frame on the object registry; failures are only printed.
	 				 RegistryViewer.createIdObjectRegistryViewer().showFrame();
		     }
	 			 catch( Exception ex )
	 			 {
	 				 ex.printStackTrace();
	 			 } 

	 			}
				},
				prop ));


		prop = new OTActions.ActionProperties();
		prop.name = "Show concurrent Threads";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{
	 			public void actionPerformed( ActionEvent e )
	 			{
	 				 // Non-modal, so the application can keep running while the thread list is
	 				 // open.
	 				 JDialog dlg = new JDialog( controller.getGui().frame, "OT Threads", false );
	 				 dlg.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
	 				 Table table = new Table();

	 				 dlg.add( new JScrollPane(table) );

	 				 final JCheckBox chk = new JCheckBox( "Auto-Refresh" );
	 				 final JButton btn = new JButton( new AbstractAction( "Refresh" )
	 				 {
	 					public void actionPerformed( ActionEvent e )
	 					{
	 						// activeCount() is only an estimate. enumerate() returns how many
	 						// threads it actually stored, and the rows are sized by that count, so
	 						// no row holds a null thread.
	 						ObsprepThreadGroup group = ObsprepThreadGroup.getInstance();
	 						Thread[] threads = new Thread[group.activeCount()];
	 						int count = group.enumerate( threads );
	 						Object[][] data = new Object[count][3];
	 						for( int i = 0; i < count; ++i )
	 						{
	 							Thread thread = threads[i];
	 							data[i][0] = thread.getName() + (thread.isDaemon() ? "  [daemon]" : "");
	 							int pri = thread.getPriority();
	 							// Priorities up to 3 read "low", 8 and above "high", the rest
	 							// "normal". For example 5 gives "normal (5)" and 9 gives "high
	 							// (9)".
	 							data[i][1] = (pri <= 3  ?  "low"  :  (pri >= 8  ?  "high"  :  "normal")) + " (" + pri + ")";
	 							data[i][2] = thread.getState();
	 						}
	 						// The button can be clicked from the timer thread, so the table update
	 						// is passed to the event dispatch thread.
	 						SwingUtilities.invokeLater( new Runnable()
	 						{
	 							public void run()
	 							{
	 								((DefaultTableModel)table.getModel()).setDataVector( data, new Object[]{"name", "priority", "state"} );
	 								// Column widths are recalculated after each refresh to fit the
	 								// new contents.
	 								ColumnResizer.adjustColumnPreferredWidths( table );
	 							}
	 						});
	 					}
	 				 });
	 				 chk.addItemListener( new ItemListener()
	 				 {
	 					// One timer per check box listener; it exists only while Auto-Refresh is
	 					// ticked.
	 					Timer timer;

	 					public void itemStateChanged( ItemEvent e )
	 					{
	 						if( ((JCheckBox)e.getSource()).isSelected() )
	 						{
	 							// A daemon timer does not keep the JVM alive. It clicks Refresh at
	 							// once and then every 2000 ms.
	 							timer = new Timer( true );
	 							timer.schedule( new TimerTask()
	 							{
	 								public void run()
	 								{
	 									btn.doClick();
	 								}
	 							}, 0, 2000 );
	 						}
	 						else
	 						{
	 							// A cancelled Timer cannot be rescheduled, so ticking the box
	 							// again builds a new one.
	 							if( timer != null )
	 								timer.cancel();
	 							timer = null;
	 						}
	 						
	 					}
	 				 });
	 				 dlg.addWindowListener( new WindowAdapter()
	 				 {
	 					 public void windowClosing( WindowEvent e )
	 					 {
	 						 // Unticking on close fires the item listener, which cancels the timer
	 						 // so refreshing stops with the dialog.
	 						 chk.setSelected( false );
	 					 }
	 				 });

	 				 JPanel controls = new JPanel();
	 				 controls.add( chk );
	 				 controls.add( btn );
   			 dlg.add( controls, BorderLayout.SOUTH );
	 				 // The first refresh runs before pack().
	 				 btn.doClick();
	 				 dlg.pack();
	 				 dlg.setVisible( true );
	 			}
				},
				prop ));

		prop = new OTActions.ActionProperties();
		prop.name = "Run the Widget Detective";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{
	 				WidgetDetective det;
	 				public void actionPerformed( ActionEvent e )
	 				{
	 					// The detective is built once, on first use, for the main frame and then
	 					// reused by every later click.
	 					if( det == null )
	 						det = new WidgetDetective( controller.heap.getGui().frame );
	 					det.on();
	 				}
				},
				prop ));

		prop = new OTActions.ActionProperties();
		prop.name = "Check Help IDs";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{										
	 				public void actionPerformed( ActionEvent e )
	 				{										
	 					ArrayList<Component> comps = new ArrayList<Component>();
	 					// Collects the GroupPanel components of every editor the GUI knows, then
	 					// prints all their help IDs and then only the invalid ones.
	 					for( Editor ed : controller.getGui().getEditors().getAllEditors() )
	 					{
	 						comps.addAll( findGroupPanels(ed) );
	 					}
	 					printRefManMapIDs( comps );
	 					printBadRefManMapIDs( comps );
	 				}

	 				// Walks up the parents while the class's simple name is "GroupPanel", so
	 				// nested group panels are reported under the name of the first enclosing
	 				// component of another class.
	 				String getParentEditorName( Component c )
	 				{
	 					String name = c.getClass().getSimpleName();
	 					if( name.equals("GroupPanel") )
	 						name = getParentEditorName( c.getParent() );
	 					return name;
	 				}

	 				// Depth-first search of the whole component tree. A GroupPanel is added and
	 				// its children are searched too, so nested group panels are also found.
	 				ArrayList<Component> findGroupPanels( Component c )
	 				{										
	 					ArrayList<Component> groups = new ArrayList<Component>();
	 					if( c instanceof EditorWithGridBagLayout.GroupPanel )
	 						groups.add( c );
	 					if( c instanceof Container )
	 					{										
	 						Component[] comps = ((Container)c).getComponents();
	 						for( Component comp : comps )
	 						{
	 							groups.addAll( findGroupPanels(comp) );
	 						}
	 					}
	 					return groups;
	 				}

	 				void printRefManMapIDs( ArrayList<Component> comps )
	 				{										
							 HelpSet hs = controller.heap.getReferenceManualHS();
							 javax.help.Map map = controller.heap.getReferenceManualHS().getCombinedMap();
							 System.out.println( "Component Reference Manual ID Mappings" );
							 System.out.println( "--------------------------------------" );
							 for( Component c : comps )
							 {										
								 // The help ID attached to the component for context-sensitive
								 // help; it is printed even when the ID is null.
								 String mapID = CSH.getHelpIDString( c );
								 System.out.println( getParentEditorName(c) + " --> " + mapID );
							 }
	 				}
										 
										 
	 				void printBadRefManMapIDs( ArrayList<Component> comps )
	 				{										
							 HelpSet hs = controller.heap.getReferenceManualHS();
							 javax.help.Map map = controller.heap.getReferenceManualHS().getCombinedMap();
							 System.out.println( "\nBad Component Reference Manual ID Mappings" );
							 System.out.println( "------------------------------------------" );
							 for( Component c : comps )
							 {										
								 String mapID = CSH.getHelpIDString( c );
								 // Only components whose ID is not valid in the combined reference
								 // manual map are printed.
								 if( !map.isValidID(mapID, hs) )
									 System.out.println( getParentEditorName(c) + " --> " + mapID );
							 }
	 				}

	 				void printMapIDsOnly()
	 				{
		 				Enumeration mapIDs = controller.heap.getReferenceManualHS().getCombinedMap().getAllIDs();
		 				ArrayList<String> mListIDs = new ArrayList<String>();
		 				
		 				while( mapIDs.hasMoreElements() )
		 					mListIDs.add( mapIDs.nextElement().toString().substring(4).split(",")[0] );
		 				
		 				Collections.sort( mListIDs );
		 				System.out.println( "Complete List Of Reference Manual Mapping IDs" );
		 				System.out.println( "---------------------------------------------" );		 				
		 				for( String mID : mListIDs )
		 				{		 					
		 					System.out.println( mID );
		 				}
	 				}
				},
				prop ));

		prop = new OTActions.ActionProperties();
		prop.name = "Print Help IDs";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{										
	 				public void actionPerformed( ActionEvent e )
	 				{										
		 				// For each map ID it keeps the text after the first four characters up to
		 				// the first comma, then prints the list sorted alphabetically.
		 				Enumeration mapIDs = controller.heap.getReferenceManualHS().getCombinedMap().getAllIDs();
		 				ArrayList<String> mListIDs = new ArrayList<String>();
		 				
		 				while( mapIDs.hasMoreElements() )
		 					mListIDs.add( mapIDs.nextElement().toString().substring(4).split(",")[0] );
		 				
		 				Collections.sort( mListIDs );
		 				System.out.println( "Complete List Of Reference Manual Mapping IDs" );
		 				System.out.println( "---------------------------------------------" );		 				
		 				for( String mID : mListIDs )
		 				{		 					
		 					System.out.println( mID );
		 				}
	 				}
				},
				prop ));
		
		menu.addSeparator();
		prop = new OTActions.ActionProperties();
		prop.name = "Exit without saving preferences";
		menu.add( OTActions.createAction(
				new AbstractAction()
				{
	 			public void actionPerformed( ActionEvent e )
	 			{
	 			 try
	 			 {
						 // After confirmation it calls System.exit(0) directly instead of running
						 // the quit action.
						 if( GUIUtilities.confirm(null, "Exit without saving preferences?") )
		         	System.exit(0);
	 			 }
	 			 catch( Exception ex ) {  ex.printStackTrace();  }
	 			}
				},
				prop ));

		return  menu;
	}


	public JMenu  giveEditMenu( OTActions.ProjectTied ownedActions )
	{
		JMenu  menu = new JMenu("Edit");
		menu.setName ("EditMenu");
		// Alt+E opens the menu.
		menu.setMnemonic(KeyEvent.VK_E);

		menuAdd( menu, ownedActions.cut, "Menu.Cut" );
		menuAdd( menu, ownedActions.copy, "Menu.Copy" );
		menuAdd( menu, ownedActions.paste, "Menu.Paste" );
		menu.addSeparator();
		menuAdd( menu, ownedActions.rename, "Menu.Rename" );

menu.addSeparator();
	menuAdd( menu, ownedActions.addPhaseIScienceGoal, "Menu.AddPh1SG" );
	menuAdd( menu, ownedActions.addSingleFieldScienceGoal, "Menu.AddSFSG" );
	// Submenu grouping the observatory setup goals; it is added to the Edit menu after its items
	// are filled.
	JMenu  mbos = new JMenu( "Add Observatory Setup" );
	menuAdd( mbos, ownedActions.addHolographySetup, "Menu.AddHolSetup" );
	menuAdd( mbos, ownedActions.addOpticalPointingScienceGoal, "Menu.AddOPTSG" );
	menuAdd( mbos, ownedActions.addRadiometricPointing, "Menu.AddRadioPoint" );
	menuAdd( mbos, ownedActions.addBaselineCalibrationGoal, "Menu.AddBaseCalG" );
	menuAdd( mbos, ownedActions.addCalibratorSurveyGoal, "Menu.AddCalSurG" );
	menu.add( mbos );

menu.addSeparator();
  menuAdd( menu, ownedActions.addObsUnitSet, "Menu.AddOUS" );
  menuAdd( menu, ownedActions.addSchedblock, "Menu.AddSB" );
  menuAdd( menu, ownedActions.addObservingGroup, "Menu.AddObsGrp" );
  menuAdd( menu, ownedActions.addTarget, "Menu.AddTrg" );
  menuAdd( menu, ownedActions.addFieldSource, "Menu.AddFS" );
  menuAdd( menu, ownedActions.addBLSpectralSpec, "Menu.AddBLSS" );
  menuAdd( menu, ownedActions.addACASpectralSpec, "Menu.AddACSSS" );
  menuAdd( menu, ownedActions.addSquareLawSpectralSpec, "Menu.AddSqLSS" );

// The parameter-set items follow the spectral spec items with no separator between them.
menuAdd( menu, ownedActions.addScienceParameters, "Menu.AddScPar" );
menuAdd( menu, ownedActions.addPhaseCalParameters, "Menu.AddPhCal" );
menuAdd( menu, ownedActions.addPointingCalParameters, "Menu.AddPoiCal" );
menuAdd( menu, ownedActions.addAmplitudeCalParameters, "Menu.AddAmpCal" );
menuAdd( menu, ownedActions.addPolarizationCalParameters, "Menu.AddPolCal" );
menuAdd( menu, ownedActions.addFocusCalParameters, "Menu.AddFocCal" );
menuAdd( menu, ownedActions.addAtmosphericCalParameters, "Menu.AddAtmCal" );
menuAdd( menu, ownedActions.addDelayCalParameters, "Menu.AddDelayCal" );
menuAdd( menu, ownedActions.addSidebandRatioCalParameters, "Menu.AddSidebandRatioCal" );
menuAdd( menu, ownedActions.addBandpassCalParameters, "Menu.AddBndpsCal" );
menuAdd( menu, ownedActions.addOpticalPointingParameters, "Menu.AddOptPoi" );
menuAdd( menu, ownedActions.addRadiometricPointingParameters, "Menu.AddRadPoi" );
menuAdd( menu, ownedActions.addHolographyParameters, "Menu.AddHolPar" );
  menu.addSeparator();
  menuAdd( menu, ownedActions.attachComponents, "Menu.AttachComps" );

		menu.addSeparator();
		// The last group acts on existing objects: delete and the four state changes suspend,
		// resume, repair and terminate.
		menuAdd( menu, ownedActions.delete, "Menu.Delete" );
		menuAdd( menu, ownedActions.csvSuspend, "Menu.Suspend" );
		menuAdd( menu, ownedActions.csvResume, "Menu.Resume" );
		menuAdd( menu, ownedActions.repair, "Menu.Repair" );
		menuAdd( menu, ownedActions.terminate, "Menu.Terminate" );

		return menu;
	}


	public JMenu  giveToolMenu( OTActions.ProjectTied ownedActions )
	{
		JMenu  menu = new JMenu("Tool");
		menu.setName ("ToolMenu");
		menu.setMnemonic(KeyEvent.VK_T);

		// Mixes project-tied tools with the application-wide exposure time calculator, so both
		// action sets must be available.
		menuAdd( menu, ownedActions.calTool, "Menu.CalTool" );
		menuAdd( menu, ownedActions.loTool, "Menu.LoTool" );
		menuAdd( menu, appActions.expTimeCalc, "Menu.ETC" );
		menu.addSeparator();
		menuAdd( menu, ownedActions.runWizard, "Menu.Ph2Gen" );
		menuAdd( menu, ownedActions.runProjectSummaryDisplay, "Menu.ProjectTimeSummaryDisplay" );
		menuAdd( menu, ownedActions.runPhaseIGeneratorBatch, "Menu.Ph1GenBatch" );
		menuAdd( menu, ownedActions.runPhaseIIGeneratorBatch, "Menu.Ph2GenBatch" );
		menuAdd( menu, ownedActions.exportSB, "Menu.ExportSB" );
		menuAdd( menu, ownedActions.scienceGoalFeedback, "Menu.SGFeedback" );
		menuAdd( menu, ownedActions.generateWholePDF, "Menu.GenWholePDF" );

		menu.addSeparator();
		// Placed below a separator at the end of the menu.
		menuAdd( menu, appActions.disableOusCompProtect, "Menu.DisableProtect" );
		return  menu;
	}


	public JMenu  giveViewMenu( OTActions.ProjectTied ownedActions )
	{
		JMenu  menu = new JMenu("View");
		menu.setName ("ViewMenu");
		menu.setMnemonic(KeyEvent.VK_V);

		// View entries come from the application-wide actions; ownedActions is not read here.
		menuAdd( menu, appActions.viewFeedback, "Menu.ViewFeedback" );
		menuAdd( menu, appActions.viewOverview, "Menu.ViewOverview" );
		menu.addSeparator();
		menuAdd( menu, appActions.importStdLibrary, "Menu.ViewStdLib" );

		return  menu;
	}


	public JMenu  giveFileMenu( OTActions.ProjectTied ownedActions )
	{
		JMenu  menu = new JMenu("File");
		JMenu  group;					// to hold a submenu
		menu.setName ("FileMenu");
		menu.setMnemonic(KeyEvent.VK_F);


		menuAdd( menu, ownedActions.newProposal, "Menu.NewProp" );
		menuAdd( menu, ownedActions.newDDTProposal, "Menu.NewDDTProp" );
		menuAdd( menu, ownedActions.newProject, "Menu.NewProj" );
		menuAdd( menu, ownedActions.newCommissioningProject, "Menu.NewCommProj" );

		menu.addSeparator();

	// group is reused for each submenu; each submenu is added to the menu before the variable is
	// pointed at the next one.
	group = new JMenu( "Open Project" );
		group.setName ("OpenProjectMenu");
	menuAdd( group, ownedActions.open, "Menu.Open" );
	menuAdd( group, ownedActions.openfind, "Menu.OpenFind" );
	menuAdd( group, ownedActions.retrieve, "Menu.Retrieve" );
	menu.add( group );

	menuAdd( menu, ownedActions.save, "Menu.Save" );
	menuAdd( menu, ownedActions.saveAs, "Menu.SaveAs" );

		menu.addSeparator();
	// The same importStdLibrary action also appears in the View menu and on the toolbar, so every
	// one of its menu items is passed to the same OTAction.
	menuAdd( menu, appActions.importStdLibrary, "Menu.ImpStdLib" );

	group = new JMenu( "Use Project as Template" );
		group.setName ("UseTemplateMenu");
	menuAdd( group, appActions.importLibrary, "Menu.ImpLib" );
	menu.add( group );

		menu.addSeparator();
	menuAdd( menu, ownedActions.validate, "Menu.Validate" );
	menuAdd( menu, ownedActions.submit, "Menu.Submit" );
	menuAdd( menu, ownedActions.submitasnew, "Menu.SubmitAsNew" );

		menu.addSeparator();
	 menuAdd( menu, appActions.preferencesDialog, "Menu.ShowPrefs" );

		menu.addSeparator();
	// Quit is the last item, separated from the rest; it is the same action the frame's close
	// button calls.
	menuAdd ( menu, appActions.quit, "Menu.Quit" );

		return  menu;
	}




	/*********************************************************************************/

	/** All interesting items in the tree popup menu; null marks a separator.
	 * 
	 * @param	ownedActions  the project tied actions
	 */

	protected ArrayList<Action> givePhase2TreePopupMenuItemList( OTActions.ProjectTied ownedActions )
	{
		// The Phase 2 popup list; each null marks a separator, the same convention as the toolbar
		// list.
		ArrayList<Action>        actions = new ArrayList<Action>();

		actions.add( ownedActions.cut );
		actions.add( ownedActions.copy );
		actions.add( ownedActions.paste );
		actions.add( null );

// "Add Science Goal" ?
		actions.add( ownedActions.addSingleFieldScienceGoal );
		actions.add( null );

// "Add Own / Tool" ?
		actions.add( ownedActions.addOpticalPointingScienceGoal );
		actions.add( ownedActions.addRadiometricPointing );
		actions.add( ownedActions.addBaselineCalibrationGoal );
		actions.add( ownedActions.addCalibratorSurveyGoal );
		actions.add( ownedActions.addHolographySetup );
		actions.add( ownedActions.runWizard );
		actions.add( ownedActions.rename );

// "Add Plan" ?
		actions.add( ownedActions.addObsUnitSet );
		actions.add( ownedActions.addSchedblock );

		actions.add( null );
		actions.add( ownedActions.addObservingGroup );
		actions.add( ownedActions.addTarget );
		actions.add( ownedActions.addFieldSource );
		actions.add( ownedActions.addBLSpectralSpec );
		actions.add( ownedActions.addACASpectralSpec );
		actions.add( ownedActions.addSquareLawSpectralSpec );
		actions.add( ownedActions.addOpticalCameraSpec );
// "Add Paramter Set" ?
		actions.add( ownedActions.addScienceParameters );
		actions.add( ownedActions.addPhaseCalParameters );
		actions.add( ownedActions.addPointingCalParameters );
		actions.add( ownedActions.addAmplitudeCalParameters );
		actions.add( ownedActions.addPolarizationCalParameters );
		actions.add( ownedActions.addFocusCalParameters );
		actions.add( ownedActions.addAtmosphericCalParameters );
		actions.add( ownedActions.addDelayCalParameters );
		actions.add( ownedActions.addSidebandRatioCalParameters );
		actions.add( ownedActions.addBandpassCalParameters );
		actions.add( ownedActions.addOpticalPointingParameters );
		actions.add( ownedActions.addRadiometricPointingParameters );
		actions.add( ownedActions.addHolographyParameters );
		actions.add( null );

		actions.add( ownedActions.attachComponents );
		actions.add( ownedActions.setRepresentativeTarget );

		actions.add( null );
		actions.add( ownedActions.expandNodes );
		actions.add( ownedActions.collapseNodes );

		actions.add( null );
		actions.add( ownedActions.delete );
		actions.add( ownedActions.csvSuspend );
		actions.add( ownedActions.csvResume );
		actions.add( ownedActions.repair );
		actions.add( ownedActions.terminate );

		return  actions;
	}


	protected ArrayList<Action> givePhase1TreePopupMenuItemList( OTActions.ProjectTied  ownedActions )
{
 // Phase 1 popup list: editing, science goal and reporting actions, node expansion, and delete,
 // with nulls as separators.
 ArrayList<Action>  actions = new ArrayList<Action>();

 actions.add( ownedActions.cut );
 actions.add( ownedActions.copy );
 actions.add( ownedActions.paste );
 actions.add( null );

 actions.add( ownedActions.addPhaseIScienceGoal );
 actions.add(ownedActions.scienceGoalFeedback);
 actions.add(ownedActions.generateWholePDF);
 actions.add(ownedActions.runProjectSummaryDisplay);
 actions.add( ownedActions.rename );

 actions.add( null );
 actions.add( ownedActions.expandNodes );
 actions.add( ownedActions.collapseNodes );

 actions.add( null );
 actions.add( ownedActions.delete );

 return  actions;
}




/**
 * Inner panel with an explanatory label above a text area that collects log messages.
 */
class LoggingPanel extends JPanel
{
/** The label */
 JLabel  label;
/** The text */
 JTextArea  text;

 LoggingPanel()
 {
  setLayout( new BorderLayout() );

	 setOpaque(true);
	 // The background is copied from a temporary JEditorPane so the panel matches the text-editor
	 // colour of the current look and feel.
	 setBackground(new JEditorPane().getBackground());		// ugly trick, but what to do?
	 
  // Only the label states where the full log is kept; this panel shows whatever text is passed to
  // addMessage.
  label = new JLabel( "This window shows application warnings and errors. The full log is in file 'ot.log'" );
  text = new JTextArea();
  add( label, BorderLayout.NORTH );
  add( text, BorderLayout.CENTER );
 }
 /**
  * @param	msg
  */
 public void addMessage( String msg ) { text.append( msg ); validate(); }
}




/**
 * Inner panel showing one problem model as a sortable table with a status line counting errors and
 * warnings. setModel() wires the model, sorter, selection model, listener and renderers together.
 */
class Problems extends JPanel
{
	private ProblemTableModel	model;
	private ProblemTableSelectionModel	selectionModel;
	private Table				table;
	private JLabel				lblStatus;

	Problems()
	{
		setLayout(new BorderLayout());

		setOpaque(true);
		setBackground(new JEditorPane().getBackground()); // ugly trick, but what to do?

		lblStatus = new JLabel(" ");
		add(lblStatus, BorderLayout.NORTH);

		model = new ProblemTableModel();
		// The initial model is empty; setModel() later replaces it along with the listener, sorter
		// and renderers.
		table = new Table( model );
		// Users cannot drag columns, so column order stays as the model defines it.
		table.getTableHeader().setReorderingAllowed(false);
		// Problems is an inner class, so GuiFactory.this reaches the factory that created it.
		add(GuiFactory.this.giveScrollPane(table), BorderLayout.CENTER);
	}

	void addExamples()
	{
		SchedBlock sb = SchedBlock.createSchedBlock();
		final String suggestion = "Reduce the number of target areas in the scheduling block - perhaps creating a new scheduling block for some of them.";
		model.add(DefaultProblem.createWarning("Too many target areas.", suggestion, sb));
		model.add(DefaultProblem.createError("Parameter warp is out of range.", "Decrease parameter to avoid warp core implosion", null));
		model.add(DefaultProblem.createWarning("Too many target areas.", suggestion, sb));
		model.add(DefaultProblem.createError("Parameter <em>warp</em> is out of range.", "Decrease parameter to avoid <font color=red>warp core implosion!</font>", null));
		model.add(DefaultProblem.createWarning("Too many target areas.", suggestion, sb));
		model.add(DefaultProblem.createError("Parameter warp is out of range.", "Decrease parameter to avoid warp core implosion", null));
		model.add(DefaultProblem.createWarning("Too many target areas.", suggestion, sb));
		model.add(DefaultProblem.createError("Parameter warp is out of range.", "Decrease parameter to avoid warp core implosion", null));
	}

	void setModel(ProblemTableModel model)
	{
		// The listener leaves the old model first; otherwise changes to that model would keep
		// overwriting this panel's status line.
		if (this.model != null)
			this.model.removeProblemListListener(titleMaker);

		this.model = model;
		table.setModel(this.model);
		// A row sorter is tied to one model, so a new sorter is created for each model.
		table.setRowSorter(new TableRowSorter<ProblemTableModel>(this.model));

		// The selection model is also rebuilt for the new model; nextIndexInCycle() and
		// setSelectedIndex() go through it.
		selectionModel = new ProblemTableSelectionModel(this.model);
		table.setSelectionModel(selectionModel);


		/* Listen to the new model; the status text is reset until the next change.
		 */
		this.model.addProblemListListener(titleMaker);
		// The status line stays blank until the new model reports an addition or removal.
		setStatusText(" ");

		// Renderers and widths are set after setModel, because a JTable that builds its columns
		// from the model recreates them on setModel and loses per-column settings. getColumn
		// throws IllegalArgumentException if the model has no column with that header.
		table.setDefaultRenderer(String.class, htmlRenderer);
		// The column headed by a single space holds the severity and is drawn as an icon at most
		// 25 pixels wide.
		table.getColumn(" ").setCellRenderer(severityRenderer);
		table.getColumn(" ").setMaxWidth(25);
		table.getColumn("Description").setPreferredWidth(90);
		table.getColumn("Suggestion").setPreferredWidth(190);
	}

	/**
	 * Listener that rebuilds the error and warning counts on each addition or removal by scanning
	 * the whole current model.
	 */
	private ProblemListListener	titleMaker	= new ProblemListListener() {
												public void problemListChanged(ProblemListEvent pEvent)
												{
													// problems added or removed
													if (pEvent.getType() == ProblemListEvent.ADDED ||
														pEvent.getType() == ProblemListEvent.REMOVED) {
														final StringBuilder status = new StringBuilder();

														int errors = 0;
														int warnings = 0;
														// Problems that are neither errors nor warnings,
														// such as info or success entries, are not counted.
														for (int i = 0; i < model.getSize(); ++i) {
															final Problem pr = model.getProblemAt(i);
															if (pr.isError())
																++errors;
															else if (pr.isWarning()) ++warnings;
														}

														// Plural handling: 1 error and 3 warnings give "1
														// error, 3 warnings"; 0 errors give "0 errors".
														status.append(errors).append(" error");
														if (errors != 1) status.append('s');
														status.append(", ").append(warnings).append(" warning");
														if (warnings != 1) status.append('s');

														setStatusText(status.toString());
													}
												}
											};


	public void setStatusText(String text)
	{
		lblStatus.setText(text);
	}




	public Problem get( int row )
	{
		// Rows are counted in view order while sorted, so the view index is converted to a model
		// index before the problem is read.
		int index = table.convertRowIndexToModel( row );
		return model.getProblemAt( index );
	}

	public void addTableActionListener( ActionListener l )
	{
		table.addActionListener( l );
	}

	public void removeTableActionListener( ActionListener l )
	{
		table.removeActionListener( l );
	}

	/** @see ProblemTableSelectionModel.nextIndexInCycle()
	 */
	public int nextIndexInCycle( boolean forward )
	{
		// Returns whatever index the selection model computes for the next or previous problem.
		return selectionModel.nextIndexInCycle( forward );
	}

	public void setSelectedIndex( int index )
	{
		// Selects exactly one row.
		selectionModel.setSelectionInterval( index, index );
	}

	public void doAction( int index )
	{
		table.doAction( index );
	}

	/** Set viewport to show the problem row.
	 */

	public void scrollTo( int row )
	{
		// includeSpacing true makes the rectangle cover the cell with its grid gaps, and scrolling
		// it into view brings the whole row into sight.
		Rectangle rec = table.getCellRect( row, 0, true );
		table.scrollRectToVisible( rec );

	}

	TableCellRenderer	plainRenderer	= new DefaultTableCellRenderer() {
											@Override
											public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
											{
												JComponent c = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
												c.setToolTipText(String.valueOf(value));
												return c;
											}
										};
	/**
	 * Wrapping each value in html tags makes the label render markup in problem texts, such as the
	 * em and font tags. The buffer is reused for every cell, which works because Swing calls
	 * renderers one at a time on the event thread.
	 */
	TableCellRenderer	htmlRenderer	= new DefaultTableCellRenderer() {
											private StringBuilder	buffy	= new StringBuilder(2048);

											@Override
											public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
											{
												buffy.setLength(0);
												buffy.append("<html>");
												buffy.append(String.valueOf(value));
												buffy.append("</html>");
												String text = buffy.toString();

												JComponent c = (JComponent)super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
												// The tooltip gets the same html string as the cell.
												c.setToolTipText(text);

												return c;
											}
										};
	/**
	 * Renders the severity column as an icon. The captions are taken from sample problems, so the
	 * comparison matches whatever text getSeverity() produces.
	 */
	TableCellRenderer	severityRenderer	= new DefaultTableCellRenderer() {
												/* Obtain the severity captions from sample problems.
												 */
												final String	errorCaption	= DefaultProblem.createError(null, null, null).getSeverity();
												final String	warningCaption	= DefaultProblem.createWarning(null, null, null).getSeverity();
												final String	successCaption	= DefaultProblem.createSuccess(null, null, null).getSeverity();
												final String	infoCaption		= DefaultProblem.createInfo(null, null, null).getSeverity();

												@Override
												public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
												{
													Icon ico = null;
													String txt = String.valueOf(value);
													// A severity that matches none of the four captions
													// gets no icon.
													if( txt.equals( errorCaption ) )
														ico = Icons.error;
													else if( txt.equals( warningCaption ) )
														ico = Icons.warning;
													else if( txt.equals( infoCaption ) )
														ico = Icons.info;
													else if( txt.equals( successCaption ) )
														ico = Icons.okay;

													// The superclass call sets colours and selection
													// with empty text, so the cell shows only the icon
													// while the tooltip names the severity.
													super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
													setIcon(ico);
													setToolTipText(txt);

													return this;
												}
											};

}




/**
 * Listens to one problem list and, each time a validation result is compiled, sends a dated
 * summary and an HTML detail table to the GUI's information area.
 */
class ProblemPrinter implements ProblemListListener
{
	private ProblemListModel	model;
	private ObservingToolGui			gui;

	ProblemPrinter( ObservingToolGui gui )
	{
		this.gui = gui;
	}

	void setModel( ProblemListModel model )
	{
		// Detaches from the previous list so only the current model triggers reports; setModel
		// must get a non-null model, because the listener is added to it.
		if( this.model != null )
			this.model.removeProblemListListener( this );
		this.model = model;
		this.model.addProblemListListener( this );
	}

	public void problemListChanged( ProblemListEvent pEvent )
	{
		// problem list compiled
		if( pEvent.getType() == ProblemListEvent.COMPILED )
		{
			// Other event types, such as single additions or removals, produce no report.
			StringBuffer	buffSummary = new StringBuffer();
			StringBuffer	buffDetails = new StringBuffer();

			compileResults( buffSummary, buffDetails );

			String summary = buffSummary.toString();
			String details = buffDetails.toString();

			// The summary becomes the message title and the details the text shown when it is
			// expanded.
			gui.addInformationMessage(summary, details);
		}
	}

	private void compileResults( StringBuffer buffSummary, StringBuffer buffDetails )
	{
	 Problem  prob;
		int numWarnings = 0;
		int numErr      = 0;

		// Each problem adds three table rows: severity and resource, then the description and then
		// the suggestion, each indented by six non-breaking spaces.
		buffDetails.append("<table>");
		for (int i = 0; i < model.getSize(); ++i)
		{
			prob = model.getProblemAt(i);

			if( prob.isError()   )  numErr++;
			else if( prob.isWarning() ) numWarnings++;

			buffDetails.append("<tr><td rowspan=1 valign=top>");
			buffDetails.append(prob.getSeverity()).append(" in ");
			String resourceName = prob.getResource().toString();
			// Business objects are shown by name; other resources by their toString().
			if( prob.getResource() instanceof BusinessObject )
				resourceName = ((BusinessObject)prob.getResource()).getNameOrDefault();
			buffDetails.append(resourceName).append("</td></tr>");
			buffDetails.append("<tr><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(prob.getDescription()).append("</td></tr>");
			buffDetails.append("<tr><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(prob.getSuggestion()).append("</td></tr>");
		}
		buffDetails.append("</table>");


		// Create the summary message
		buffSummary.append(Convert.convertToDateTime(new Date()));
		// The summary starts with the current time formatted by Convert.
		buffSummary.append("&nbsp; Project ");

		// Any error means FAILED; warnings alone still give PASSED.
		if (numErr > 0)
			buffSummary.append("FAILED");
		else
			buffSummary.append("PASSED");

		buffSummary.append(" validation with ");
		// Example: 2 errors and 1 warning read "FAILED validation with 2 errors and 1 warning".
		buffSummary.append(numErr).append(" error");

		if( numErr != 1 )
			buffSummary.append( 's' );

		buffSummary.append(" and ");

		buffSummary.append(numWarnings).append(" warning");

		if( numWarnings != 1 )
			buffSummary.append( 's' );
	}
}




/**
 * Inner panel that stacks message panes vertically at the top.
 */
class Information extends JPanel
{
	Box box;

	Information()
	{
		setLayout(new BorderLayout());

		setOpaque(true);
		setBackground(new JEditorPane().getBackground()); // ugly trick, but what to do?

		box = new Box(BoxLayout.Y_AXIS);
		// In the NORTH position the box keeps its preferred height, so messages stay at the top
		// and are not stretched.
		add(box, BorderLayout.NORTH);
	}

	/**
	 * @param	title
	 * @param	description
	 */
	public void addMessage(String title, String description)
	{
		// Each message gets its own collapsible pane, appended below the earlier ones.
		JEditorPane pane = new FoldTextPane(title, description);
		box.add(pane);

		// validate() lays the panel out again so the new pane appears.
		validate();
	}
}




/**
 * Read-only HTML pane that shows a title with a link and switches between a short and a long view
 * when the link is clicked.
 */
class FoldTextPane extends JEditorPane implements HyperlinkListener
{
	protected String	collapseHandle;
	protected String	expandHandle;
	protected String	messageDescription;
	protected String	messageTitle;

	/**
	 * @param	title
	 * @param	description
	 */
	public FoldTextPane(String title, String description)
	{
		messageTitle = title;
		messageDescription = description;
		// The two handles are links whose targets are recognised in hyperlinkUpdate.
		expandHandle = "<a href='file://expand'><em>(click for details)</em></a>";
		collapseHandle = "<a href='file://collapse'><em>(hide details)</em></a>";

		setEditable(false);
		// The content type must be HTML before showShortDescription calls setText, or the markup
		// would be shown as plain text.
		setContentType("text/html");
		addHyperlinkListener(this);
		showShortDescription();
	}

	/**
	 * @param	e
	 */
	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		// Only clicks count; mouse entering or leaving a link is ignored.
		if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
			return;

		String fragment = e.getURL().toString().substring(7);

		if ("expand".equals(fragment)) showLongDescription();
		if ("collapse".equals(fragment)) showShortDescription();
	}

	public void showLongDescription()
	{
		// The long view keeps the title and puts the collapse link in place of the expand link,
		// with the description on the next line.
		setText(messageTitle + "&nbsp;&nbsp;" + collapseHandle + "<br>" + messageDescription);
	}

	public void showShortDescription()
	{
		setText(messageTitle + "&nbsp;&nbsp;" + expandHandle);
	}
}




class SpatialVisualEditor extends JPanel
{
	SpatialVisualEditor()
	{
		setLayout(new BorderLayout());
		// The panel shows only the icon registered under "SpatialVisualEditor".
		add(new JLabel(Icons.getIcon("SpatialVisualEditor")));
	}
}




/** A panel to hold combined editors (obsproject, obsproposal
 * ,... any BO => class name
 */

class CombinedEditorsPanel extends JPanel implements Scrollable
{

	/** Creates a new instance of CombinedEditorsPanel
	 */
	public CombinedEditorsPanel()
	{
		// Default JPanel layout; giveCombinedEditorsPanel replaces it with a horizontal BoxLayout.
		super();
	}

	/**
	 * @param	layout
	 */
	public CombinedEditorsPanel(LayoutManager layout)
	{
		super(layout);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.Scrollable#getScrollableBlockIncrement(java.awt.Rectangle, int, int)
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		// Scrolling by page moves 100 pixels whatever the visible area or direction.
		return 100;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.Scrollable#getScrollableUnitIncrement(java.awt.Rectangle, int, int)
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		// Arrow-key and wheel steps move 15 pixels.
		return 15;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.Scrollable#getPreferredScrollableViewportSize()
	 */
	public Dimension getPreferredScrollableViewportSize()
	{
		// The viewport asks for the panel's full preferred size.
		return getPreferredSize();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.Scrollable#getScrollableTracksViewportHeight()
	 */
	public boolean getScrollableTracksViewportHeight()
	{
		// Returning false for both directions keeps the panel at its preferred size, so the scroll
		// pane shows scrollbars when the editors exceed the viewport.
		return false;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.Scrollable#getScrollableTracksViewportWidth()
	 */
	public boolean getScrollableTracksViewportWidth()
	{
		return false;
	}
	
}

}
