/*
 * Builds a read-only summary of one ScienceGoal for feedback display, covering identifiers,
 * frequencies, sensitivities, per-array timing and field layout, targets, source properties and
 * tuning layout. setScienceGoal seeds defaults, and collectInfo then overwrites them in a fixed
 * order. The top-level values and the needsACA/needsTP flags come first. The array list built from
 * those flags drives setupFieldInfo. The continuum rms, desired resolution and sensitivity width
 * computed earlier feed setupSourcePropertiesInfo and TuningInfo. Calculation failures are either
 * logged or added as errors/warnings to the shared problem list, and defaults stand in for the
 * missing values.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.enumerations.ObservatorySite;
import alma.obsprep.bo.obsproject.ExpectedProperties;
import alma.obsprep.bo.obsproject.Field;
import alma.obsprep.bo.obsproject.NonOverlappingBandwidthCalculator;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TemporalParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;
import alma.obsprep.problems.Problem;
import alma.obsprep.services.etc.AtmosphereTable;
import alma.obsprep.services.etc.ExposureTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.experts.ReceiverTemperature;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.ToBeSupportedException;
import alma.obsprep.services.generator.refactored.MinTuningsCalculator;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Angle;
import alma.valuetypes.DataRate;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Temperature;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;
import alma.valuetypes.Velocity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Nearly every field here is written by collectInfo. Until it runs, the fields hold the defaults
 * from setScienceGoal, or null where no default is set.
 */
public class ScienceGoalSummaryParameters implements SummaryDocument {

    /**
     * Filled from getTAsID, which currently returns an empty string.
     */
    protected String taID;
    protected String proposalID;

    // Scan type with a text label.
    public enum ScanType {

        /**
         * Interferometric pointing mode, paired with the 12m and 7m arrays below.
         */
        SMI("Standard Mode Interferometry"),
        OTF("On-The-Fly Single Dish");
        private String label;

        ScanType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    };

    // Array & scan type combination
    public enum ArrayScanType {

        /**
         * The only three array/scan pairings a summary can contain; setupArrayUsed picks from
         * these.
         */
        ARRAY_12M_SMI(Array.ARRAY_12M, ScanType.SMI),
        ARRAY_7M_SMI(Array.ARRAY_7M, ScanType.SMI),
        ARRAY_TP_OTF(Array.ARRAY_TP, ScanType.OTF);
        private Array array;
        private ScanType scanType;

        ArrayScanType(Array array, ScanType scanType) {
            this.array = array;
            this.scanType = scanType;
        }

        public Array getArray() {
            return array;
        }

        public ScanType getScanType() {
            return scanType;
        }

        /**
         * Linear search over the three constants. Any pair not listed, e.g. (ARRAY_TP, SMI),
         * returns null rather than throwing.
         */
        static public ArrayScanType getArrayScanType(Array a, ScanType s) {
            for (ArrayScanType as : ArrayScanType.values()) {
                if (as.array == a && as.scanType == s) {
                    return as;
                }
            }
            return null;
        }
    };

    /**
     * setupTargetInfoList leaves every TargetInfo at the SIDEREAL default set in the TargetInfo
     * constructor.
     */
    public enum MotionType {

        SIDEREAL("Sidereal"),
        EPHEMERIS("ephemeris"),
        PLANET("Is a planet");
        private String label;

        MotionType(String label) {
            this.label = label;
        }

        /**
         * Printing a constant gives its label, e.g. "Sidereal" rather than "SIDEREAL".
         */
        @Override
        public String toString() {
            return label;
        }

    }

    /**
     * Mutable pair of angles; getAreaSize uses it to hold a rectangle's long (x) and short (y)
     * side lengths.
     */
    protected static class Angle2D {

        protected Angle x, y;

        public Angle2D(Angle x, Angle y) {
            this.x = x;
            this.y = y;

        }

        public void setX(Angle x) {
            this.x = x;
        }

        public void setY(Angle y) {
            this.y = y;
        }

        public Angle getX() {
            return x;
        }

        public Angle getY() {
            return y;
        }

    }

    /**
     * One instance per ArrayScanType in fieldInfoList, filled by setupFieldInfo. The constructor
     * re-creates most of the defaults given by the field initializers, because it runs after them.
     */
    protected static class FieldInfo {

        protected Array array;
        protected ScanType scanType;
        protected boolean mosaic = false;
        // Caller should convert the time unit.
        protected Time totalTime;
        protected Time sciTime;
        protected Time otherTime;
        protected Time ppTime;
        // Pointings.
        protected int nPointings = 0;
        // Area size (rectangle).
        protected Angle2D areaSize = new Angle2D(Angle.createAngle(), Angle.createAngle());
        // Spacing between pointings.
        protected Angle spacing = Angle.createAngle();
        // Half power beam width.
        protected Angle hpbw;
        // Number of configurations.
        protected int nConfigs;
        // Data rate and data volume
        protected DataRate dataRate = DataRate.createDataRate();
        protected StorageVolume dataVolume = StorageVolume.createStorageVolume();

        public FieldInfo() {
            // Defaults are zero hours, except ppTime, which is in seconds. setupFieldInfo later
            // stores seconds for totalTime/otherTime/ppTime, and hours for the TP sciTime.
            totalTime = Time.createTime(0.0, Time.UNIT_H);
            sciTime = Time.createTime(0.0, Time.UNIT_H);
            otherTime = Time.createTime(0.0, Time.UNIT_H);
            ppTime = Time.createTime(0.0, Time.UNIT_S);
            spacing = Angle.createAngle();
            hpbw = Angle.createAngle();
            nConfigs = 0;
            dataRate = DataRate.createDataRate();
            dataVolume = StorageVolume.createStorageVolume();
        }
    }

    /**
     * Holds four zero frequencies for a spectral scan: start, end, total bandwidth and resolution.
     */
    protected static class SpectralScanInfo {
        protected Frequency startFrequency, endFrequency, totalBandwidth, resolution;

        public SpectralScanInfo() {
            this.startFrequency = Frequency.createFrequency();
            this.endFrequency = Frequency.createFrequency();
            this.totalBandwidth = Frequency.createFrequency();
            this.resolution = Frequency.createFrequency();
        }
    }

    /**
     * For each target in the tuning result, adds the zero-based index of every goal target that
     * matches it. A result target matching two goal targets therefore adds two indices, and
     * duplicates are kept. Example: result targets matching goal targets 2 and 0 give [0, 2].
     */
    private static List<Integer> getTargetsIndexList(ScienceGoal sg, MinTuningsCalculator.TuningResult tr) {
        List<Integer> targetIndexList = new ArrayList<Integer>();

        TargetParameters[] targetParameters = sg.getTargetParameters();

        for (TargetParameters resultTarget : tr.getTargets()) {
            for (int i = 0; i < targetParameters.length; ++i) {
                if (targetParameters[i].matches(resultTarget)) {
                    targetIndexList.add(i);
                }
            }
        }
        // Sorting ascending lets callers treat get(0) as the lowest target index and print labels
        // in order.
        Collections.sort(targetIndexList);

        return targetIndexList;
    }

    /**
     * Just a container of info
     */
    protected static class TuningInfo {
        protected List<MinTuningsCalculator.TuningResult> tunings = new ArrayList<MinTuningsCalculator.TuningResult>();
        protected List<String> targetsString = new ArrayList<String>();
        protected SpectralSetupParameters ssp;
        protected Time integrationTime;
        protected Angle beamSize;

        protected List<ScienceSpectralWindow> sortedWindowList;

        /**
         * A tuning has no entry here when the sensitivity call for it threw, so readers must
         * handle a missing key.
         */
        protected Map<MinTuningsCalculator.TuningResult, UserSensitivity> rmsAtRepFreq;
        /**
         * Every tuning gets an entry. The range is zero-to-zero when no spectral window produced a
         * sensitivity.
         */
        protected Map<MinTuningsCalculator.TuningResult, VupRange<Sensitivity>> achievedRms;

        public TuningInfo(Collection<MinTuningsCalculator.TuningResult> tunings, SpectralSetupParameters ssp, Time integrationTime, Angle beamSize) {
            this.ssp = ssp;
            this.integrationTime = integrationTime;
            this.beamSize = beamSize;

            this.sortedWindowList = ssp.getSortedScienceSpectralWindowList();
            this.rmsAtRepFreq = new HashMap<MinTuningsCalculator.TuningResult, UserSensitivity>();
            this.achievedRms = new HashMap<MinTuningsCalculator.TuningResult, VupRange<Sensitivity>>();

            // Sort by the lowest target index of each tuning.
            Comparator<MinTuningsCalculator.TuningResult> tuningsComparator = new Comparator<MinTuningsCalculator.TuningResult>() {
                // Precondition: each tuning must match at least one goal target, otherwise get(0)
                // throws IndexOutOfBoundsException during the sort.
                public int compare(MinTuningsCalculator.TuningResult left, MinTuningsCalculator.TuningResult right) {
                    ScienceGoal sg = ssp.getScienceGoal();
                    List<Integer> leftTargets = getTargetsIndexList(sg, left);
                    List<Integer> rightTargets = getTargetsIndexList(sg, right);

                    // Orders by lowest index. Example: lowest indices 1 and 3 give -2, so the left
                    // tuning comes first. Both values are non-negative array positions, so the
                    // subtraction cannot overflow.
                    return leftTargets.get(0) - rightTargets.get(0);
                }
            };

            //Make an ArrayList from Collection & sort
            for (MinTuningsCalculator.TuningResult tr : tunings) {
                this.tunings.add(tr);
            }
            Collections.sort(this.tunings, tuningsComparator);

            ScienceGoal sg = ssp.getScienceGoal();
            //Generate strings to hold target labels.

            for (MinTuningsCalculator.TuningResult tr : this.tunings) {
                // Labels are one-based and comma-separated. Indices [0, 2] build "1,3," and the
                // trimmed label is "1,3". With no matching index the string stays empty, and
                // substring(0, -1) throws StringIndexOutOfBoundsException.
                String tTarget = "";
                for (int targetIndex : getTargetsIndexList(this.ssp.getScienceGoal(), tr)) {
                    tTarget += String.format("%d,", targetIndex + 1);
                }
                //Remove extra final comma
                this.targetsString.add(tTarget.substring(0, tTarget.length() - 1));

                Frequency representativeFrequency = ssp.getRepresentativeFrequency();
                Velocity trVel = tr.getKeyTarget().getSourceVelocity();
                // Doppler shift by the key target's velocity
                Frequency dopplerShiftedRepresentativeFrequency = trVel.dopplerShift(representativeFrequency);

                // Either exception skips only the rmsAtRepFreq entry for this tuning; the window
                // loop below still runs.
                try {
                    // The estimate uses the 12m array and the on-source time per pointing that
                    // collectInfo passed as integrationTime.
                    Sensitivity continuumRms = sg.getSinglePointOnSourceSensitivity(Array.ARRAY_12M, integrationTime, tr.getKeyTarget(), dopplerShiftedRepresentativeFrequency);
                    UserSensitivity continuumRmsUserSensitivity = UserSensitivity.createUserSensitivity(continuumRms.getContent(), continuumRms.getUnit());
                    continuumRmsUserSensitivity.setObservingFrequency(dopplerShiftedRepresentativeFrequency);
                    // beamSize is the desired angular resolution passed in from collectInfo.
                    continuumRmsUserSensitivity.setBeamsize(beamSize);
                    this.rmsAtRepFreq.put(tr, continuumRmsUserSensitivity);
                } catch (InvalidFrequencyException ex) {
                } catch (SourceNeverVisibleException ex) {
                }

                // Each window's centre rest frequency is shifted with the same key-target
                // velocity. Windows whose sensitivity call throws are left out of the range.
                List<Sensitivity> rmsList = new ArrayList<Sensitivity>();
                for (ScienceSpectralWindow ssw : ssp.getScienceSpectralWindow()) {
                    try {
                        rmsList.add(sg.getSinglePointOnSourceSensitivity(Array.ARRAY_12M, integrationTime, tr.getKeyTarget(),
                                trVel.dopplerShift(ssw.getCenterFrequencyRest())));
                    } catch (InvalidFrequencyException ex) {
                    } catch (SourceNeverVisibleException ex) {
                    }
                }

                // VupComparator puts the values in ascending order, so index 0 is the lowest rms
                // and the last index is the highest.
                Collections.sort(rmsList, new VupComparator());

                Sensitivity lowestRms, highestRms;
                // With no usable window, both ends fall back to zero sensitivities rather than
                // leaving the tuning out.
                if (rmsList.size() == 0) {
                    lowestRms = Sensitivity.createSensitivity();
                    highestRms = Sensitivity.createSensitivity();
                } else {
                    lowestRms = rmsList.get(0);
                    highestRms = rmsList.get(rmsList.size() - 1);
                }

                this.achievedRms.put(tr, new VupRange<Sensitivity>(lowestRms, highestRms));
            }
        }

        /**
         * How many tunings there are
         *
         * @return
         */
        public int getNumTunings() {
            return tunings.size();
        }

        /**
         * How many spectral windows there are.
         *
         * @return
         */
        public int getNumSpectralWindows() {
            // Counted from the spectral setup itself, not from sortedWindowList.
            return ssp.getAbstractScienceSpectralWindowScienceSpectralWindowCount();
        }
    }

    /**
     * Thin wrapper around the goal's spectral scan, where scan is null for a non-scan goal. Most
     * getters then answer null or 0, but getScienceGoal needs a non-null scan.
     */
    protected static class SpectralScanTuningInfo {

        protected SpectralScan scan;
        protected Time integrationTime;
        protected Angle beamSize;

        public SpectralScanTuningInfo(SpectralScan scan, Time integrationTime, Angle beamSize) {
            this.scan = scan;
            this.integrationTime = integrationTime;
            this.beamSize = beamSize;
        }

        public SpectralSetupParameters getSpectralSetupParameters() {
            // Relies on the scan's parent being a SpectralSetupParameters, because the cast fails
            // otherwise.
            return scan == null ? null : (SpectralSetupParameters) scan.getParent();
        }

        /**
         * Returns the tuning for the spectral scan.
         *
         * @return
         */
        public SpectralScan.SpectralScanTunings getTunings() throws alma.obsprep.bo.obsproject.UnableToFindSolutionException {
            // Asks the scan for its tunings on every call. UnableToFindSolutionException passes
            // through to the caller.
            return scan == null ? null : scan.getTunings();
        }

        /**
         * Reports 0 in three cases: no scan, no tunings object, or no tuning solution. Callers
         * never see the exception.
         */
        public int getNumTunings() {
            try {
                SpectralScan.SpectralScanTunings tunings = getTunings();
                return tunings == null ? 0 : tunings.getNumberOfTunings();
            } catch (alma.obsprep.bo.obsproject.UnableToFindSolutionException ex) {
                return 0;
            }
        }

        /**
         * Needs a non-null scan; unlike the other getters, there is no null guard here.
         */
        public ScienceGoal getScienceGoal() {
            return scan.getSpectralSetupParameters().getScienceGoal();
        }
    }

    /**
     * After setupTargetInfoList, exactly one of coordinates and galactic is non-null, depending on
     * the system of the source coordinates.
     */
    protected static class TargetInfo {

        // Representative target flag.
        protected boolean isRepresentative;
        protected String targetName;
        protected SkyCoordinates coordinates = SkyCoordinates.createSkyCoordinates();
        protected SkyCoordinates galactic = SkyCoordinates.createSkyCoordinates();
        protected MotionType motion;
        protected Velocity sourceVelocity;

        public TargetInfo() {
            coordinates = SkyCoordinates.createSkyCoordinates();
            galactic = SkyCoordinates.createSkyCoordinates();
            // Marks the default galactic placeholder as galactic, so it is in the right system
            // before any real coordinates replace it.
            galactic.setSystem(SkyCoordinates.SYSTEM_GALACTIC);
            motion = MotionType.SIDEREAL;
            sourceVelocity = Velocity.createVelocity();
        }
    }

    /**
     * Filled by setupSourcePropertiesInfo from the collapsed expected properties of all targets.
     * The doubles stay 0 until then.
     */
    protected static class SourcePropertiesInfo {

        // Source Properties
        protected Speed linewidth;
        protected Flux fluxLine, fluxCont, maxFluxCont, minFluxCont;
        protected double polarizationLine, polarizationCont;
        protected double snrLine, snrCont;
        protected double polSnrLine, polSnrCont;
        protected double dynamicRange;
        protected Time onSourceTimePerPointing;
        protected UserSensitivity reqLineRMS;
        protected Double lineWidthRatio;

        public SourcePropertiesInfo() {
            this.linewidth = Speed.createSpeed();
            this.fluxLine = Flux.createFlux();
            this.fluxCont = Flux.createFlux();
            this.maxFluxCont = Flux.createFlux();
            this.minFluxCont = Flux.createFlux();
            // The default ratio is 1.0; setupSourcePropertiesInfo sets 0.0 when the line width is
            // zero.
            this.lineWidthRatio = 1.0d;
            this.reqLineRMS = UserSensitivity.createUserSensitivity();
        }
    }
    // Top-level information.
    protected boolean isToO = false; 
    /**
     * One [start, end] pair per temporal constraint, or null when the goal is not time
     * constrained.
     */
    protected List<Date[]> dateRanges;
    /**
     * One-based position of this goal within its parent ObsPhase.
     */
    protected int sgIndex;
    protected int numberOfSgs;
    protected String sgName;
    protected int numberOfTargets;
    protected String description;
    protected ReceiverBand receiverBand;
    // Correlator Polarization
    protected CorrPolarization poln;
    /**
     * Built by setupArrayUsed; the order is 12m, then 7m, then TP.
     */
    protected List<ArrayScanType> arrayUsed;
    protected UserFrequency frequencyResolution;
    protected Angle desiredResolution;
    protected Angle desiredLargestStructure;
    protected UserSensitivity desiredSensitivity;
    protected Frequency sensitivityFrequencyWidth;
    protected Frequency representativeFrequency;
    protected UserSensitivity continuumRms;
    protected UserSensitivity lineRms;
    protected Frequency continuumBandwidthPerPoln;
    /**
     * Holds the string "Yes" or "No", not a boolean. It is set in setScienceGoal and again in
     * setupSourcePropertiesInfo.
     */
    protected String isNonStandardMode;
    /**
     * needsTP is forced to false unless needsACA is true.
     */
    protected boolean needsMoreTime, isTimeConstrained, isSystemDefinedCal, needsACA, needsTP;
    protected TargetParameters repTarget;

    //Fields below per ArrayScanType!
    // Field info.
    protected Map<ArrayScanType, FieldInfo> fieldInfoList;
    // Target info.
    protected List<TargetInfo> targetInfoList;
    // Source properties.
    protected SourcePropertiesInfo sourcePropertiesInfo;
    // Need a ref to the representative field (target).
    protected TargetInfo repTargetInfo;
    // Target,Spectral window tuning information
    protected TuningInfo tuningInfo;
    // Target tuning information for spectral scan (n.b. could be treated just like TuningInfo)
    protected SpectralScanTuningInfo scanTuningInfo;
    // Do we have a mosaic?
    protected boolean isMosaic = false;
    // Do we have a spectral scan?
    protected boolean isSpectralScan = false;
    //TODO: Constants defined for now, but make code more flexible to changes?
    public static String CONTINUUM_TRANSITION_NAME = "continuum";
    /**
     * Public constant label, not referenced elsewhere in this class.
     */
    public static String LABEL_SINGLECONTINUUM_SET = "Single Continuum";
    // The Science Goal which this summary object represents.
    private ScienceGoal sg;
    // Problems with data valities, etc.
    private ProblemListModel problems = new DefaultProblemListModel();
    // ETC calculator.
    private ObservingTimeCalculator timeCalculator;

    /**
     * Starts from a freshly created ScienceGoal so the summary always has a non-null goal.
     */
    public ScienceGoalSummaryParameters() {
        this.setScienceGoal(ScienceGoal.createScienceGoal());
    }

    public ScienceGoalSummaryParameters(ScienceGoal sg) {
        this.setScienceGoal(sg);

    }

    /**
     * Rejects null, then resets all summary state to defaults. collectInfo overwrites these
     * defaults; if it stops early, some of them remain.
     */
    private void setScienceGoal(ScienceGoal sg) {

        if (sg == null) {
            throw new NullPointerException("ScienceGoal must not be null.");
        }
        this.sg = sg;
        // The receiver band and observing frequency are used below. If they were not
        // defined they would be null, so initialise them with default values instead.
        //
        // TODO: These values are needed at init time before collectInfo runs. They
        // should be put in a core DefaultValues class.
        this.receiverBand = ReceiverBand.ILLEGAL_RECEIVER;
        this.representativeFrequency = Frequency.createFrequency();
        // Only MODE_OTHER counts as non-standard.
        this.isNonStandardMode = sg.getMode().equals(ScienceGoal.MODE_OTHER) ? "Yes" : "No";
        // This is continuum only and corresponds to the *MINIMUM* rms in any given continuum band.
        this.continuumRms = UserSensitivity.createUserSensitivity();
        // continuumRms, frequencyResolution and desiredSensitivity are each given the default
        // representative frequency as their observing frequency, so they carry a frequency before
        // collectInfo runs.
        this.continuumRms.setObservingFrequency(this.representativeFrequency);
        // Continuum bandwidth for each polarization for spectral (and continuum) windows.
        this.continuumBandwidthPerPoln = Frequency.createFrequency();

        // Array used info.
        this.arrayUsed = new ArrayList<ArrayScanType>();
        // Frequency resolution
        this.frequencyResolution = UserFrequency.createUserFrequency();
        this.frequencyResolution.setObservingFrequency(this.representativeFrequency);
        // Desired resolution
        this.desiredResolution = Angle.createAngle();
        // Largest structure
        this.desiredLargestStructure = Angle.createAngle();
        // Desired sensitivity.
        // Make sure the representative frequency is set so that even of the desired
        // sensitivity value itself is zero a descent guess of frequency can be conjured up.
        this.desiredSensitivity = UserSensitivity.createUserSensitivity();
        this.desiredSensitivity.setObservingFrequency(this.representativeFrequency);
        // Frequency width for desired sensitivity.
        this.sensitivityFrequencyWidth = Frequency.createFrequency();
        // Field info.
        this.fieldInfoList = new HashMap<ArrayScanType, FieldInfo>();
        // Target info.
        this.targetInfoList = new ArrayList<TargetInfo>();
        // Source Properties info.
        this.sourcePropertiesInfo = new SourcePropertiesInfo();

        // ETC calculator.
        this.timeCalculator = new ObservingTimeCalculator(sg);
    }

    public ScienceGoal getScienceGoal() {
        return this.sg;
    }

    @Override
    public ScienceGoal getUserObject() {
        return getScienceGoal();
    }

    @Override
    public ProblemListModel getProblems() {
        return this.problems;
    }

    public ObsProposal getObsProposal() {
        // Requires the goal's parent to be an ObsProposal or null; any other parent type throws
        // ClassCastException.
        return (ObsProposal) (sg.getParent());
    }

    public static FieldInfo createFieldInfo() {
        return new FieldInfo();
    }

    public static TargetInfo createTargetInfo() {
        return new TargetInfo();
    }

    /**
     * Instead of getters and setters, it's better to use the method "collect
     * information".
     */
    public void collectInfo() {
        //Keep handles on science goal and related, appropriate sections for calculation below.
        ScienceGoal scienceGoal = getScienceGoal();
        // Must run once after construction. arrayUsed and targetInfoList are appended to and never
        // cleared, so a second call duplicates their entries.
        SpectralSetupParameters spectralSetupParameters = scienceGoal.getSpectralSetupParameters();
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();

        // 1st, let's set the trivial info. no splitting by arrayScanType is necessary
        // n.b. BUT setupFieldInfo and setupTargetInfo require this data!
        this.taID = getTAsID();
        // These top-level values come first because setupFieldInfo and setupTargetInfoList below
        // depend on them.
        this.proposalID = getProposalID();
        this.isToO = getIsToO();
        this.dateRanges = getDateRange();
        this.sgIndex = getSgIndex();
        this.numberOfSgs = getNumberOfSgs();
        this.sgName = getScienceGoal().getNameOrDefault();
        this.numberOfTargets = getScienceGoal().getTargetParametersCount();
        // Description within Science Goal Tab.
        this.description = getScienceGoal().getNote();
        // Frequency.
        this.representativeFrequency = getScienceGoal().getRepresentativeFrequencyInSky();
        // ReceiverBand.
        ReceiverBand rxb = null;
        // An illegal band does not abort collection. The error is logged, added to problems, and
        // the band becomes ILLEGAL_RECEIVER.
        try {
            rxb = getReceiverBand();
        } catch (IllegalArgumentException e) {
            Log.logger(this).warning(e.getMessage());
            Problem problem = DefaultProblem.createError(e.getMessage(), "", scienceGoal);
            this.problems.add(problem);
            rxb = ReceiverBand.ILLEGAL_RECEIVER;
        }
        this.receiverBand = rxb;
        // Correlator polarization
        this.poln = getScienceGoal().getSpectralSetupParameters().getCorrPolarization();
        // Frequency resolution
        UserFrequency fres = getFrequencyResolution();
        // Keeps the default from setScienceGoal when the goal has no smoothed critical resolution.
        if (fres != null) {
            this.frequencyResolution = fres;
        }
        // Desired resolution
        this.desiredResolution = performanceParameters.getDesiredAngularResolution();
        // Largest structure
        this.desiredLargestStructure = performanceParameters.getDesiredLargestScale();
        // Desired sensitivity.
        this.desiredSensitivity = performanceParameters.getDesiredSensitivity();

        // The UserSensitive object does not hold beamsize information.
        // So sets that here so other methods can make use of the full object if needed.
        this.desiredSensitivity.setBeamsize(performanceParameters.getDesiredSensitivity().getBeamsize());
        // The continuum rms is quoted for the desired angular resolution, taken from the
        // performance parameters just above.
        continuumRms.setBeamsize(desiredResolution);
        // Another UserSensitive, so that's why we need to set the primarybeam
        continuumRms.setObservingFrequency(representativeFrequency);

        // Different values per array! Or do we have "bottleneck" only?
        // Just pick 12M for now.
        // On Source time
        try {
            // The per-pointing on-source time for the 12m array, in seconds. It is reused as the
            // integration time for TuningInfo and SpectralScanTuningInfo.
            sourcePropertiesInfo.onSourceTimePerPointing = calculateOnSourceTimePerPointing(Array.ARRAY_12M);
            // A null bandwidth skips the block below, leaving continuumRms at zero sensitivity.
            continuumBandwidthPerPoln = NonOverlappingBandwidthCalculator.getCalculator(spectralSetupParameters, scienceGoal.getSoleTargetParameters()).calculatePerPoln();
            boolean hasContinuumBandwidth = (null != continuumBandwidthPerPoln);
            Sensitivity continuumRmsSensitivity = Sensitivity.createSensitivity();
            Log.logger(this).info("Calculating bandwidth using :");
            Log.logger(this).info("Representative Frequency : " + representativeFrequency);
            if (hasContinuumBandwidth) {
                // Writes the bandwidth-times-polarization-count figure to standard output for
                // comparison only. It is not stored.
                System.out.println("old method - would give a value of : " + continuumBandwidthPerPoln.multiply(poln.getObsCount()));
                NonOverlappingBandwidthCalculator.getCalculator(spectralSetupParameters, scienceGoal.collapseExpectedProperties()).calculate();
                Frequency bandwidth;
                try {
                    // For a spectral scan the bandwidth is the achieved scan range. Otherwise it
                    // is the aggregate-bandwidth sensitivity width.
                    if (spectralSetupParameters.isSpectralScan()) {
                        bandwidth = spectralSetupParameters.getSpectralScan().getTunings().getAchievedScanRange().range();
                    } else {
                        bandwidth = spectralSetupParameters.getDesiredSensitivityFrequencyWidth(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH);
                    }
                } catch (alma.obsprep.bo.obsproject.UnableToFindSolutionException ex) {
                    // This return leaves collectInfo early. All later steps are skipped:
                    // continuumRms content, the flags, arrayUsed, fieldInfoList, targets, source
                    // properties and tuning info all keep their defaults.
                    return;
                } catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException ex) {
                    return;
                }
                Log.logger(this).info("Bandwidth : " + bandwidth);
                // Scales the bandwidth by the polarization factor before the sensitivity call; for
                // example, a factor of 2 turns 7.5 GHz into 15 GHz.
                Frequency polBandwidth = bandwidth.multiply(spectralSetupParameters.getPolarizationFactor());
                continuumRmsSensitivity = scienceGoal.getSinglePointOnSourceSensitivity(Array.ARRAY_12M, sourcePropertiesInfo.onSourceTimePerPointing,
                        representativeFrequency, polBandwidth);
            }
            // Runs even without a continuum bandwidth, in which case the stored content is zero.
            continuumRms.setContentAndUnit(continuumRmsSensitivity);
            // Frequency width for sensitivity.
            UserFrequency measuredAs = performanceParameters.getSensitivityFrequencyWidthAsUF();
            // Later used by setupSourcePropertiesInfo as the spectral window width for the
            // line-width ratio.
            this.sensitivityFrequencyWidth = measuredAs;
            // The following line provides a sanity check that truly we can log a frequency.
            Frequency bandwidth = performanceParameters.getSensitivityFrequencyWidth();
            Log.logger(this).finest("Sanity Check: Frequency is : " + bandwidth + ",  as a UserFrequency it is :" + measuredAs);
            needsMoreTime = performanceParameters.getNeedsMoreTime();
            isTimeConstrained = performanceParameters.getIsTimeConstrained();
            // System-defined calibration flag, taken from the calibration setup.
            isSystemDefinedCal = scienceGoal.getCalibrationSetupParameters().isSystemDefinedCalibration();
            needsACA = performanceParameters.getUseACA();
            // TP is only used together with the 7m array.
            if (needsACA) {
                needsTP = performanceParameters.getUseTP();
            } else {
                needsTP = false;
            }

            // The representative target.
            repTarget = getScienceGoal().getSoleTargetParameters();

            // 3rd setup array used info. I'll need this for splitting info.
            setupArrayUsed(this.arrayUsed);
            // 4th field info.
            setupFieldInfo(this.fieldInfoList);
            // 5th (last) target info.
            setupTargetInfoList(this.targetInfoList);
            // 5th-ish: source properties.
            setupSourcePropertiesInfo(this.sourcePropertiesInfo);
            isSpectralScan = getScienceGoal().getSpectralSetupParameters().isSpectralScan();
            // 6th:
            tuningInfo = new TuningInfo(MinTuningsCalculator.getLO1Tunings(scienceGoal), scienceGoal.getSpectralSetupParameters(), sourcePropertiesInfo.onSourceTimePerPointing, desiredResolution);

            // 7th spectral scan info:
            SpectralScan spectralScan = isSpectralScan ? scienceGoal.getSpectralSetupParameters().getSpectralScan() : null;
            // Receives a null scan for a non-scan goal; its getters then answer null or 0.
            scanTuningInfo = new SpectralScanTuningInfo(spectralScan, sourcePropertiesInfo.onSourceTimePerPointing, desiredResolution);

        } catch (InvalidObsProgramParametersException ex) {
            Log.logger(this).finest(ex.getMessage());
        } catch (InvalidFrequencyException ex) {
            Log.logger(this).finest(ex.getMessage());
        } catch (SourceNeverVisibleException ex) {
            Log.logger(this).finest(ex.getMessage());
        } catch (MinTuningsCalculator.UnableToCalculateMinNumberOfTunings ex) {
            Log.logger(this).finest(ex.getMessage());
        }
    }

    /**
     * Reads the sky frequency fresh from the goal each time rather than using the
     * representativeFrequency field.
     */
    protected Frequency getRepresentativeFrequency() {
        return getScienceGoal().getRepresentativeFrequencyInSky();
    }

    /**
     * Falls back to readable placeholders. "No project found" covers an unknown project entity;
     * "ID Not Assigned" covers a null or empty code.
     */
    protected String getProposalID() {
        String projectCode;
        try {
            projectCode = this.getObsProposal().getObsProject().getCode();
        } catch (UnknownEntityException e) {
            projectCode = "No project found";
        }

        if (projectCode == null || projectCode.length() == 0) {
            projectCode = "ID Not Assigned";
        }
        return projectCode;
    }

    protected String getTAsID() {
        //Not yet implemented!
        return "";
    }

    /**
     * A goal without a parent proposal is reported as not Target of Opportunity.
     */
    protected boolean getIsToO() {
        ObsProposal op = getObsProposal();
        return op == null ? false : op.isToO();
    }

    /**
     * Returns null, not an empty list, when the goal is not time constrained. A constrained goal
     * with no temporal parameters gives an empty list.
     */
    protected List<Date[]> getDateRange() {
        List<Date[]> dateRanges = new ArrayList<Date[]>();
        PerformanceParameters performanceParameters = getScienceGoal().getPerformanceParameters();
        if (performanceParameters.getIsTimeConstrained()) {
            TemporalParameters[] temporalParameters = performanceParameters.getTemporalParameters();
            for (TemporalParameters tp : temporalParameters) {
                dateRanges.add(new Date[]{tp.getStartTimeInDate(), tp.getEndTimeInDate()});
            }
        } else {
            return null;
        }
        return dateRanges;

    }

    /**
     * Requires the goal's parent to be an ObsPhase. The returned index is one-based, e.g. the
     * first goal gives 1.
     */
    protected int getSgIndex() {
        ScienceGoal scienceGoal = getScienceGoal();
        ObsPhase op = (ObsPhase) (scienceGoal.getParent());

        //Start with one.
        return op.indexOf(scienceGoal) + 1;
    }

    /**
     * Counts the goals in the parent ObsPhase, which again must be the goal's parent.
     */
    protected int getNumberOfSgs() {
        ScienceGoal scienceGoal = getScienceGoal();
        ObsPhase op = (ObsPhase) (scienceGoal.getParent());

        return op.getAbstractScienceGoalScienceGoalCount();
    }

    protected ReceiverBand getReceiverBand() {
        return getScienceGoal().getReceiverBand();
    }

    /**
     * On an invalid representative frequency, records an error problem and returns a zero
     * temperature instead of throwing.
     */
    protected Temperature getReceiverTemperature() {
        try {
            return ReceiverTemperature.getReceiverTemperature(this.getRepresentativeFrequency());

        } catch (InvalidFrequencyException e) {
            Problem problem = DefaultProblem.createError(e.getMessage(), "", getScienceGoal());
            this.problems.add(problem);
            Log.logger(this).warning(e.getMessage());
            return Temperature.createTemperature();
        }
    }

    /**
     * Estimates the system temperature at the Chajnantor latitude. The water-vapour column index
     * is chosen from the frequency and the target's J2000 declination. A spectral scan has no
     * single LO1, so NaN is passed for it.
     */
    protected Temperature getSystemTemperature(Frequency repFreq) {
        try {
            Latitude obsLatitude = ObservatorySite.SITE_CHAJNANTOR.getObservatoryLatitude();
            TargetParameters targetParameters = getScienceGoal().getSoleTargetParameters();

            int wvTemplate = WaterVaporColumns.wvindexSelector(repFreq, targetParameters.getSourceCoordinates().getJ2000SkyCoordinates().getLatitude());
            double loVal = Double.NaN;
            if (!getScienceGoal().getSpectralSetupParameters().isSpectralScan()) {
                loVal = getScienceGoal().getSpectralSetupParameters().getLO1Frequency().getContentInGHz();
            }
            return ExposureTimeCalculator.getTsys(targetParameters.getFieldCenterCoordinates(), obsLatitude, repFreq, wvTemplate, loVal);
        } catch (SourceNeverVisibleException e) {
            Problem problem = DefaultProblem.createError(e.getMessage(), "", getScienceGoal());
            this.problems.add(problem);
            Log.logger(this).warning(e.getMessage());
            return Temperature.createTemperature();
        } catch (InvalidFrequencyException e) {
            Problem problem = DefaultProblem.createError(e.getMessage(), "", getScienceGoal());
            this.problems.add(problem);
            Log.logger(this).warning(e.getMessage());
            return Temperature.createTemperature();
        }
    }

    /**
     * Looks up optical depth in the atmosphere table at the representative frequency, converted to
     * GHz as a float, with the same water-vapour index selection as getSystemTemperature. Lookup
     * failures are not caught here.
     */
    protected double getAtmTau() {
        Latitude targetLatitude = getScienceGoal().getSoleTargetParameters().getSourceCoordinates().getJ2000SkyCoordinates().getLatitude();
        int wv = WaterVaporColumns.wvindexSelector(this.getRepresentativeFrequency(), targetLatitude);
        return AtmosphereTable.getInstance().lookup((float) this.getRepresentativeFrequency().getContentInGHz(), wv).getTau();
    }

    /**
     * Overwrites the observing frequency held by the returned resolution with the goal's current
     * representative frequency. It returns null when the setup has no smoothed resolution.
     */
    protected UserFrequency getFrequencyResolution() {
        UserFrequency resolution = getScienceGoal().getSpectralSetupParameters().getCriticalResolutionPerPolnSmoothed();
        if (null == resolution) {
            return null;
        }
        resolution.getObservingFrequency().setContentAndUnit(this.getRepresentativeFrequency());
        return resolution;
    }

    /**
     * The 12m entry is always added first. For example, needsACA=true and needsTP=true gives
     * [ARRAY_12M_SMI, ARRAY_7M_SMI, ARRAY_TP_OTF].
     */
    protected void setupArrayUsed(List<ArrayScanType> arrayUsed) {
        arrayUsed.add(ArrayScanType.ARRAY_12M_SMI);
        if (needsACA) {
            arrayUsed.add(ArrayScanType.ARRAY_7M_SMI);
        }
        if (needsTP) {
            arrayUsed.add(ArrayScanType.ARRAY_TP_OTF);
        }
    }

    /**
     * Builds one FieldInfo per entry in arrayUsed. It iterates the field, not the map argument, so
     * arrayUsed must be filled first.
     */
    protected void setupFieldInfo(Map<ArrayScanType, FieldInfo> fieldInfoList) {
        for (ArrayScanType ast : arrayUsed) {
            FieldInfo fi = new FieldInfo();
            fi.array = ast.getArray();
            fi.scanType = ast.getScanType();

            try {
                // @TODO44 Try adding a 'case something.other'. Simply reallocate the time already calculated by INST.
                if (fi.array == Array.ARRAY_12M) {
                    fi.totalTime = getTotalTimeForSGWithoutACA();
                    fi.sciTime = getTotal12mExtendedTime();
                    fi.otherTime = calculateTotalRequestedTimeCompact();
                    fi.ppTime = calculateOnSourceTimePerPointing(Array.ARRAY_12M);
                } else if (fi.array == Array.ARRAY_7M) {
                    Time totalTime = calculateTotalRequestedTimeArray(Array.ARRAY_7M);
                    Time totalTimeTP = calculateTotalRequestedTimeArray(Array.ARRAY_TP);
                    // The 7m total is the larger of the 7m and TP requests; for example, 3 h of 7m
                    // and 5 h of TP give 5 h. The two parts are kept as sciTime and otherTime.
                    fi.totalTime = totalTime.isGreaterThan(totalTimeTP) ? totalTime : totalTimeTP;
                    fi.sciTime = totalTime;
                    fi.otherTime = totalTimeTP;
                    fi.ppTime = calculateOnSourceTimePerPointing(Array.ARRAY_7M);
                } else if (fi.array == Array.ARRAY_TP) {
                    fi.totalTime = calculateTotalRequestedTimeArray(Array.ARRAY_TP);
                    // TP science time is converted to hours, while the other times here are in
                    // seconds. TP leaves otherTime at its zero default.
                    fi.sciTime = calculateOnSourceTimeArray(Array.ARRAY_TP);
                    fi.ppTime = calculateOnSourceTimePerPointing(Array.ARRAY_TP);
                }
            } catch (InvalidObsProgramParametersException e) {
                // A failure keeps whatever times were already assigned and the defaults for the
                // rest; the remaining field data is still filled.
                Log.logger(this).warning(e.getMessage());
            }

            // @TODO Do not confuse yourself, just care Rectangle info.
            // @TODO Polygon should have been living!
            fi.nPointings = getNPointings(ast);
            // Null unless the goal has exactly one target and that target is a rectangle.
            fi.areaSize = getAreaSize();
            fi.spacing = getSpacing(ast);
            fi.hpbw = getHpbw(ast);
            try {
                // Called without an array argument, so every FieldInfo gets the same configuration
                // count, or 0 when the parameters are invalid.
                fi.nConfigs = timeCalculator.numberOfAntennaConfigurations();
            } catch (InvalidObsProgramParametersException ex) {
                //A chance to handle exception caused by invalid parameters
                fi.nConfigs = 0;
            }

            // 7m data rate and volume include the TP ones.
            if (needsTP && Array.ARRAY_7M == ast.getArray() && arrayUsed.contains(ArrayScanType.ARRAY_TP_OTF)) {
                // The 7m entry reports the combined 7m plus TP data rate and volume. The TP entry
                // still keeps its own figures.
                DataRate dataRate7m = getDataRate(ast);
                DataRate dataRateTp = getDataRate(ArrayScanType.ARRAY_TP_OTF);
                StorageVolume dataRate7mVol = getDataVolume(ast);
                StorageVolume dataRateTpVol = getDataVolume(ArrayScanType.ARRAY_TP_OTF);
                fi.dataRate = dataRate7m.plus(dataRateTp);
                fi.dataVolume = dataRate7mVol.plus(dataRateTpVol);
            } else {
                fi.dataRate = getDataRate(ast);
                fi.dataVolume = getDataVolume(ast);
            }

            fieldInfoList.put(ast, fi);
            // Ends up true if any interferometric array sees a rectangular target.
            isMosaic = isMosaic | isMosaic(ast);
        }
    }

    /**
     * Wraps the calculator's failure in InvalidObsProgramParametersException so callers handle a
     * single exception type. The result is returned in seconds.
     */
    protected Time getTotalTimeForSGWithoutACA() throws InvalidObsProgramParametersException {
        ScienceGoal sg = getScienceGoal();
        Time totalTimeForSG = Time.createTime();
        try {
            totalTimeForSG = sg.getTotalTimeForSGWithoutACA(false);
        } catch (ObservingTimeCalculator.UnableToCalculateTimeEstimateException ex) {
            throw new InvalidObsProgramParametersException(ex);
        }
        totalTimeForSG.convertToUnit(Time.UNIT_S);
        return totalTimeForSG;
    }

    protected Time getTotal12mExtendedTime() throws InvalidObsProgramParametersException {
        ScienceGoal sg = this.getScienceGoal();
        Time total12MExtendedTimeForSG = Time.createTime();
        // The goal's 12m extended-configuration time, converted to seconds.
        total12MExtendedTimeForSG = sg.getTotal12mExtendedTimeForSG();
        total12MExtendedTimeForSG.convertToUnit(Time.UNIT_S);
        return total12MExtendedTimeForSG;
    }

    protected Time calculateTotalRequestedTimeArray(Array array) throws InvalidObsProgramParametersException {
        ScienceGoal sg = this.getScienceGoal();
        Time totalTime = Time.createTime();
        // The total requested time for the given array, converted to seconds.
        totalTime = sg.getTotalRequestedTime(array);
        totalTime.convertToUnit(Time.UNIT_S);
        return totalTime;
    }

    protected Time calculateTotalRequestedTimeCompact() throws InvalidObsProgramParametersException {

        ScienceGoal sg = this.getScienceGoal();
        Time totalRequestedTime = Time.createTime();
        // The total requested compact-configuration time, converted to seconds.
        totalRequestedTime = sg.getTotalRequestedTimeCompact();
        totalRequestedTime.convertToUnit(Time.UNIT_S);
        return totalRequestedTime;
    }

    protected Time calculateOnSourceTimeArray(Array array) throws InvalidObsProgramParametersException {
        ScienceGoal sg = this.getScienceGoal();
        Time totalTime = Time.createTime();
        totalTime = sg.getTotalOnSourceTime(array);
        // Unlike the neighbouring helpers, this one converts to hours.
        totalTime.convertToUnit(Time.UNIT_H);
        return totalTime;
    }

    protected Time calculateOnSourceTimePerPointing(Array array) throws InvalidObsProgramParametersException {
        ScienceGoal sg = this.getScienceGoal();
        Time pptime = Time.createTime();
        // The per-pointing on-source time for the representative target, in seconds.
        pptime = sg.getSinglePointOnSourceTimeFromSB(array, sg.getSoleTargetParameters());
        pptime.convertToUnit(Time.UNIT_S);
        return pptime;
    }

    /**
     * For 12m, sums each field's own pointing count. For 7m, recomputes rectangle pointings for
     * the 7m array and counts single points as they are; other field types add nothing for 7m. TP
     * reports 0.
     */
    protected int getNPointings(ArrayScanType arrayUsed) {
        int numPtgs = 0;
        switch (arrayUsed) {
            case ARRAY_12M_SMI:
                for (TargetParameters tp : getScienceGoal().getTargetParameters()) {
                    for (Field f : tp.getField()) {
                        numPtgs += f.getNumberOfPointings();
                    }
                }

                break;
            case ARRAY_7M_SMI:
                for (TargetParameters tp : getScienceGoal().getTargetParameters()) {
                    for (Field f : tp.getField()) {
                        if (f instanceof SinglePoint) {
                            numPtgs += f.getNumberOfPointings();
                        }
                        if (f instanceof Rectangle) {
                            numPtgs += RectangleAreaExpert.getInstance((Rectangle) f).getNumberOfPointings(Array.ARRAY_7M);
                        }
                    }
                }
                break;
            case ARRAY_TP_OTF:
                numPtgs = 0;
                break;
            default:
                break;
        }
        return numPtgs;
    }

    /**
     * True as soon as any target uses a rectangle pattern, but only for SMI scan types, so
     * ARRAY_TP_OTF always gives false.
     */
    protected boolean isMosaic(ArrayScanType arrayUsed) {
        for (TargetParameters tp : getScienceGoal().getTargetParameters()) {
            if (tp.isRectanglePattern() && (arrayUsed.scanType == ScanType.SMI)) {
                return true;
            }
        }
        return false;
    }

    /**
     *
     * Returns the Rectangle object, if any in the given ScienceGoal.
     *
     * If the science goal has as it's only Target Parameter a Rectangle, that
     * Rectangle is returned. If the Science Goal has no Target Parameter or
     * this Target Parameter does not have a rectangle as its 0th Field, null is
     * returned. If the science goal had any other contents, null is returned.
     *
     * @return rectangle
     */
    protected Rectangle getRectangle() {
        // Only the single-target case is considered. With two targets, even if both are
        // rectangles, the result is null.
        ScienceGoal sg = getScienceGoal();
        if (sg == null) {
            return null;
        }
        if (sg.getTargetParametersCount() != 1) {
            return null;
        }
        TargetParameters tp = sg.getTargetParameters(0);
        return tp.isRectanglePattern() ? (Rectangle) tp.getField(0) : null;
    }

    /**
     * Gives null when there is no single rectangle, and FieldInfo.areaSize then becomes null.
     */
    protected Angle2D getAreaSize() {
        Rectangle r = getRectangle();
        if (r == null) {
            return null;
        }
        return new Angle2D(r.getLong(), r.getShort());
    }

    /**
     *
     * Returns the spacing of the rectangle defined, or null if there is no
     * rectangle.
     *
     * @return spacing
     */
    protected Angle getSpacing() {
        // Returns the rectangle spacing as stored, without the per-array conversion done by
        // getSpacing(ArrayScanType).
        Rectangle r = getRectangle();
        if (r == null) {
            return null;
        }

        return r.getSpacing();
    }

    /**
     * The half-power beam width of the array's antenna at the representativeFrequency field. That
     * value is the one collectInfo read, or the zero default before it runs.
     */
    protected Angle getHpbw(ArrayScanType arrayUsed) {
        return arrayUsed.getArray().antenna.getBeamSize(representativeFrequency);
    }

    /**
     * With no rectangle this returns a zero angle, not null. A spacing already in the model unit
     * is returned unchanged.
     */
    protected Angle getSpacing(ArrayScanType arrayUsed) {
        Rectangle r = getRectangle();
        if (r == null) {
            return Angle.createAngle();
        } else {
            UserAngle spacing = r.getSpacing();
            if (spacing.inModelUnit()) {
                return spacing;
            } else {
                Angle spacingAngle;
                switch (arrayUsed) {
                    case ARRAY_12M_SMI:
                        return r.getSpacing();
                    case ARRAY_7M_SMI:
                        // For 7m, a spacing not in the model unit is taken as a multiple of the 7m
                        // beam at the rectangle's reference frequency. For example, 0.5 times a 30
                        // arcsec beam gives 15 arcsec; a null beam gives zero.
                        Angle beamSize7m = Antenna.ANTENNA_7M.getBeamSize(r.getReferenceFrequency());
                        if (beamSize7m == null) {
                            spacingAngle = Angle.createAngle();
                        } else {
                            spacingAngle = beamSize7m.multiply(spacing.getUserContent());
                        }
                        return spacingAngle;
                    case ARRAY_TP_OTF:
                        return r.getSpacing();
                }

                // Reached only if the switch matches no constant; it returns the stored spacing.
                return r.getSpacing();
            }
        }
    }

    /**
     * Delegates to the goal for this array; any exception propagates.
     */
    protected DataRate getDataRate(ArrayScanType arrayUsed) {
        ScienceGoal sg = getScienceGoal();
        return sg.getDataRate(arrayUsed.array);
    }

    /**
     * Never throws to the caller. Invalid parameters become an error problem using the cause's
     * message when present; unsupported cases become a warning. Both fall back to a zero volume.
     */
    protected StorageVolume getDataVolume(ArrayScanType arrayUsed) {
        ScienceGoal sg = getScienceGoal();
        StorageVolume dataVolume;
        try {
            dataVolume = sg.getDataVolume(arrayUsed.array);

        } catch (InvalidObsProgramParametersException e) {
            String errorMessage = e.getCause() == null ? e.getMessage() : e.getCause().getMessage();
            Problem problem = DefaultProblem.createError(errorMessage, "", sg);
            this.problems.add(problem);
            // Just log a warning.
            Log.logger(this).warning(errorMessage);
            dataVolume = StorageVolume.createStorageVolume();
        } catch (ToBeSupportedException e) {
            Problem problem = DefaultProblem.createWarning(e.getMessage(), "", sg);
            this.problems.add(problem);
            Log.logger(this).warning(e.getMessage());
            dataVolume = StorageVolume.createStorageVolume();
        }
        return dataVolume;
    }

    /**
     * Adds one TargetInfo per goal target, in goal order. The representative flag uses reference
     * equality with the goal's sole target parameters, and that entry is also kept in
     * repTargetInfo.
     */
    protected void setupTargetInfoList(List<TargetInfo> targetInfoList) {

        Sensitivity defaultSensitivity = getScienceGoal().getPerformanceParameters().getDesiredSensitivity();
        ExpectedProperties ep = null;
        for (TargetParameters tp : getScienceGoal().getTargetParameters()) {
            TargetInfo ti = new TargetInfo();
            ep = tp.getExpectedProperties();
            ti.isRepresentative = (tp == getScienceGoal().getSoleTargetParameters());
            if (ti.isRepresentative) {
                repTargetInfo = ti;
            }
            ti.targetName = tp.getSourceName();
            SkyCoordinates sc = tp.getSourceCoordinates();
            // Galactic coordinates go in galactic with coordinates nulled, and vice versa, so
            // readers check which field is set.
            if (sc.isGalactic()) {
                ti.coordinates = null;
                ti.galactic = sc;
            } else {
                ti.coordinates = sc;
                ti.galactic = null;
            }
            ti.sourceVelocity = tp.getSourceVelocity();
            targetInfoList.add(ti);
        }
    }

    /**
     * Summarises all targets as one worst case. Each target's expected properties are deep-copied
     * and collapsed to minima. The maximum and minimum continuum flux over targets are recorded
     * alongside.
     */
    private void setupSourcePropertiesInfo(SourcePropertiesInfo sourcePropertiesInfo) {

        ScienceGoal sg = getScienceGoal();
        Sensitivity defaultSensitivity = sg.getPerformanceParameters().getDesiredSensitivity();

        List<ExpectedProperties> allExpectedProperties = new ArrayList<ExpectedProperties>();
        TargetParameters[] targets = getScienceGoal().getTargetParameters();
        for (TargetParameters target : targets) {
            allExpectedProperties.add(target.getExpectedProperties().deepCopy());
        }
        // The collapsed properties hold the smallest line flux, continuum flux and line width.
        // Their polarization percentages come from the targets with the smallest
        // flux-times-percentage products.
        ExpectedProperties ep = collapseExpectedProperties(allExpectedProperties);

        sourcePropertiesInfo.linewidth = ep.getExpectedLineWidth().asSpeed();
        sourcePropertiesInfo.fluxLine = ep.getExpectedPeakLineFluxDensity();
        sourcePropertiesInfo.fluxCont = ep.getExpectedPeakFluxDensity();
        sourcePropertiesInfo.maxFluxCont = getMaxContinuumFlux(allExpectedProperties);
        sourcePropertiesInfo.minFluxCont = getMinContinuumFlux(allExpectedProperties);

        sourcePropertiesInfo.polarizationLine = ep.getDesiredLinePolarizationPercentage();
        sourcePropertiesInfo.polarizationCont = ep.getDesiredPolarizationPercentage();

        //calculate line RMS per spw for worst SNR in least bright tranision.
        sourcePropertiesInfo.reqLineRMS.setBeamsize(desiredResolution);
        // The required line rms is quoted at the desired resolution and the representative
        // frequency set in collectInfo.
        sourcePropertiesInfo.reqLineRMS.setObservingFrequency(representativeFrequency);

        //target line width w.r.t spw line width
        double lineWidth = ep.getExpectedLineWidth().getContentInGHz();
        double spwWidth = sensitivityFrequencyWidth.getContentInGHz();
        if (sourcePropertiesInfo.linewidth.isZero()) {
            sourcePropertiesInfo.lineWidthRatio = 0.0;
        } else {
            sourcePropertiesInfo.lineWidthRatio = lineWidth / spwWidth;
        }
        //Line RMS for a third of the line width, corrected by the polarization factor.
        SpectralSetupParameters ssp = sg.getSpectralSetupParameters();
        // The line rms is computed over one third of the narrowest line width, e.g. 30 MHz becomes
        // 10 MHz. calculateSensitivityForBandwidth then scales this by the polarization factor.
        Sensitivity lineRMS = calculateSensitivityForBandwidth(sg, ssp, ep.getExpectedLineWidth().deepCopy().divide(3.));
        double lineRMSinMJy = lineRMS.getContentInUnits(UserSensitivity.UNIT_MJY);
        // Stored in mJy. A failed calculation stores 0.
        sourcePropertiesInfo.reqLineRMS.setContentAndUnit(lineRMSinMJy, UserSensitivity.UNIT_MJY);

        isNonStandardMode = sg.getMode().equals(ScienceGoal.MODE_OTHER) ? "Yes" : "No";

        // Worst-case line SNR: the smallest peak line flux divided by the required line rms. A
        // zero rms yields Infinity or NaN from double division.
        sourcePropertiesInfo.snrLine = sourcePropertiesInfo.fluxLine.getContentInUnits(Flux.UNIT_MJY) / sourcePropertiesInfo.reqLineRMS.getContentInUnits(Sensitivity.UNIT_MJY);
        // Continuum SNR uses the faintest target's continuum flux against the 12m continuum rms
        // from collectInfo.
        sourcePropertiesInfo.snrCont = sourcePropertiesInfo.minFluxCont.getContentInUnits(Flux.UNIT_MJY) / continuumRms.getContentInUnits(Sensitivity.UNIT_MJY);

        // -1.0 marks the dynamic range as not applicable when either the line flux or the
        // brightest continuum flux is zero.
        if (!sourcePropertiesInfo.fluxLine.isZero() && !sourcePropertiesInfo.maxFluxCont.isZero()) {
            //Single continuum or spectral windows much wider than the line: use the line RMS.
            if (ssp.isSingleContinuum() || spwWidth > lineWidth * 2) {
                sourcePropertiesInfo.dynamicRange = sourcePropertiesInfo.maxFluxCont.getContentInUnits(Flux.UNIT_MJY)
                        / lineRMSinMJy;
            } else {
                // Otherwise the rms over the aggregate sensitivity bandwidth is used as the noise.
                Sensitivity aggregateLineRMS
                        = calculateSensitivityForBandwidth(sg, ssp, ssp.getDesiredSensitivityFrequencyWidth());
                sourcePropertiesInfo.dynamicRange = sourcePropertiesInfo.maxFluxCont.getContentInUnits(Flux.UNIT_MJY)
                        / aggregateLineRMS.getContentInUnits(Sensitivity.UNIT_MJY);
            }
        } else {
            sourcePropertiesInfo.dynamicRange = -1.0;
        }

        // Both polarization SNRs divide the weakest polarized flux, i.e. flux times percentage
        // over 100, by the continuum rms.
        sourcePropertiesInfo.polSnrLine = getMinPolarizedLineFlux(allExpectedProperties).getContentInUnits(Flux.UNIT_MJY)
                / continuumRms.getContentInUnits(Flux.UNIT_MJY);
        sourcePropertiesInfo.polSnrCont = getMinPolarizedContFlux(allExpectedProperties).getContentInUnits(Flux.UNIT_MJY)
                / continuumRms.getContentInUnits(Flux.UNIT_MJY);
    }

    /**
     * Returns a zero sensitivity when the sensitivity cannot be computed. If the on-source time
     * cannot be found, a zero time is used.
     */
    private Sensitivity calculateSensitivityForBandwidth(ScienceGoal sg, SpectralSetupParameters ssp, Frequency bandwidth) {
        // If the on-source time cannot be obtained, a zero time is used and the sensitivity call
        // proceeds with it.
        Time t = Time.createTime();
        try {
            t = sg.getSinglePointOnSourceTimeFromSB();
        } catch (InvalidObsProgramParametersException ex) {
            ex.printStackTrace();
        } catch (UnknownEntityException ex) {
        }
        t.convertToUnit(Time.UNIT_S);
        // The polarization factor is applied here, so callers pass a single-polarization
        // bandwidth.
        bandwidth = bandwidth.multiply(ssp.getPolarizationFactor());
        String excMsg = "Incomplete info for calculating sensitivity : ";
        try {
            // Always computed for the 12m array at the representativeFrequency field.
            return sg.getSinglePointOnSourceSensitivity(Array.ARRAY_12M, t, representativeFrequency, bandwidth);
        } catch (InvalidObsProgramParametersException ex) {
            Log.logger(this).finest(excMsg + ex.getMessage());
        } catch (NoSuchElementException ex) {
            Log.logger(this).finest(excMsg + ex.getMessage());
        } catch (InvalidFrequencyException ex) {
            Log.logger(this).finest(excMsg + ex.getMessage());
        } catch (SourceNeverVisibleException ex) {
            Log.logger(this).finest(excMsg + ex.getMessage());
        }
        // Reached after any caught failure. The zero sensitivity makes dependent ratios Infinity
        // or NaN rather than throwing.
        return Sensitivity.createSensitivity();
    }

    /**
     * Sorts ascending and takes the last element. An empty list gives a zero flux.
     */
    private Flux getMaxContinuumFlux(List<ExpectedProperties> eplist) {
        if (eplist.size() == 0) {
            return Flux.createFlux();
        }

        List<Flux> fluxes = new ArrayList<Flux>();
        for (ExpectedProperties ep : eplist) {
            fluxes.add(ep.getExpectedPeakFluxDensity());
        }
        Collections.sort(fluxes, new VupComparator());
        return fluxes.get(fluxes.size() - 1);
    }

    /**
     * Same ascending sort as above, taking the first element, i.e. the faintest continuum flux.
     */
    private Flux getMinContinuumFlux(List<ExpectedProperties> eplist) {
        if (eplist.size() == 0) {
            return Flux.createFlux();
        }

        List<Flux> fluxes = new ArrayList<Flux>();
        for (ExpectedProperties ep : eplist) {
            fluxes.add(ep.getExpectedPeakFluxDensity());
        }
        Collections.sort(fluxes, new VupComparator());
        return fluxes.get(0);
    }

    /**
     * The polarized continuum flux is the peak flux times percentage over 100; for example, 200
     * mJy at 5% gives 10 mJy. The smallest value is returned.
     */
    private Flux getMinPolarizedContFlux(List<ExpectedProperties> eplist) {
        if (eplist.size() == 0) {
            return Flux.createFlux();
        }

        List<Flux> fluxes = new ArrayList<Flux>();
        for (ExpectedProperties ep : eplist) {
            fluxes.add(ep.getExpectedPeakFluxDensity().multiply(ep.getDesiredPolarizationPercentage() / 100.));
        }
        Collections.sort(fluxes, new VupComparator());
        return fluxes.get(0);
    }

    /**
     * Same as the continuum case but with line flux and line polarization percentage.
     */
    private Flux getMinPolarizedLineFlux(List<ExpectedProperties> eplist) {
        if (eplist.size() == 0) {
            return Flux.createFlux();
        }

        List<Flux> fluxes = new ArrayList<Flux>();
        for (ExpectedProperties ep : eplist) {
            fluxes.add(ep.getExpectedPeakLineFluxDensity().multiply(ep.getDesiredLinePolarizationPercentage() / 100.));
        }
        Collections.sort(fluxes, new VupComparator());
        return fluxes.get(0);
    }

    /**
     * An empty list returns a freshly created ExpectedProperties with its defaults. Otherwise each
     * quantity is the minimum over the list.
     */
    private ExpectedProperties collapseExpectedProperties(List<ExpectedProperties> eplist) {
        ExpectedProperties ep = ExpectedProperties.createExpectedProperties();

        if (eplist.size() == 0) {
            return ep;
        }

        List<Flux> lineFluxes = new ArrayList<Flux>();
        List<Flux> contFluxes = new ArrayList<Flux>();
        List<UserFrequency> lineWidths = new ArrayList<UserFrequency>();

        ExpectedProperties minLinePol = eplist.get(0);
        ExpectedProperties minContPol = eplist.get(0);

        for (ExpectedProperties particularEp : eplist) {
            lineFluxes.add(particularEp.getExpectedPeakLineFluxDensity());
            contFluxes.add(particularEp.getExpectedPeakFluxDensity());
            // Strict comparison, so on a tie the earlier entry keeps its place. For example, 10
            // mJy at 2% (20) beats 50 mJy at 1% (50).
            if (linePolProduct(minLinePol) > linePolProduct(particularEp)) {
                minLinePol = particularEp;
            }
            if (contPolProduct(minContPol) > contPolProduct(particularEp)) {
                minContPol = particularEp;
            }

            lineWidths.add(particularEp.getExpectedLineWidth());
        }

        VupComparator lineComparator = new VupComparator<Flux>();
        VupComparator contComparator = new VupComparator<Flux>();
        VupComparator widthComparator = new VupComparator<UserFrequency>();

        Collections.sort(lineFluxes, lineComparator);
        Collections.sort(contFluxes, contComparator);
        Collections.sort(lineWidths, widthComparator);

        // After the ascending sort, index 0 is the smallest value in each list.
        ep.setExpectedPeakLineFluxDensity(lineFluxes.get(0));
        ep.setExpectedPeakFluxDensity(contFluxes.get(0));

        ep.setDesiredLinePolarizationPercentage(minLinePol.getDesiredLinePolarizationPercentage());
        ep.setDesiredPolarizationPercentage(minContPol.getDesiredPolarizationPercentage());

        // The narrowest line width is stored together with its reference frequency.
        ep.setExpectedLineWidthAndReferenceFrequency(lineWidths.get(0));

        return ep;

    }

    /**
     * The percentage is not divided by 100 here. The product is only compared between targets, so
     * the scale does not affect which target is chosen.
     */
    private double linePolProduct(ExpectedProperties ep) {
        double line = ep.getExpectedPeakLineFluxDensity().getContentInDefaultUnits();
        return line * ep.getDesiredLinePolarizationPercentage();
    }

    /**
     * Continuum counterpart, comparing peak continuum flux times polarization percentage.
     */
    private double contPolProduct(ExpectedProperties ep) {
        double cont = ep.getExpectedPeakFluxDensity().getContentInDefaultUnits();
        return cont * ep.getDesiredPolarizationPercentage();
    }

}
