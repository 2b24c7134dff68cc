package alma.observatorycharacteristics.policies;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.util.MiscUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Singleton which provides policy values read from a properties file
 * selected by the "Telescope" system property.
 */
public class AlmaPolicies {
	
	/**
	 * Relative folder handed to MiscUtils.findResource. The file name inside it is the Telescope
	 * value followed by "Policies.properties".
	 */
	public static final File ALMA_POLICIES_PROPERTIES_FOLDER = 
			new File("alma/observatorycharacteristics/policies");
	private static final String ALMA_POLICIES_PROPERTIES_NAME = "Policies.properties";
	/**
	 * Built lazily by getInstance and cleared by refreshPolicies. It stays null if construction
	 * throws.
	 */
	private static AlmaPolicies ap=null;

	private int NOMINAL_SB_LENGTH;
	private int TP_NOMINAL_SB_LENGTH;
	private String CYCLE_NUMBER;
	private String DDT_CYCLE_NUMBER; 
	private double MIN_TIME_ON_SRC_SECS;
	private int MAX_ABSTRACT_WORDS;
	private int MAX_SCIENCE_CASE_PAGES;
	private int MAX_ABSTRACT_CHARACTERS;
	private int MAX_TEXTAREA_CHARACTERS;
	private int MAX_JUSTIFICATION_TEXT_CHARACTERS;
	private int MIN_JUSTIFICATION_TEXT_CHARACTERS;
	private int MAX_TUNINGS_PER_GOAL;
	private int MAX_NO_POINTINGS;
	private int WARNING_NO_POINTINGS;
	private int MAX_SCIENCE_GOALS;
	private int MAX_SOURCES_PER_GOAL;
	private double MAX_CONE_DIAMETER_DEG;
	private double MAX_12M_DATARATE_MBPS;
	private double WARNING_DATARATE_MBPS;
	private double MIN_TIME_ON_SOURCE_PER_SB_SECS;
	private double MAX_TIME_HOURS;
	private double MIN_TIME_FOR_POLARISATION_SB_MINS;
	private int MIN_ADVISED_TIME_MARGIN_DAYS;
	private double NOMINAL_TOTAL_TO_SCIENCE_RATIO;
	private double NOMINAL_TOTAL_TO_SCIENCE_RATIO_MULTIPLE_TUNINGS;
	private double NOMINAL_TOTAL_TO_SCIENCE_RATIO_POLARISATION;
	private double NOMINAL_TOTAL_TO_SCIENCE_ACA_7M_RATIO;
	private double ACA_MULTIPLICATION_FACTOR;
	private double TP_MULTIPLICATION_FACTOR;
	private String [] SCIENCE_CATEGORIES;
	private String [] SCIENCE_CODES;
	private String [] PROPOSAL_TYPES;
	private String [] PROPOSAL_CODES;
	private String [] OBSERVATORY_TYPES;
	private String [] OBSERVATORY_CODES;
	private Map <String, String []> SCIENCE_KEYWORD_GROUPS = new HashMap<String, String[]>();
	private Map <String, String> SCIENCE_KEYWORD_CODES = new HashMap<String, String>();

	/**
	 * Defaults hold only until the constructor assigns these fields from the file.
	 */
	private boolean TJ_REQUIRED = true;
	private boolean SOURCE_PARMS_REQUIRED = true;

	/**
	 * Get one and only instance of this class.
	 * Do not invoke externally, use getInstance() instead.
	 * 
	 * @throws InvalidObsProgramParametersException
	 */
	private AlmaPolicies() throws InvalidObsProgramParametersException {

		// An unreadable file gives an empty Properties object, so the first required-key check
		// below throws.
		Properties almaPolicies = getAlmaPolicies();

		// Required keys throw the checked exception when missing. A non-numeric value throws
		// NumberFormatException instead, and getInstance does not catch that.
		String temp = almaPolicies.getProperty("NOMINAL_SB_LENGTH");
		if (temp==null) throw new InvalidObsProgramParametersException("Property NOMINAL_SB_LENGTH undefined");
		NOMINAL_SB_LENGTH = Integer.parseInt(temp);
		temp = almaPolicies.getProperty("TP_NOMINAL_SB_LENGTH");
		if (temp==null) throw new InvalidObsProgramParametersException("Property TP_NOMINAL_SB_LENGTH undefined");
		TP_NOMINAL_SB_LENGTH = Integer.parseInt(temp);
		// Optional, and "NOCYCLE" when absent, unlike DDT_CYCLE_NUMBER, which is required.
		CYCLE_NUMBER = almaPolicies.getProperty("CYCLE_NUMBER", "NOCYCLE");
		temp = almaPolicies.getProperty("DDT_CYCLE_NUMBER");
		if (temp==null) throw new InvalidObsProgramParametersException("Property DDT_CYCLE_NUMBER undefined");
		DDT_CYCLE_NUMBER = temp;			
		// The optional numeric policies below take the given text default when the key is absent.
		MIN_TIME_ON_SOURCE_PER_SB_SECS = Double.parseDouble(almaPolicies.getProperty("MIN_TIME_ON_SOURCE_PER_SB_SECS","120.0"));
		NOMINAL_TOTAL_TO_SCIENCE_RATIO = Double.parseDouble(almaPolicies.getProperty("NOMINAL_TOTAL_TO_SCIENCE_RATIO", "2.4"));
		ACA_MULTIPLICATION_FACTOR = Double.parseDouble(almaPolicies.getProperty("ACA_MULTIPLICATION_FACTOR", "2.0"));
		TP_MULTIPLICATION_FACTOR = Double.parseDouble(almaPolicies.getProperty("TP_MULTIPLICATION_FACTOR", "4.0"));
		NOMINAL_TOTAL_TO_SCIENCE_RATIO_MULTIPLE_TUNINGS = Double.parseDouble(almaPolicies.getProperty("NOMINAL_TOTAL_TO_SCIENCE_RATIO_MULTIPLE_TUNINGS", "3"));
		NOMINAL_TOTAL_TO_SCIENCE_RATIO_POLARISATION = Double.parseDouble(almaPolicies.getProperty("NOMINAL_TOTAL_TO_SCIENCE_RATIO_POLARISATION", "3"));
		NOMINAL_TOTAL_TO_SCIENCE_ACA_7M_RATIO = Double.parseDouble(almaPolicies.getProperty("NOMINAL_TOTAL_TO_SCIENCE_ACA_7M_RATIO", "3.428571"));
		MIN_TIME_ON_SRC_SECS = Double.parseDouble(almaPolicies.getProperty("MIN_TIME_ON_SRC_SECS","10.0"));
		MAX_ABSTRACT_WORDS = Integer.parseInt(almaPolicies.getProperty("MAX_ABSTRACT_WORDS","300"));
		MAX_TUNINGS_PER_GOAL = Integer.parseInt(almaPolicies.getProperty("MAX_TUNINGS_PER_GOAL","5"));
		MAX_SCIENCE_CASE_PAGES = Integer.parseInt(almaPolicies.getProperty("MAX_SCIENCE_CASE_PAGES","5"));
		MAX_ABSTRACT_CHARACTERS= Integer.parseInt(almaPolicies.getProperty("MAX_ABSTRACT_CHARACTERS","4000"));
		MAX_TEXTAREA_CHARACTERS= Integer.parseInt(almaPolicies.getProperty("MAX_TEXTAREA_CHARACTERS","4000"));
		MAX_JUSTIFICATION_TEXT_CHARACTERS= Integer.parseInt(almaPolicies.getProperty("MAX_JUSTIFICATION_TEXT_CHARACTERS","4000"));
		MIN_JUSTIFICATION_TEXT_CHARACTERS= Integer.parseInt(almaPolicies.getProperty("MIN_JUSTIFICATION_TEXT_CHARACTERS","50"));
		MAX_NO_POINTINGS = Integer.parseInt(almaPolicies.getProperty("MAX_NO_POINTINGS","100")); 
		WARNING_NO_POINTINGS = Integer.parseInt(almaPolicies.getProperty("WARNING_NO_POINTINGS","20")); 
		MAX_SCIENCE_GOALS = Integer.parseInt(almaPolicies.getProperty("MAX_SCIENCE_GOALS","100")); 
		MAX_SOURCES_PER_GOAL = Integer.parseInt(almaPolicies.getProperty("MAX_SOURCES_PER_GOAL","100")); 
		MAX_12M_DATARATE_MBPS = Double.parseDouble(almaPolicies.getProperty("MAX_12M_DATARATE_MBPS","100.0")); 
		WARNING_DATARATE_MBPS = Double.parseDouble(almaPolicies.getProperty("WARNING_DATARATE_MBPS","6.0")); 
		MAX_CONE_DIAMETER_DEG = Double.parseDouble(almaPolicies.getProperty("MAX_CONE_DIAMETER_DEG","180.0")); 
		MAX_TIME_HOURS= Double.parseDouble(almaPolicies.getProperty("MAX_TIME_HOURS","100.0"));
		MIN_TIME_FOR_POLARISATION_SB_MINS = Double.parseDouble(almaPolicies.getProperty("MIN_TIME_FOR_POLARISATION_SB_MINS","180.0"));
		MIN_ADVISED_TIME_MARGIN_DAYS = Integer.parseInt(almaPolicies.getProperty("MIN_ADVISED_TIME_MARGIN_DAYS","14"));
		// Boolean.valueOf gives true only for "true" in any letter case. Any other text turns the
		// policy off.
		TJ_REQUIRED = Boolean.valueOf(almaPolicies.getProperty("TJ_REQUIRED", "true"));
		SOURCE_PARMS_REQUIRED = Boolean.valueOf(almaPolicies.getProperty("SOURCE_PARMS_REQUIRED", "true"));
		
		String alltemp = almaPolicies.getProperty("SCIENCE_CATEGORIES");
		if (alltemp==null) throw new InvalidObsProgramParametersException("Property SCIENCE_CATEGORIES undefined");
		// The format is "code:name" entries separated by ';'. Splitting twice yields two arrays of
		// equal length, which the loop then rewrites in place. An entry without ':' throws
		// ArrayIndexOutOfBoundsException.
		SCIENCE_CATEGORIES = alltemp.split(";");
		SCIENCE_CODES = alltemp.split(";");
		for (int i = 0; i < SCIENCE_CATEGORIES.length; i++) {
			// This must run before the next line, which replaces the entry with its name part.
			// Example: "1:Alpha" gives code "1" and category "Alpha".
			SCIENCE_CODES[i] = SCIENCE_CATEGORIES[i].split(":")[0];
			SCIENCE_CATEGORIES[i] = SCIENCE_CATEGORIES[i].split(":")[1];
		}
		
		alltemp = almaPolicies.getProperty("PROPOSAL_TYPES");
		if (alltemp==null) throw new InvalidObsProgramParametersException("Property PROPOSAL_TYPES undefined");
		// Proposal types use ',' between entries, not ';', each still in "code:name" form.
		PROPOSAL_TYPES = alltemp.split(",");
		PROPOSAL_CODES = alltemp.split(",");
		for (int i = 0; i < PROPOSAL_TYPES.length; i++) {
			PROPOSAL_CODES[i] = PROPOSAL_TYPES[i].split(":")[0];
			PROPOSAL_TYPES[i] = PROPOSAL_TYPES[i].split(":")[1];
		}

		alltemp = almaPolicies.getProperty("OBSERVATORY_TYPES");
		if (alltemp==null) throw new InvalidObsProgramParametersException("Property OBSERVATORY_TYPES undefined");
		// Same "code:name" form with ',' separators as PROPOSAL_TYPES.
		OBSERVATORY_TYPES = alltemp.split(",");
		OBSERVATORY_CODES = alltemp.split(",");
		for (int i = 0; i < OBSERVATORY_TYPES.length; i++) {
			OBSERVATORY_CODES[i] = OBSERVATORY_TYPES[i].split(":")[0];
			OBSERVATORY_TYPES[i] = OBSERVATORY_TYPES[i].split(":")[1];
		}

		// The format is "group:code=kw;code=kw!group:...". Example: "G:1=Foo;2=Bar!H:1=Baz" gives
		// G→{Foo,Bar}, H→{Baz} and codes Foo→"G1", Bar→"G2", Baz→"H1".
		String keywordText = almaPolicies.getProperty("SCIENCE_KEYWORDS");
		if (keywordText==null) throw new InvalidObsProgramParametersException("Property SCIENCE_KEYWORDS undefined");
		String [] groups = keywordText.split("!");
		for (int i = 0; i < groups.length; i++) { //group loop
			String [] groupParts = groups[i].split(":");
			String groupname = groupParts[0]; 
			String [] entries = groupParts[1].split(";");
			String [] kwsgroup = new String[entries.length];
			for (int j = 0; j < entries.length; j++) { //keyword loop
				String [] entryParts = entries[j].split("=");
				String code = entryParts[0];
				String kw = entryParts[1];
				// Keyed by keyword, so a keyword repeated in another group keeps only the last
				// group's code.
				SCIENCE_KEYWORD_CODES.put(kw, groupname + code);
				kwsgroup[j] = kw;
			}
			// A repeated group name replaces the earlier group's keyword array.
			SCIENCE_KEYWORD_GROUPS.put(groupname, kwsgroup);
		}		
	}

	/**
	 * Return the single instance of this class when needed.
	 * 
	 * @return the AlmaPolicies single instance.
	 */
	public static AlmaPolicies getInstance(){
		// On failure the exception is logged and null returned. The next call tries to load again.
		if(ap==null) {
			try {
				ap = new AlmaPolicies();
			} catch (InvalidObsProgramParametersException e) {
				Log.logger(AlmaPolicies.class).log(Level.WARNING, "", e);
			}
		}
		return ap;
	}

	/**
	 * Re-inits the class in such a way that the next time 
	 * the method getInstance is called a new instance
	 * created with new files will be returned.
	 */
	public static void refreshPolicies(){
		// Only drops the cached instance, so the next getInstance reloads using the current
		// Telescope property. References already held keep their old values.
		ap=null;
	}

	/**
	 * @return the NOMINAL_SB_LENGTH
	 */
	public int getNominalSbLength() {
		return NOMINAL_SB_LENGTH;
	}

	/**
	 * @return the NOMINAL_SB_LENGTH for TP arrays
	 */
	public int getTPNominalSbLength() {
		return TP_NOMINAL_SB_LENGTH;
	}

	/**
	 * @return the CYCLE_NUMBER
	 */
	public String getCycleNumber() {
		return CYCLE_NUMBER;
	}

	/**
	 *  @return the MIN_TIME_ON_SOURCE_PER_SB_SECS
	 */
	public double getMinTimeOnSourcePerSBSecs() {
		return MIN_TIME_ON_SOURCE_PER_SB_SECS;
	}

	/**
	 * @return the minimum time on source
	 */
	public double getMinimumTimeOnSrcInSecs() {
		return MIN_TIME_ON_SRC_SECS;
	}

	/**
	 * @return the DDT_CYCLE_NUMBER
	 */
	public  String getDDTCycleNumber() {
		return DDT_CYCLE_NUMBER;
	}
	
	/**
	 * @return the MAX_TIME_HOURS
	 */
	public double getMaxProposalTimeHours() {
		return MAX_TIME_HOURS;
	}
	
	/**
	 * @return the MAX_ABSTRACT_WORDS
	 */
	public int getMaxAbstractWords(){
		return MAX_ABSTRACT_WORDS;
	}

	/**
	 * @return the MAX_SCIENCE_CASE_PAGES
	 */
	public int getMaxScienceCasePages(){
		return MAX_SCIENCE_CASE_PAGES;
	}

	/**
	 * @return the MAX_ABSTRACT_CHARACTERS
	 */
	public int getMaxAbstractCharacters() {
		return MAX_ABSTRACT_CHARACTERS;
	}

	/**
	 * @return the MAX_TEXTAREA_CHARACTERS
	 */
	public int getMaxTextAreaCharacters() {
		return MAX_TEXTAREA_CHARACTERS;
	}

	/**
	 * @return the maximum length for the technical justification text area
	 */
	public int getMaxTechnicalJustificationTextCharacters() {
		return MAX_JUSTIFICATION_TEXT_CHARACTERS;
	}

	/**
	 * @return the minimum length for the technical justification text area
	 */
	public int getMinTechnicalJustificationTextCharacters() {
		return MIN_JUSTIFICATION_TEXT_CHARACTERS;
	}

	/**
	 * @return the MIN_TIME_FOR_POLARISATION_SB_MINS
	 */
	public double getMinTimeForPolarisationSBMins() {
		return MIN_TIME_FOR_POLARISATION_SB_MINS;
	}

	/**
	 * @return the MIN_ADVISED_TIME_MARGIN_DAYS
	 */
	public int getMinAdvisedTimeMargin() {
		return MIN_ADVISED_TIME_MARGIN_DAYS;
	}

	/**
	 * @return the MAX_TUNINGS_PER_GOAL
	 */
	public int getMaxRetuningsPerGoal() {
		return MAX_TUNINGS_PER_GOAL;
	}
	

	/**
	 * @return the MAX_NO_POINTINGS
	 */
	public int getMaxNumberPointings() {
	    return MAX_NO_POINTINGS;
	}    
	

    /**
     * @return the WARNING_NO_POINTINGS
     */
    public int getWarningNumberPointings() {
        return WARNING_NO_POINTINGS;
    }


    /**
     * @return the MAX_SCIENCE_GOALS
     */
    public int getMaxScienceGoals() {
        return MAX_SCIENCE_GOALS;
    }


    /**
     * @return the MAX_SOURCES_PER_GOAL
     */
    public int getMaxSourcesPerGoal() {
        return MAX_SOURCES_PER_GOAL;
    }


    /**
     * @return the TP_MULTIPLICATION_FACTOR
     */
    public double getTPMultiplicationFactor() {
        return TP_MULTIPLICATION_FACTOR;
    }

    /**
     * @return the ACA_MULTIPLICATION_FACTOR
     */
    public double getACAMultiplicationFactor() {
        return ACA_MULTIPLICATION_FACTOR;
    }


	/**
	 * @return the MAX_12M_DATARATE_MBPS
	 */
	public double getMax12MDataRateMBPS() {
	    return MAX_12M_DATARATE_MBPS;
	}


	/**
	 * @return the WARNING_DATARATE_MBPS
	 */
	public double getWarningDataRateMBPS() {
	    return WARNING_DATARATE_MBPS;
	}


	/**
	 * @return the MAX_CONE_DIAMETER_DEG
	 */
	public double getMaxConeDiameterDeg() {
	    return MAX_CONE_DIAMETER_DEG;
	}

	/**
	 * The default is 2.4 when the policies file omits the key.
	 */
	public double getNominalTotalToScienceRatio(){
		return NOMINAL_TOTAL_TO_SCIENCE_RATIO;
	}
	
	/**
	 * The default is 3 when the policies file omits the key.
	 */
	public double getNominalTotalToScienceMultipleTuningsRatio(){
		return NOMINAL_TOTAL_TO_SCIENCE_RATIO_MULTIPLE_TUNINGS;
	}

	/**
	 * @return the list of scientific categories in the order of the policies file.
	 */
	public String[] getScientificCategories(){
		// Returns the internal array itself, so changes made by a caller alter the values every
		// other user sees.
		return SCIENCE_CATEGORIES;
	}
	
    /**
     * @return the list of proposal types in the order of the policies file.
     */
    public String[] getProposalTypes(){
        return PROPOSAL_TYPES;
    }

	/**
	 * @return the scientific categories read from the policies file
	 */
	public String[] getKnownScientificCategories() {
		return this.getScientificCategories();
	}
	
	/**
	 * @return the science keywords of the given group, or null if the group is unknown
	 */
	public String[] getScienceKeywords(String group) {
		return this.SCIENCE_KEYWORD_GROUPS.get(group);
	}

	/**
	 * @return the code of the given keyword, or null if the keyword is unknown
	 */
	public String getScienceKeywordCode(String keyword) {
		return this.SCIENCE_KEYWORD_CODES.get(keyword);
	}

	/**
	 * @return all science category codes
	 */
	public String[] getScienceCodes() {
		// The internal array, index-aligned with getScientificCategories.
		return this.SCIENCE_CODES;
	}


	/**
	 * Returns the code for the category passed as argument
	 * @param category - the string representation of a scientific category
	 * @return the code for that category if exists; otherwise a default code 
	 */
	public String getCodeForCategory(String category){
		// Returned when no category matches exactly, including for a null argument. The comparison
		// is case-sensitive.
		String result = "00";

		for (int i=0; i<SCIENCE_CATEGORIES.length; i++){
			if (SCIENCE_CATEGORIES[i].equals(category)){
				result = SCIENCE_CODES[i];
				break;
			}
		}

		return result;
	}

	/**
	 * Returns the category for the code passed as argument
	 * @param code - the code of a scientific category
	 * @return the category for that code if exists; otherwise an "Illegal Category" label
	 */
	public String getCategoryForCode(String code){
		// Also the result for a null code, since equals(null) is false.
		String result = "Illegal Category";

		for (int i=0; i<SCIENCE_CODES.length; i++){
			if (SCIENCE_CODES[i].equals(code)){
				result = SCIENCE_CATEGORIES[i];
				break;
			}
		}

		return result;
	}


	/**
	 * @return the proposal types read from the policies file
	 */
	public String[] getKnownProposalTypes() {
		return this.getProposalTypes();
	}

	/**
	 * Returns the code for the proposal type passed as argument
	 * @param proposalType - the string representation of a proposal type
	 * @return the code for that proposal type if exists; otherwise a default code 
	 */
	public String getCodeForProposalType(String proposalType){
		// Returned for unknown or null proposal types.
		String result = "?";

		for (int i=0; i<PROPOSAL_TYPES.length; i++){
			if (PROPOSAL_TYPES[i].equals(proposalType)){
				result = PROPOSAL_CODES[i];
				break;
			}
		}

		return result;
	}

	/**
	 * Returns the code for the observatory type passed as argument
	 * @param observatoryType - the string representation of a observatory type
	 * @return the code for that observatory type if exists; otherwise a default code 
	 */
	public String getCodeForObservatoryType(String observatoryType){
		// Returned for unknown or null observatory types.
		String result = "?";

		for (int i=0; i<OBSERVATORY_TYPES.length; i++){
			if (OBSERVATORY_TYPES[i].equals(observatoryType)){
				result = OBSERVATORY_CODES[i];
				break;
			}
		}

		return result;
	}

	/**
	 * Return the name of the proposal type for the code passed as argument
	 * @param code - the code of a proposal type
	 * @return the proposal type for that code if exists; otherwise an "Illegal Proposal Type" label
	 */
	public String getProposalTypeForCode(String code){
		// Also the result for a null code, since equals(null) is false.
		String result = "Illegal Proposal Type";

		for (int i=0; i<PROPOSAL_CODES.length; i++){
			if (PROPOSAL_CODES[i].equals(code)){
				result = PROPOSAL_TYPES[i];
				break;
			}
		}

		return result;
	}


	/**
	 * @return the observatory types read from the policies file
	 */
	public String[] getObservatoryTypes() {
		return OBSERVATORY_TYPES;
	}

	/**
	 * Utility method to read in list of policies from file
	 * @return the loaded properties; empty if the file could not be read
	 */		
	private static Properties getAlmaPolicies() {
		Properties properties = new Properties();
		// When the property is unset, the file read is "Cycle3Policies.properties".
		String telescope = System.getProperty("Telescope", "Cycle3");
		Log.logger(AlmaPolicies.class).info("Loading Policies for "  + telescope);
		try (InputStream in = MiscUtils.findResource(ALMA_POLICIES_PROPERTIES_FOLDER, telescope+ALMA_POLICIES_PROPERTIES_NAME).openStream()) {
			// Any failure here, such as a missing resource or a read error, is logged, and the
			// properties loaded so far are returned.
			properties.load(in);
		} catch (Exception e) {
			Log.logger(AlmaPolicies.class).warning("Error accessing "+telescope+ALMA_POLICIES_PROPERTIES_NAME+" file: "+e.getMessage());
			e.printStackTrace(System.err);
		}

		return properties;
	}

	
    /**
     * @return the NOMINAL_TOTAL_TO_SCIENCE_RATIO_POLARISATION
     */
    public double getNominalTotalToSciencePolarizationRatio(){
        return NOMINAL_TOTAL_TO_SCIENCE_RATIO_POLARISATION;
    }
    
    /**
     * @return the NOMINAL_TOTAL_TO_SCIENCE_ACA_7M_RATIO
     */
    public double getNominalTotalToScienceACA7MRatio(){
	return NOMINAL_TOTAL_TO_SCIENCE_ACA_7M_RATIO;
    }

	/**
	 * @return the TJ_REQUIRED policy
	 */
	public boolean getIsTechnicalJustificationRequired() {
		return TJ_REQUIRED;
	}

	/**
	 * @return the SOURCE_PARMS_REQUIRED policy
	 */
	public boolean getIsSourceParametersRequired() {
		return SOURCE_PARMS_REQUIRED;
	}

}
