/*
 * Keeps the display colours in a sorted map keyed by fixed name strings, with one shared static
 * instance that holds the defaults. The static block fills that default instance when the class
 * loads. Each public instance then starts as a copy of every default entry, so later setter calls
 * change only that instance's own map. Each typed getter looks up its key and, when the entry is
 * null, returns the colour from the default instance. colourGroups builds a fresh two-section
 * listing of the key names, for screens that show the colours by section.
 */
package alma.obsprep.ot.gui.resources;

import alma.obsprep.util.OrderedMap;
import alma.obsprep.util.OrderedSet;

import java.awt.Color;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Colors is a class that abstracts the set of colours used to display and represent spectral settings, 
 * gui components, etc.
 *
 */
public class Colors implements ColorPalette{
 
	/**
	 * These strings are the actual keys in the colour map and the names listed by colourGroups, so
	 * changing a value moves where that colour is stored for setColor and getColor callers using
	 * the same constant.
	 */
	public static final String FOREGROUND = "Foreground" ;
	public static final String CLIPBOARD = "Clipboard" ;
	public static final String ERROR = "Error" ;
	public static final String WARNING = "Warning" ;
	public static final String PHASE1 = "Phase1" ;
	public static final String PHASE2 = "Phase2" ;
	public static final String DDT = "DDT" ;
	public static final String COMMISSION = "Commission" ;
	public static final String REST_FREQUENCY = "Rest Frequency" ;
	public static final String CENTRE_FREQUENCY = "Centre Frequency" ;
	public static final String CATALOG_LINES = "Catalog Lines" ;
	public static final String SIDEBANDS = "Sidebands" ;
	public static final String SIDEBANDS_UNCONFIG = "Sidebands(Unconfigured)" ;
	public static final String ZOOMBOX = "Zoom Box" ;
	public static final String BASEBAND = "Baseband" ;
	public static final String SPECTRAL_WINDOW = "Spectral Window" ;
	public static final String AVERAGING_REGION = "Averaging Region" ;
	public static final String SUPPRESSED = "Suppressed Windows" ;
	public static final String TRANSMISSION = "Transmission Spectrum" ;
	public static final String FOV = "FOV" ;
	public static final String FOVMAINFLUX = "FOV 1/3 HPBW" ;
	
    /**
     * Returns the version of the input color with its alpha component
     * set to the input alpha.
     */
    public static Color transparentColor( Color color, int alpha ) {
        // The original alpha is discarded; java.awt.Color rejects an alpha outside 0..255 with an
        // IllegalArgumentException, so the caller must keep it in that range.
        return new Color( color.getRed(), color.getGreen(), color.getBlue(), alpha );
    }
    
    /**
     * Returns the version of the input color with its alpha component set to 127.
     */
    public static Color transparentColor( Color color ) {
        // 127 out of 255 is about half opacity, so an opaque Color.RED comes back as red at
        // roughly 50% alpha.
        return transparentColor( color, 127 );
    }
    	
	/**
	 *   Default Colors
	 */
	public static Color getDefaultClipboard() { return defaultColors.getClipboardColor() ; }
	/**
	 * Each getDefault method reads the shared default instance filled in the static block below;
	 * class initialization finishes that block before any outside caller can reach these methods.
	 */
	public static Color getDefaultError() { return defaultColors.getErrorColor() ; }
	public static Color getDefaultWarning() { return defaultColors.getWarningColor() ; }
	public static Color getDefaultPhase1() { return defaultColors.getPhase1Color() ; }
	public static Color getDefaultDDT() { return defaultColors.getDDTColor() ; }
	public static Color getDefaultFOV() { return defaultColors.getFOVColor() ; }
	public static Color getDefaultFOVMainFlux() { return defaultColors.getFOVMainFluxColor(); }
	public static Color getDefaultPhase2() { return defaultColors.getPhase2Color() ; }
	public static Color getDefaultCommission() { return defaultColors.getCommissionColor() ; }
	public static Color getDefaultRestFrequency() { return defaultColors.getRestFrequencyColor() ; }
	public static Color getDefaultCentreFrequency() { return defaultColors.getCentreFrequencyColor() ; }
	public static Color getDefaultCatalogLines() { return defaultColors.getCatalogLinesColor() ; }
	public static Color getDefaultSidebands() { return defaultColors.getSidebandsColor() ; }
	public static Color getDefaultUnconfiguredSidebands() { return defaultColors.getUnconfiguredSidebandsColor() ; }
	public static Color getDefaultZoomBox() { return defaultColors.getZoomBoxColor() ; }
	public static Color getDefaultForeground() { return defaultColors.getForegroundColor() ; }
	public static Color getDefaultBaseband() { return defaultColors.getBasebandColor() ; }
	public static Color getDefaultSpectralWindow() { return defaultColors.getSpectralWindowColor() ; }
	public static Color getDefaultAveragingRegion() { return defaultColors.getAveragingRegionColor() ; }
	public static Color getDefaultSuppressed() { return defaultColors.getSuppressedColor() ; }
	public static Color getDefaultTransmission() { return defaultColors.getTransmissionColor() ; }
	
	/** Set of class variables for defaults. */
	private static Colors defaultColors;
	
	static {
		/* Initialize defaults. */
		defaultColors = new Colors( false );
		// The instance above is built with false because defaultColors is still null while it is
		// being created, so copying defaults at that point would dereference null.
		defaultColors.setForegroundColor( Color.BLACK );
		defaultColors.setClipboardColor( Color.MAGENTA );
		defaultColors.setErrorColor( Color.RED );
		defaultColors.setWarningColor( Color.ORANGE );
		defaultColors.setPhase1Color( new Color(138, 226, 52) );
		defaultColors.setDDTColor(new Color(249,112,108));
		defaultColors.setPhase2Color( new Color(150, 185, 225) );
		defaultColors.setCommissionColor( new Color(173, 127, 168) );
		defaultColors.setFOVColor( Color.GREEN );
		defaultColors.setFOVMainFluxColor( Color.RED );
		defaultColors.setRestFrequencyColor( new Color(102,153,255) );
		defaultColors.setCentreFrequencyColor( Color.RED );
		defaultColors.setCatalogLinesColor( Color.GREEN );
		defaultColors.setSidebandsColor( Color.ORANGE );
		defaultColors.setUnconfiguredSidebandsColor( new Color(200, 200, 175) );
		// The fourth argument is alpha 95 of 255, about 37% opaque, so the zoom box is drawn
		// see-through over the spectrum.
		defaultColors.setZoomBoxColor( new Color(0,64,128,95) );
		// darker() is evaluated once here, so the stored default is a fixed colour, not recomputed
		// per call.
		defaultColors.setBasebandColor( Color.GREEN.darker() );
		defaultColors.setSpectralWindowColor( Color.BLUE.darker() );
		defaultColors.setAveragingRegionColor( Color.LIGHT_GRAY );
		defaultColors.setSuppressedColor( Color.GRAY );
		defaultColors.setTransmissionColor( Color.GRAY );
	}

	/**
	   Returns the colour names (property keys), grouped by the section they belong to.
	 */
	public static Map<String, OrderedSet<String>> colourGroups () {
		// A new map and new sets are built on each call, so a caller may change the result without
		// touching other callers; keys such as COMMISSION and ZOOMBOX still hold colours but are
		// put in neither section.
		Map<String, OrderedSet<String>> groups = new OrderedMap<String, OrderedSet<String>>();
		OrderedSet<String> decs = new OrderedSet<String>();
		decs.add(FOREGROUND);
		decs.add(CLIPBOARD);
		decs.add(ERROR);
		decs.add(WARNING);
		decs.add(PHASE1);
		decs.add(PHASE2);
		decs.add(DDT);
		decs.add(FOV);
		decs.add(FOVMAINFLUX);
		groups.put( "General", decs );
		decs = new OrderedSet<String>();
		decs.add(BASEBAND);
		decs.add(SPECTRAL_WINDOW);
		decs.add(AVERAGING_REGION);
		decs.add(SUPPRESSED);
		decs.add(REST_FREQUENCY);
		decs.add(CENTRE_FREQUENCY);
		decs.add(CATALOG_LINES);
		decs.add(SIDEBANDS);
		decs.add(SIDEBANDS_UNCONFIG);
		decs.add(TRANSMISSION);

		// The section titles "General" and "Spectral Display" are the map keys callers use to find
		// each set of names.
		groups.put( "Spectral Display", decs );
		return groups;
	}

	/** Map of name keys for the colors. */
	private SortedMap<String,Color> colors;

	/**
	 * Initialize the colors.
	 * @param copyDefaults whether to copy the default colors into this instance
	 */
	private Colors( boolean copyDefaults ) {
		// A TreeMap keeps keys in ascending String order, so colorSet yields names alphabetically,
		// for example "Averaging Region" before "Baseband" whatever order they were set in.
		colors = new TreeMap<String,Color>();
		if ( copyDefaults ) {
			// Entries are copied one by one into this instance's own map; the Color objects are
			// shared, which is harmless since java.awt.Color offers no way to change a colour
			// after creation.
			Iterator colorIterator = defaultColors.colorSet();
			for ( ; colorIterator.hasNext(); ) {
				String key = ( String )colorIterator.next();
				setColor(key,defaultColors.getColor(key));
			}
		}
	}
	/** Constructor: initializes the colors with a copy of the default colors.
	 */
	public Colors( ) {
		// Every instance made through this public constructor starts with all entries that the
		// static block put into the defaults.
		this( true );
	}
	/** Returns an iterator for the color names. */
	public Iterator<String> colorSet() { return colors.keySet().iterator(); }
	/** Set a color 
	 * @return the previous color for the given key */
	public Color setColor( String key, Color color ) { return colors.put(key,color); }
	/** Retrieves a color */
	public Color getColor( String key ) { return colors.get(key); }
    
	
   /*
    *  Methods to get and set Colors. 
    */
	// Foreground Color
	public void setForegroundColor( Color color ) { colors.put(FOREGROUND,color); }
	@Override
	public Color getForegroundColor( ) {
		// If FOREGROUND was never set or was set to null, the default is returned instead; for
		// example, setForegroundColor(null) followed by this call yields Color.BLACK.
		Color color = getColor(FOREGROUND);
		if ( color == null ) color = getDefaultForeground();
		return color;
	}
	// Clipboard Color
	public void setClipboardColor( Color color ) { colors.put(CLIPBOARD,color); }
	@Override
	public Color getClipboardColor( ) {
		// The same lookup-then-fallback pattern applies to every typed getter in this class.
		Color color = getColor(CLIPBOARD);
		if ( color == null ) color = getDefaultClipboard();
		return color;
	}
	// Error Color
	public void setErrorColor( Color color ) { colors.put(ERROR,color); }
	@Override
	public Color getErrorColor( ) {
		Color color = getColor(ERROR);
		if ( color == null ) color = getDefaultError();
		return color;
	}
	// Warning Color
	public void setWarningColor( Color color ) { colors.put(WARNING,color); }
	@Override
	public Color getWarningColor( ) {
		Color color = getColor(WARNING);
		if ( color == null ) color = getDefaultWarning();
		return color;
	}
	// Phase 1 Color
	public void setPhase1Color( Color color ) { colors.put(PHASE1,color); }
	/**
	 * Storing null here does not remove a colour from view: getDDTColor then falls back to the
	 * default.
	 */
	public void setDDTColor( Color color ) { colors.put(DDT,color); }
	public Color getDDTColor( ) {
		Color color = getColor(DDT);
		if ( color == null ) color = getDefaultDDT();
		return color;
	}
	public void setFOVColor( Color color ) { colors.put(FOV,color); }
	/**
	 * Returns this instance's FOV entry, or the default green when the entry is null.
	 */
	public Color getFOVColor( ) {
		Color color = getColor(FOV);
		if ( color == null ) color = getDefaultFOV();
		return color;
	}
	
    /**
     * Stored under the FOVMAINFLUX key, which is distinct from FOV, so the two can be coloured
     * independently.
     */
    public void setFOVMainFluxColor( Color color) { colors.put(FOVMAINFLUX, color); }
    public Color getFOVMainFluxColor( ) {
        Color color = getColor(FOVMAINFLUX);
        if ( color == null ) color = getDefaultFOVMainFlux();
        return color;
    }
	
	@Override
	public Color getPhase1Color( ) {
		Color color = getColor(PHASE1);
		if ( color == null ) color = getDefaultPhase1();
		return color;
	}
	// Phase 2 Color
	public void setPhase2Color( Color color ) { colors.put(PHASE2,color); }
	@Override
	public Color getPhase2Color( ) {
		Color color = getColor(PHASE2);
		if ( color == null ) color = getDefaultPhase2();
		return color;
	}
	// Commission Color
	public void setCommissionColor( Color color ) { colors.put(COMMISSION,color); }
	/**
	 * COMMISSION has a default from the static block but appears in no colourGroups section, so it
	 * is reached only through this getter or getColor.
	 */
	public Color getCommissionColor( ) {
		Color color = getColor(COMMISSION);
		if ( color == null ) color = getDefaultCommission();
		return color;
	}
	// Rest Frequency Color
	public void setRestFrequencyColor( Color color ) { colors.put(REST_FREQUENCY,color); }
	@Override
	public Color getRestFrequencyColor( ) {
		Color color = getColor(REST_FREQUENCY);
		if ( color == null ) color = getDefaultRestFrequency();
		return color;
	}
	// Centre Frequency Color
	public void setCentreFrequencyColor( Color color ) { colors.put(CENTRE_FREQUENCY,color); }
	@Override
	public Color getCentreFrequencyColor( ) {
		Color color = getColor(CENTRE_FREQUENCY);
		if ( color == null ) color = getDefaultCentreFrequency();
		return color;
	}
	// Catalog Lines Color
	public void setCatalogLinesColor( Color color ) { colors.put(CATALOG_LINES,color); }
	@Override
	public Color getCatalogLinesColor( ) {
		Color color = getColor(CATALOG_LINES);
		if ( color == null ) color = getDefaultCatalogLines();
		return color;
	}
	// Sidebands Color
	public void setSidebandsColor( Color color ) { colors.put(SIDEBANDS,color); }
	@Override
	public Color getSidebandsColor( ) {
		Color color = getColor(SIDEBANDS);
		if ( color == null ) color = getDefaultSidebands();
		return color;
	}
	// Unconfigured Sidebands Color
	public void setUnconfiguredSidebandsColor( Color color ) { colors.put(SIDEBANDS_UNCONFIG,color); }
	@Override
	public Color getUnconfiguredSidebandsColor( ) {
		Color color = getColor(SIDEBANDS_UNCONFIG);
		if ( color == null ) color = getDefaultUnconfiguredSidebands();
		return color;
	}
	// ZoomBox Color
	public void setZoomBoxColor( Color color ) { colors.put(ZOOMBOX,color); }
	@Override
	public Color getZoomBoxColor( ) {
		// The default returned here carries its own alpha of 95, so callers drawing the box get
		// transparency without calling transparentColor.
		Color color = getColor(ZOOMBOX);
		if ( color == null ) color = getDefaultZoomBox();
		return color;
	}
	// Baseband Color
	public void setBasebandColor( Color color ) { colors.put(BASEBAND,color); }
	@Override
	public Color getBasebandColor( ) {
		Color color = getColor(BASEBAND);
		if ( color == null ) color = getDefaultBaseband();
		return color;
	}
	// Spectral Window Color
	public void setSpectralWindowColor( Color color ) { colors.put(SPECTRAL_WINDOW,color); }
	@Override
	public Color getSpectralWindowColor( ) {
		Color color = getColor(SPECTRAL_WINDOW);
		if ( color == null ) color = getDefaultSpectralWindow();
		return color;
	}
	// Averaging Region Color
	public void setAveragingRegionColor( Color color ) { colors.put(AVERAGING_REGION,color); }
	@Override
	public Color getAveragingRegionColor( ) {
		Color color = getColor(AVERAGING_REGION);
		if ( color == null ) color = getDefaultAveragingRegion();
		return color;
	}
	// Suppressed Color
	public void setSuppressedColor( Color color ) { colors.put(SUPPRESSED,color); }
	@Override
	public Color getSuppressedColor( ) {
		Color color = getColor(SUPPRESSED);
		if ( color == null ) color = getDefaultSuppressed();
		return color;
	}
	// Transmission Spectrum Color
	public void setTransmissionColor( Color color ) { colors.put(TRANSMISSION,color); }
	@Override
	public Color getTransmissionColor( ) {
		// The transmission and suppressed defaults are both Color.GRAY, so they look the same
		// until one is overridden.
		Color color = getColor(TRANSMISSION);
		if ( color == null ) color = getDefaultTransmission();
		return color;
	}
}
