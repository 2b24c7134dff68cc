/*
 * Registers the JAXB bindings for this package. JAXB finds the class through its @XmlRegistry
 * annotation and uses it for two things: to create the bound types while unmarshalling XML, and to
 * learn which global elements exist. Each no-argument create method returns a new, empty instance,
 * with no caching and no shared state. Each one-argument create method wraps an existing object in
 * a JAXBElement whose QName comes from one of the static constants, which is how a root object
 * gets its element name and namespace when marshalled. The constants are final and set once at
 * class load, so the methods can be called in any order.
 */
package alma.correlatorSrc.CorrConfigValidator.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB only sees the element declarations below if this class is part of the context, for example
 * when the package or this class is passed to JAXBContext.newInstance.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _SBStatus_QNAME = new QName("Alma/Scheduling/SBStatus", "SBStatus");
    /**
     * SpectralSpec shares the SchedBlock namespace but names a different global element, whose
     * value type is SpectralSpecT rather than a class called SpectralSpec.
     */
    private final static QName _SpectralSpec_QNAME = new QName("Alma/ObsPrep/SchedBlock", "SpectralSpec");
    private final static QName _ProjectStatus_QNAME = new QName("Alma/Scheduling/ProjectStatus", "ProjectStatus");
    private final static QName _ObsProposal_QNAME = new QName("Alma/ObsPrep/ObsProposal", "ObsProposal");
    private final static QName _ObsReview_QNAME = new QName("Alma/ObsPrep/ObsReview", "ObsReview");
    private final static QName _ObsProject_QNAME = new QName("Alma/ObsPrep/ObsProject", "ObsProject");
    private final static QName _SchedBlock_QNAME = new QName("Alma/ObsPrep/SchedBlock", "SchedBlock");
    private final static QName _ObsAttachment_QNAME = new QName("Alma/Obsprep/ObsAttachment", "ObsAttachment");
    private final static QName _OUSStatus_QNAME = new QName("Alma/Scheduling/OUSStatus", "OUSStatus");

	/**
	 * JAXB can instantiate the registry by reflection, so this public no-argument constructor has
	 * to stay. There is no instance state for it to set up.
	 */
	public ObjectFactory() {
		super();
	}

	/**
	 * Returns a bare SchedBlock with every field unset. To marshal it as a document root, pass it
	 * to the one-argument createSchedBlock near the end of the class. The two methods share a name
	 * and differ only by parameter.
	 */
	public SchedBlock createSchedBlock() {
		return new SchedBlock();
	}

	/**
	 * SpectralSpecT is the value type behind the global SpectralSpec element. Wrap the result with
	 * createSpectralSpec to write it under that element name.
	 */
	public SpectralSpecT createSpectralSpecT() {
		return new SpectralSpecT();
	}

	public RectanglePatternT createRectanglePatternT() {
		return new RectanglePatternT();
	}

	public BLBaseBandConfigT createBLBaseBandConfigT() {
		return new BLBaseBandConfigT();
	}

	public ACAPhaseSwitchingConfigurationT createACAPhaseSwitchingConfigurationT() {
		return new ACAPhaseSwitchingConfigurationT();
	}

	public ACABaseBandConfigT createACABaseBandConfigT() {
		return new ACABaseBandConfigT();
	}

	public FrequencySwitchingStateT createFrequencySwitchingStateT() {
		return new FrequencySwitchingStateT();
	}

	public OpticalPointingParametersT createOpticalPointingParametersT() {
		return new OpticalPointingParametersT();
	}

	public DelayCalParametersT createDelayCalParametersT() {
		return new DelayCalParametersT();
	}

	public SchedulingConstraintsT createSchedulingConstraintsT() {
		return new SchedulingConstraintsT();
	}

	public BeamSwitchingStateT createBeamSwitchingStateT() {
		return new BeamSwitchingStateT();
	}

	public BandpassCalParametersT createBandpassCalParametersT() {
		return new BandpassCalParametersT();
	}

	public ChannelAverageRegionT createChannelAverageRegionT() {
		return new ChannelAverageRegionT();
	}

	public ObservingGroupT createObservingGroupT() {
		return new ObservingGroupT();
	}

	public ReservationParametersT createReservationParametersT() {
		return new ReservationParametersT();
	}

	public SourcePropertyT createSourcePropertyT() {
		return new SourcePropertyT();
	}

	public ObsProcedureT createObsProcedureT() {
		return new ObsProcedureT();
	}

	public PhaseCalParametersT createPhaseCalParametersT() {
		return new PhaseCalParametersT();
	}

	public ReferenceT createReferenceT() {
		return new ReferenceT();
	}

	public SquareLawSetupT createSquareLawSetupT() {
		return new SquareLawSetupT();
	}

	public PointingPatternT createPointingPatternT() {
		return new PointingPatternT();
	}

	public SpectralLineT createSpectralLineT() {
		return new SpectralLineT();
	}

	public ACASpectralWindowT createACASpectralWindowT() {
		return new ACASpectralWindowT();
	}

	public CrossPatternT createCrossPatternT() {
		return new CrossPatternT();
	}

	public HolographyParametersT createHolographyParametersT() {
		return new HolographyParametersT();
	}

	public PolarizationCalParametersT createPolarizationCalParametersT() {
		return new PolarizationCalParametersT();
	}

	public ACACorrelatorConfigurationT createACACorrelatorConfigurationT() {
		return new ACACorrelatorConfigurationT();
	}

	public SidebandRatioCalParametersT createSidebandRatioCalParametersT() {
		return new SidebandRatioCalParametersT();
	}

	public OrderedTargetT createOrderedTargetT() {
		return new OrderedTargetT();
	}

	public PrjQuerySourceT createPrjQuerySourceT() {
		return new PrjQuerySourceT();
	}

	public OpticalCameraSpecT createOpticalCameraSpecT() {
		return new OpticalCameraSpecT();
	}

	public FrequencySwitchingCycleT createFrequencySwitchingCycleT() {
		return new FrequencySwitchingCycleT();
	}

	public TemporalConstraintsT createTemporalConstraintsT() {
		return new TemporalConstraintsT();
	}

	public FocusCalParametersT createFocusCalParametersT() {
		return new FocusCalParametersT();
	}

	public FrequencySetupT createFrequencySetupT() {
		return new FrequencySetupT();
	}

	public BLSpectralWindowT createBLSpectralWindowT() {
		return new BLSpectralWindowT();
	}

	public FillPatternT createFillPatternT() {
		return new FillPatternT();
	}

	public AtmosphericCalParametersT createAtmosphericCalParametersT() {
		return new AtmosphericCalParametersT();
	}

	public ScienceParametersT createScienceParametersT() {
		return new ScienceParametersT();
	}

	public RadiometricPointingParametersT createRadiometricPointingParametersT() {
		return new RadiometricPointingParametersT();
	}

	public SchedBlockControlT createSchedBlockControlT() {
		return new SchedBlockControlT();
	}

	/**
	 * Despite its name, AbstractSwitchingStateT is created here with new, so the class is concrete
	 * and can be instantiated directly.
	 */
	public AbstractSwitchingStateT createAbstractSwitchingStateT() {
		return new AbstractSwitchingStateT();
	}

	public BeamSwitchingCycleT createBeamSwitchingCycleT() {
		return new BeamSwitchingCycleT();
	}

	public AmplitudeCalParametersT createAmplitudeCalParametersT() {
		return new AmplitudeCalParametersT();
	}

	public BLCorrelatorConfigurationT createBLCorrelatorConfigurationT() {
		return new BLCorrelatorConfigurationT();
	}

	public FieldSourceT createFieldSourceT() {
		return new FieldSourceT();
	}

	public SchedBlockRefT createSchedBlockRefT() {
		return new SchedBlockRefT();
	}

	public SchedBlockEntityT createSchedBlockEntityT() {
		return new SchedBlockEntityT();
	}

	public BaseBandSpecificationT createBaseBandSpecificationT() {
		return new BaseBandSpecificationT();
	}

	public TargetT createTargetT() {
		return new TargetT();
	}

	public PointingCalParametersT createPointingCalParametersT() {
		return new PointingCalParametersT();
	}

	public EntityRefT createEntityRefT() {
		return new EntityRefT();
	}

	/**
	 * Each call yields a separate EntityT. Two objects built here share nothing, so changing one
	 * never affects another.
	 */
	public EntityT createEntityT() {
		return new EntityT();
	}

	public AngleT createAngleT() {
		return new AngleT();
	}

	public SkyCoordinatesT createSkyCoordinatesT() {
		return new SkyCoordinatesT();
	}

	public KeywordValueT createKeywordValueT() {
		return new KeywordValueT();
	}

	public VelocityT createVelocityT() {
		return new VelocityT();
	}

	public StatusT createStatusT() {
		return new StatusT();
	}

	public LongitudeT createLongitudeT() {
		return new LongitudeT();
	}

	public TimeT createTimeT() {
		return new TimeT();
	}

	public DataRateT createDataRateT() {
		return new DataRateT();
	}

	public UserFrequencyT createUserFrequencyT() {
		return new UserFrequencyT();
	}

	public MagnitudeT createMagnitudeT() {
		return new MagnitudeT();
	}

	public LatitudeT createLatitudeT() {
		return new LatitudeT();
	}

	public AngularVelocityT createAngularVelocityT() {
		return new AngularVelocityT();
	}

	public UserSensitivityT createUserSensitivityT() {
		return new UserSensitivityT();
	}

	public IntTimeReferenceT createIntTimeReferenceT() {
		return new IntTimeReferenceT();
	}

	public FluxT createFluxT() {
		return new FluxT();
	}

	public IntTimeSourceT createIntTimeSourceT() {
		return new IntTimeSourceT();
	}

	public UserAngleT createUserAngleT() {
		return new UserAngleT();
	}

	public SmallAngleT createSmallAngleT() {
		return new SmallAngleT();
	}

	public SensitivityT createSensitivityT() {
		return new SensitivityT();
	}

	public LengthT createLengthT() {
		return new LengthT();
	}

	public SpeedT createSpeedT() {
		return new SpeedT();
	}

	public ExecBlockRefT createExecBlockRefT() {
		return new ExecBlockRefT();
	}

	public TemperatureT createTemperatureT() {
		return new TemperatureT();
	}

	public FrequencyT createFrequencyT() {
		return new FrequencyT();
	}

	public DoubleWithUnitT createDoubleWithUnitT() {
		return new DoubleWithUnitT();
	}

	public StorageVolumeT createStorageVolumeT() {
		return new StorageVolumeT();
	}

	/**
	 * Returns an unwrapped OUSStatus. The overload taking an OUSStatus, near the end of the class,
	 * adds the element name needed to write it as a root.
	 */
	public OUSStatus createOUSStatus() {
		return new OUSStatus();
	}

	public SessionT createSessionT() {
		return new SessionT();
	}

	public OUSStatusRefT createOUSStatusRefT() {
		return new OUSStatusRefT();
	}

	public OUSStatusEntityT createOUSStatusEntityT() {
		return new OUSStatusEntityT();
	}

	public PipelineProcessingRequestT createPipelineProcessingRequestT() {
		return new PipelineProcessingRequestT();
	}

	public PipelineParameterT createPipelineParameterT() {
		return new PipelineParameterT();
	}

	/**
	 * Plain ProjectStatus instance. Its root-element wrapper is the createProjectStatus overload
	 * that takes a ProjectStatus.
	 */
	public ProjectStatus createProjectStatus() {
		return new ProjectStatus();
	}

	public ProjectStatusRefT createProjectStatusRefT() {
		return new ProjectStatusRefT();
	}

	public ProjectStatusEntityT createProjectStatusEntityT() {
		return new ProjectStatusEntityT();
	}

	/**
	 * Plain ObsReview instance, with the matching element wrapper further down taking the same
	 * type.
	 */
	public ObsReview createObsReview() {
		return new ObsReview();
	}

	public ObsReviewRefT createObsReviewRefT() {
		return new ObsReviewRefT();
	}

	public ObsReviewEntityT createObsReviewEntityT() {
		return new ObsReviewEntityT();
	}

	/**
	 * This createSBStatus takes no argument and returns the object itself. The overload that takes
	 * an SBStatus returns a JAXBElement around it instead, so the argument list decides which one
	 * runs.
	 */
	public SBStatus createSBStatus() {
		return new SBStatus();
	}

	public SBStatusRefT createSBStatusRefT() {
		return new SBStatusRefT();
	}

	public ExecStatusT createExecStatusT() {
		return new ExecStatusT();
	}

	public SBStatusEntityT createSBStatusEntityT() {
		return new SBStatusEntityT();
	}

	public OnSourceTimeT createOnSourceTimeT() {
		return new OnSourceTimeT();
	}

	public BestSBT createBestSBT() {
		return new BestSBT();
	}

	public BestSBItemT createBestSBItemT() {
		return new BestSBItemT();
	}

	/**
	 * The new ObsAttachment has all fields null. Its getters for schemaVersion, revision and
	 * almatype then return fixed fallback strings until a setter stores a value, and
	 * getDocumentLink creates an empty list on its first call.
	 */
	public ObsAttachment createObsAttachment() {
		return new ObsAttachment();
	}

	public ObsAttachmentEntityT createObsAttachmentEntityT() {
		return new ObsAttachmentEntityT();
	}

	public DocumentLinkT createDocumentLinkT() {
		return new DocumentLinkT();
	}

	public ObsAttachmentRefT createObsAttachmentRefT() {
		return new ObsAttachmentRefT();
	}

	/**
	 * Plain ObsProject instance. Use createObsProject(ObsProject) to give it the ObsProject
	 * element name for marshalling.
	 */
	public ObsProject createObsProject() {
		return new ObsProject();
	}

	public ObsProjectRefT createObsProjectRefT() {
		return new ObsProjectRefT();
	}

	public EllipseT createEllipseT() {
		return new EllipseT();
	}

	public ObsUnitSetT createObsUnitSetT() {
		return new ObsUnitSetT();
	}

	public CalibrationTargetParametersT createCalibrationTargetParametersT() {
		return new CalibrationTargetParametersT();
	}

	public AdvancedSpectralSetupT createAdvancedSpectralSetupT() {
		return new AdvancedSpectralSetupT();
	}

	public TargetParametersT createTargetParametersT() {
		return new TargetParametersT();
	}

	public PerformanceParametersT createPerformanceParametersT() {
		return new PerformanceParametersT();
	}

	public SubmissionRecordT createSubmissionRecordT() {
		return new SubmissionRecordT();
	}

	public ImagingProcedureT createImagingProcedureT() {
		return new ImagingProcedureT();
	}

	public ObsProgramT createObsProgramT() {
		return new ObsProgramT();
	}

	public OpticalCameraSpecParametersT createOpticalCameraSpecParametersT() {
		return new OpticalCameraSpecParametersT();
	}

	public PolygonT createPolygonT() {
		return new PolygonT();
	}

	public UnitDependenciesT createUnitDependenciesT() {
		return new UnitDependenciesT();
	}

	public AdvancedWindowSetupT createAdvancedWindowSetupT() {
		return new AdvancedWindowSetupT();
	}

	public PointT createPointT() {
		return new PointT();
	}

	public SinglePointT createSinglePointT() {
		return new SinglePointT();
	}

	public ObsUnitControlT createObsUnitControlT() {
		return new ObsUnitControlT();
	}

	public RectangleT createRectangleT() {
		return new RectangleT();
	}

	public DataProcessingParametersT createDataProcessingParametersT() {
		return new DataProcessingParametersT();
	}

	public OpticalPointingTargetQueryParametersT createOpticalPointingTargetQueryParametersT() {
		return new OpticalPointingTargetQueryParametersT();
	}

	public MonitoringConstraintT createMonitoringConstraintT() {
		return new MonitoringConstraintT();
	}

	public ExpectedPropertiesT createExpectedPropertiesT() {
		return new ExpectedPropertiesT();
	}

	public OpticalPointingTargetParametersT createOpticalPointingTargetParametersT() {
		return new OpticalPointingTargetParametersT();
	}

	public CircleT createCircleT() {
		return new CircleT();
	}

	public VisitConstraintT createVisitConstraintT() {
		return new VisitConstraintT();
	}

	public OpticalPointingScienceGoalT createOpticalPointingScienceGoalT() {
		return new OpticalPointingScienceGoalT();
	}

	public CalibrationTargetPropertiesT createCalibrationTargetPropertiesT() {
		return new CalibrationTargetPropertiesT();
	}

	public ScienceGoalT createScienceGoalT() {
		return new ScienceGoalT();
	}

	public FlowControlT createFlowControlT() {
		return new FlowControlT();
	}

	public ObservatoryGoalControlParametersT createObservatoryGoalControlParametersT() {
		return new ObservatoryGoalControlParametersT();
	}

	public TemporalParametersT createTemporalParametersT() {
		return new TemporalParametersT();
	}

	public ScienceSpectralWindowT createScienceSpectralWindowT() {
		return new ScienceSpectralWindowT();
	}

	public WeatherConstraintsT createWeatherConstraintsT() {
		return new WeatherConstraintsT();
	}

	public PreconditionsT createPreconditionsT() {
		return new PreconditionsT();
	}

	public QuerySourceT createQuerySourceT() {
		return new QuerySourceT();
	}

	public ObsProjectEntityT createObsProjectEntityT() {
		return new ObsProjectEntityT();
	}

	public SpectralSetupParametersT createSpectralSetupParametersT() {
		return new SpectralSetupParametersT();
	}

	public OpticalCameraControlParametersT createOpticalCameraControlParametersT() {
		return new OpticalCameraControlParametersT();
	}

	public TechnicalJustificationT createTechnicalJustificationT() {
		return new TechnicalJustificationT();
	}

	public CalibrationSetupParametersT createCalibrationSetupParametersT() {
		return new CalibrationSetupParametersT();
	}

	public ControlBlockT createControlBlockT() {
		return new ControlBlockT();
	}

	public ObservatoryGoalT createObservatoryGoalT() {
		return new ObservatoryGoalT();
	}

	public SpectralScanT createSpectralScanT() {
		return new SpectralScanT();
	}

	public CalibrationRequirementsT createCalibrationRequirementsT() {
		return new CalibrationRequirementsT();
	}

	public ObservatoryGoalTargetParametersT createObservatoryGoalTargetParametersT() {
		return new ObservatoryGoalTargetParametersT();
	}

	/**
	 * Plain ObsProposal instance, paired with the one-argument createObsProposal that wraps it for
	 * use as a document root.
	 */
	public ObsProposal createObsProposal() {
		return new ObsProposal();
	}

	public ObsProposalRefT createObsProposalRefT() {
		return new ObsProposalRefT();
	}

	public InvestigatorT createInvestigatorT() {
		return new InvestigatorT();
	}

	public TimeAllocationBreakdownT createTimeAllocationBreakdownT() {
		return new TimeAllocationBreakdownT();
	}

	public ExecutiveFractionT createExecutiveFractionT() {
		return new ExecutiveFractionT();
	}

	public ObsProposalEntityT createObsProposalEntityT() {
		return new ObsProposalEntityT();
	}

	public DataRateBreakdownT createDataRateBreakdownT() {
		return new DataRateBreakdownT();
	}

	public ReceiverTimeBreakdownT createReceiverTimeBreakdownT() {
		return new ReceiverTimeBreakdownT();
	}

	public ArrayTimeBreakdownT createArrayTimeBreakdownT() {
		return new ArrayTimeBreakdownT();
	}

	public ReceiverTimeT createReceiverTimeT() {
		return new ReceiverTimeT();
	}

	public ArrayDataRatesT createArrayDataRatesT() {
		return new ArrayDataRatesT();
	}

	public ArrayTimeT createArrayTimeT() {
		return new ArrayTimeT();
	}

	/**
	 * After this no-argument creator, the remaining methods all take a value and wrap it in a
	 * JAXBElement rather than building a new object.
	 */
	public ProposalFeedbackT createProposalFeedbackT() {
		return new ProposalFeedbackT();
	}

    /**
     * Declares SBStatus as a global element in its namespace. When unmarshalling, JAXB uses this
     * declaration to map that element name to the SBStatus class.
     */
    @XmlElementDecl(namespace = "Alma/Scheduling/SBStatus", name = "SBStatus")
    public JAXBElement<SBStatus> createSBStatus(SBStatus value) {
        // The null third argument is the scope, which JAXBElement treats as global scope, matching
        // a top-level element. The value is stored as given, and a null value makes isNil() report
        // true.
        return new JAXBElement<SBStatus>(_SBStatus_QNAME, SBStatus.class, null, value);
    }

    /**
     * Maps the SpectralSpec element to SpectralSpecT. This declaration is what lets a SpectralSpec
     * element stand alone instead of appearing only inside a SchedBlock structure.
     */
    @XmlElementDecl(namespace = "Alma/ObsPrep/SchedBlock", name = "SpectralSpec")
    public JAXBElement<SpectralSpecT> createSpectralSpec(SpectralSpecT value) {
        // The declared type passed here is SpectralSpecT.class, not a class named after the
        // element, so the element name and the Java type differ for this one wrapper.
        return new JAXBElement<SpectralSpecT>(
        		_SpectralSpec_QNAME, 
        		SpectralSpecT.class, 
        		null, 
        		value);
    }

    /**
     * Global element declaration for ProjectStatus. Its namespace and name repeat
     * _ProjectStatus_QNAME.
     */
    @XmlElementDecl(namespace = "Alma/Scheduling/ProjectStatus", name = "ProjectStatus")
    public JAXBElement<ProjectStatus> createProjectStatus(ProjectStatus value) {
        // JAXBElement rejects a null name or declared type with IllegalArgumentException, but both
        // arguments here are non-null constants, so only the value can vary.
        return new JAXBElement<ProjectStatus>(
        		_ProjectStatus_QNAME, 
        		ProjectStatus.class, 
        		null, 
        		value);
    }

    /**
     * Global element declaration for ObsProposal, in the ObsPrep/ObsProposal namespace.
     */
    @XmlElementDecl(namespace = "Alma/ObsPrep/ObsProposal", name = "ObsProposal")
    public JAXBElement<ObsProposal> createObsProposal(ObsProposal value) {
        // Wraps the given ObsProposal under _ObsProposal_QNAME. The object itself is stored as
        // given in the returned element.
        return new JAXBElement<ObsProposal>(
        		_ObsProposal_QNAME, 
        		ObsProposal.class, 
        		null, 
        		value);
    }

    /**
     * Global element declaration for ObsReview. Unmarshalling a document whose root is this
     * element produces a JAXBElement holding an ObsReview.
     */
    @XmlElementDecl(namespace = "Alma/ObsPrep/ObsReview", name = "ObsReview")
    public JAXBElement<ObsReview> createObsReview(ObsReview value) {
        // Wraps the ObsReview so a Marshaller can write it as a root. Without the wrapper, JAXB
        // has no element name to use for the root.
        return new JAXBElement<ObsReview>(
        		_ObsReview_QNAME, 
        		ObsReview.class, 
        		null, 
        		value);
    }

    /**
     * Global element declaration for ObsProject. Keep the namespace and name in step with
     * _ObsProject_QNAME.
     */
    @XmlElementDecl(namespace = "Alma/ObsPrep/ObsProject", name = "ObsProject")
    public JAXBElement<ObsProject> createObsProject(ObsProject value) {
        // Returns a new JAXBElement on every call. Two wrappers made around the same ObsProject
        // share that object, so a change through one is visible through the other.
        return new JAXBElement<ObsProject>(
        		_ObsProject_QNAME, 
        		ObsProject.class, 
        		null, 
        		value);
    }

    /**
     * Global element declaration for SchedBlock, in the same namespace as SpectralSpec but with a
     * different local name.
     */
    @XmlElementDecl(namespace = "Alma/ObsPrep/SchedBlock", name = "SchedBlock")
    public JAXBElement<SchedBlock> createSchedBlock(SchedBlock value) {
        // Wraps the SchedBlock under _SchedBlock_QNAME with SchedBlock.class as the declared type,
        // pairing with the no-argument createSchedBlock at the top of the class.
        return new JAXBElement<SchedBlock>(
        		_SchedBlock_QNAME, 
        		SchedBlock.class, 
        		null, 
        		value);
    }

    @XmlElementDecl(namespace = "Alma/Obsprep/ObsAttachment", name = "ObsAttachment")
    public JAXBElement<ObsAttachment> createObsAttachment(ObsAttachment value) {
        // Wraps the ObsAttachment as given, so any defaults its getters fall back on for null
        // attributes are not written into its fields by this call.
        return new JAXBElement<ObsAttachment>(
        		_ObsAttachment_QNAME, 
        		ObsAttachment.class, 
        		null, 
        		value);
    }

    /**
     * Global element declaration for OUSStatus, the last root element this registry declares.
     */
    @XmlElementDecl(namespace = "Alma/Scheduling/OUSStatus", name = "OUSStatus")
    public JAXBElement<OUSStatus> createOUSStatus(OUSStatus value) {
        // Wraps the OUSStatus under _OUSStatus_QNAME with global scope, following the same pattern
        // as the other wrappers in this class.
        return new JAXBElement<OUSStatus>(
        		_OUSStatus_QNAME, 
        		OUSStatus.class, 
        		null, 
        		value);
    }

}
