/*
 * Checks a science goal's performance parameters and appends warnings and errors to the caller's
 * ProblemListModel; the only change it makes to the object is to replace a non-positive dynamic
 * range with 10. localValidate first checks the largest scale and sensitivity values. It then
 * picks a 12-m configuration from the resolution and sky-offset frequency, which drives the ACA,
 * largest-scale and resolution checks; any exception in that block becomes one resolution error.
 * It then runs the 7-m, map-size, extra-time, time-constraint and polarisation checks, passing on
 * whether a second 12-m configuration was chosen. For time-constrained goals, visit start times
 * are worked out by following trigger chains, with a set of visited ids to stop loops.
 */
package alma.obsprep.ot.valdef.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TemporalParameters;
import alma.obsprep.bo.obsproject.VisitConstraint;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.experts.ACANecessityEstimator;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Validates the performance parameters of a science goal: the desired angular resolution and largest scale against
 * the available array configurations, the desired sensitivity, the use of the ACA and the time constraints.
 * A missing desired dynamic range is set to the default value of 10.
 */
public class PerformanceParametersValidator extends AbstractValidator {

    /**
     * One shared policies instance; both limits below are read from it once, when the class loads,
     * and so stay fixed for the life of the JVM.
     */
    private static final AlmaPolicies almaPolicies = AlmaPolicies.getInstance();

    /**
     * Whole days; the full value bounds window length and visit spacing, and half of it, by
     * integer division, is the smallest allowed margin.
     */
    private static final int MIN_ADVISED_TIME_MARGIN = almaPolicies.getMinAdvisedTimeMargin(); // days
    /**
     * Upper bound in hours for both the summed monitoring lengths and the estimated total for all
     * visits.
     */
    private static final double MAX_PROP_TIME_HOURS = almaPolicies.getMaxProposalTimeHours();

    /**
     * Checks that the required members are set and in the allowed range.
     */
    @Override
    protected void localValidate(BusinessObject bo, ProblemListModel ret) {
        final PerformanceParameters pp = (PerformanceParameters)bo;

        // These two checks only add problems and never stop validation, so the reads of the same
        // values below still run even when a problem was just reported.
        validateDesiredLargestScaleIsDefined(bo,ret,pp);

        validateDesiredSensitivityIsDefined(bo,ret,pp);

        // Validation writes to the object here: zero or a negative dynamic range is replaced by 10
        // before any later check reads it.
        if (pp.getDesiredDynamicRange() <= 0) {
            pp.setDesiredDynamicRange(10);
        }

        // get our angular resolution and representative frequency (adjusted for redshifts) in order to find
        // the best configuration to use for initial tests
        final double arcsecs = pp.getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC);
        // The sky-offset frequency is used for every configuration lookup in this method, while
        // the 7-m and polarisation checks read getRepresentativeFrequency instead.
        final Frequency freq = pp.getRepresentativeFrequencyWithSkyOffset();
        final double  freqInGhz = freq.getContentInGHz();
        final double largestScaleArcsec = pp.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC);

        ACANecessityEstimator est = null;

        // Don't cache the results of a previous estimation, create new each time.
        if (est == null) {
            est = new ACANecessityEstimator();
        }

        // The estimator gets the largest scale, resolution and frequency as value objects; its
        // advice is only consulted in the last branch below, when the ACA and largest-scale checks
        // raised nothing.
        est.setParameters(pp.getDesiredLargestScale(), pp.getDesiredAngularResolution(), freq);

        // set only when a second 12m configuration is actually used
        boolean twoConfigsRequired = false;
        try {
            // Targets are passed to every Configuration call, so the chosen configuration and its
            // scales can depend on the goal's targets as well as on resolution and frequency.
            final TargetParameters[] targets = pp.getScienceGoal().getTargetParameters();

            // Any failure here throws before any problem has been added, and the catch at the end
            // turns it into the single resolution error.
            final Configuration bestConfig = Configuration.getBestConfiguration(arcsecs, freqInGhz, RequestedArray.TWELVE_M, targets);
            // config may be swapped for the second configuration, but bestConfig is kept for the
            // long-baseline tests and the ACA name check.
            Configuration config = bestConfig;

            // If getSecondConfiguration throws, the exception is swallowed, config stays
            // bestConfig and twoConfigsRequired stays false.
            if (Configuration.getIsSecondConfigurationRequired(bestConfig, largestScaleArcsec, freqInGhz, targets, RequestedArray.TWELVE_M)) {
                try {
                    // see how it does based on a second configuration as the user has specified a large desired largest scale
                    Configuration restOfArrayConfig = Configuration.getSecondConfiguration(bestConfig);
                    // now use 2nd config to update our largest scale value
                    config = restOfArrayConfig;
                    // The flag reaches the time-constraint check, where it counts as requiring
                    // more than one 12-m configuration.
                    twoConfigsRequired = true;
                } catch (final InvalidConfigurationParametersException ignored) {
                }
            }

            // Computed from the second configuration when one was chosen, and compared directly
            // with the largest scale in arcseconds.
            final double largestScaleInUnderlyingUnit = config.getRecoverableScale(freqInGhz, targets, RequestedArray.TWELVE_M);

            // At most one of three outcomes is raised: ACA not allowed but selected; largest scale
            // too big without the ACA; or the ACA choice differs from the estimator's advice.
            if (!config.acaAllowed() && pp.getUseACA()) {
                    ret.add(
                            DefaultProblem.createWarning(
                                    "It is not possible to use the ACA with the 12-m array configurations required",
                                    "Select the Control Parameters in the Science Goal and deselect the ACA", bo
                            )
                    );
            } else {
                 // Reached only when the ACA is allowed or not selected; with the ACA selected, a
                 // largest scale beyond the 12-m recoverable scale raises nothing here.
                 if (largestScaleArcsec > largestScaleInUnderlyingUnit && !pp.getUseACA()) {
                    final Set<Configuration> longBaselineConfigurations = Configuration.getLongBaseLineConfigurations();
                     // The two tests on bestConfig are opposite, so exactly one of the warning and
                     // the error below is added.
                     if (!longBaselineConfigurations.contains(bestConfig)) {
                         ret.add(
                                    DefaultProblem.createWarning(
                                            "Largest scale is not achievable with the 12-m array configurations required for the resolution",
                                            "Select the Control Parameters in the Science Goal and reduce the value or check the ACA suggestion", bo
                                    )
                            );
                     }
                     if (longBaselineConfigurations.contains(bestConfig)) {
                         ret.add(
                                 DefaultProblem.createError(
                                         "LAS is not achievable as only one 12-m configuration this large can be scheduled",
                                         "Reduce the requested LAS or angular resolution. Other Science Goals can be used to image larger angular scales",
                                         bo
                                 )
                         );
                     }
                } else if (est.acaNecessity(pp.getScienceGoal()) != pp.getUseACA()) {
                        // Example: the estimator advises the ACA for this goal but it is not
                        // selected, so the two disagree and a warning is added; when they match,
                        // nothing is added.
                        ret.add(
                                DefaultProblem.createWarning(
                                        "ACA Choice and the OT suggestion for ACA use disagree",
                                        "Please ensure this is your intention and justify if this the case.", bo
                                )
                        );

                }
            }

            // Runs whichever branch above was taken, and checks bestConfig's name, not the second
            // configuration's.
            validateACANotSelectedWithLongBaselineConfigurations(bo, ret, pp, bestConfig);
            // Runs last in the try, so its exceptions, including its own two-times limit, come out
            // as the catch's resolution error.
            validateDesiredAngularResolutionIsWithinLimits(bo, ret, pp,arcsecs, freqInGhz);
        } catch (InvalidConfigurationParametersException|Configuration.UnableToDetermineConfigurationException e) {
            // The same message covers every failure in the try: no best configuration, no
            // second-configuration test, no recoverable scale, or a resolution outside the limits.
            ret.add(
                    DefaultProblem.createError(
                            "Desired Angular resolution is outside the range of possible resolutions for the representative frequency and configurations available.",
                            "Select the Control Parameters in the Science Goal and enter a valid value", bo
                    )
            );
        }

        // The called check already adds its own error before rethrowing, so the exception is
        // dropped here and validation goes on.
        try {
            validateLASCanBeRecoveredBy7mWhenTPNotSelected(bo, ret, pp);
        } catch (InvalidConfigurationParametersException ignored) {
        }

        // These checks run whether or not the configuration block failed; after a failure
        // twoConfigsRequired is still false.
        validateIfExtSrcSelectedThatLASLessThanMapScale(bo, ret, pp);

        validateExtraTimeRequested(bo, ret, pp);

        validateTimeConstrainedConfiguration(bo, ret, pp, twoConfigsRequired);

        validateLASWithFullPolarization(bo, ret, pp);
    }

    /**
     * The Desired Angular Resolution and representative frequency are checked against the achievable resolution of
     * the most compact configuration of the 12m array, as given by getAchievableResolution in Configuration.
     * If the desired resolution is more than 2x the achievable one an exception is thrown.
     *
     * @param desiredResolutionArcsec the user's desired angular resolution expressed in arcseconds
     * @param freqInGhz the frequency at which we desire it, given in GHz
     * @throws InvalidConfigurationParametersException
     */
    public void validateDesiredAngularResolutionIsWithinLimits(
            final BusinessObject bo,
            final ProblemListModel ret,
            final PerformanceParameters pp,
            final double desiredResolutionArcsec,
            final double freqInGhz) throws InvalidConfigurationParametersException, Configuration.UnableToDetermineConfigurationException {
        // Only the most compact 12-m configuration is used, since it gives the coarsest
        // resolution, and so the largest value the desired one is compared with.
        final Configuration config;
        try {
            config = Configuration.getMostCompactConfiguration(RequestedArray.TWELVE_M);
        } catch (Configuration.UnableToDetermineConfigurationException e) {
            Log.logger(PerformanceParametersValidator.class).warning(
                    "Unable to find the most compact 12m configuration"
             );
            // Logged and then rethrown so localValidate's catch can report it as a resolution
            // error.
            throw e;
        }
        // Only checked when the JVM runs with assertions enabled; otherwise this line does
        // nothing.
        assert(config != null);

        double achievableResolution;
        try {
            achievableResolution = config.getAchievableResolution(freqInGhz, pp.getScienceGoal().getTargetParameters(), RequestedArray.TWELVE_M);
        } catch (InvalidConfigurationParametersException e) {
            Log.logger(PerformanceParametersValidator.class).warning(
                    "Unable to determine achievable resolution for config " + config.getName() + " : " + e.getMessage()
            );
            throw e;
        }
        // Example: achievable 1.2 arcsec gives a limit of 2.4; a desired 3.0 arcsec throws, and
        // 2.0 passes. Resolutions finer than the achievable value are not rejected here.
        if (desiredResolutionArcsec > 2 * achievableResolution) {
            throw new InvalidConfigurationParametersException();
        }
    }

    /**
     * Adds an error when the ACA is selected and the given configuration's name is exactly one of
     * the two names tested; other names, or no ACA, add nothing.
     */
    public void validateACANotSelectedWithLongBaselineConfigurations(
            final BusinessObject bo,
            final ProblemListModel ret,
            final PerformanceParameters pp,
            final Configuration config) {
        if (pp.getUseACA()) {
            if (config.getName().equals("C36-7") || config.getName().equals("C36-8")) {
                ret.add(
                        DefaultProblem.createError(
                                "The ACA cannot be scheduled with the 12-m long baseline configurations",
                                "Deselect the ACA or reduce the desired LAS and/or the desired angular resolution.", bo
                        )
                );
            }

        }
    }

    /**
     * Adds an error when an extended source's largest scale is larger than the bigger side of the
     * goal's single rectangular field; point sources and other target layouts are skipped.
     */
    public void validateIfExtSrcSelectedThatLASLessThanMapScale(
            final BusinessObject bo,
            final ProblemListModel ret,
            final PerformanceParameters pp) {
        // only a single rectangular field gives a map size to compare the largest scale against
        if (pp.getScienceGoal().getTargetParametersCount() == 1) {
            // Index 0 is the only target, since the count was just checked to be exactly 1.
            final TargetParameters targets = pp.getScienceGoal().getTargetParameters(0);
            if (targets.isRectanglePattern()) {
                // The map scale is the longer side in arcseconds: a 60 by 120 arcsec rectangle
                // gives 120, so a largest scale of 150 arcsec is an error.
                final double mapScale = Math.max(
                        targets.getSingleRectangle().getShort().getContentInUnits(Angle.UNIT_ARCSEC),
                        targets.getSingleRectangle().getLong().getContentInUnits(Angle.UNIT_ARCSEC)
                );
                if (!pp.getIsPointSource() && pp.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC) > mapScale) {
                    ret.add(
                            DefaultProblem.createError(
                                    "Largest angular structure requested is larger than your map size.",
                                    "Select the Control Parameters and enter a valid value, or adjust your map size", bo
                            )
                    );
                }
            }
        }
    }

    /**
     * Reports a missing sensitivity, or one of zero or less in Jy; the value is only read in Jy
     * after its presence has been confirmed.
     */
    public void validateDesiredSensitivityIsDefined(
            final BusinessObject bo,
            final ProblemListModel ret,
            final PerformanceParameters pp) {
        // Presence is tested through gettrueDesiredSensitivity while the value below comes from
        // getDesiredSensitivity.
        if (pp.gettrueDesiredSensitivity().hasContent() == false) {
            ret.add(
                    DefaultProblem.createError(
                            "There is no value for the desired sensitivity",
                            "Select the Control Parameters in the Science Goal and enter a valid value", bo
                    )
            );
        } else {
            if (pp.getDesiredSensitivity().getContentInUnits(Sensitivity.UNIT_JY) <= 0) {
                ret.add(
                        DefaultProblem.createError(
                                "Desired sensitivity is too small",
                                "Select the Control Parameters in the Science Goal and enter a valid value", bo
                        )
                );
            }
        }
    }

    /**
     * Reports a missing largest scale or a negative one; zero counts as valid here because the
     * test is strictly less than zero.
     */
    public void validateDesiredLargestScaleIsDefined(
            final BusinessObject bo,
            final ProblemListModel ret,
            final PerformanceParameters pp) {
        if (pp.getDesiredLargestScale().hasContent() == false) {
            ret.add(
                    DefaultProblem.createError(
                            "There is no value for the largest scale",
                            "Select the Control Parameters in the Science Goal and enter a valid value", bo
                    )
            );
        } else {
            if (pp.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC) < 0) {
                ret.add(
                        DefaultProblem.createError(
                                "Desired largest scale must be a positive number",
                                "Select the Control Parameters in the Science Goal and enter a valid value", bo
                        )
                );
            }
        }
    }

    /**
     * With its own time entered, the goal always gets a warning, and also an error when that time
     * is zero or less in minutes.
     */
    public void validateExtraTimeRequested(
            final BusinessObject bo,
            final ProblemListModel ret,
            final PerformanceParameters pp) {
        if (pp.getNeedsMoreTime()) {
            ret.add(
                    DefaultProblem.createWarning(
                            "You have entered your own time for this setup",
                            "Please ensure this is your intention and justify if this the case.", bo
                    )
            );
            if ( pp.getDesiredTime().getContentInUnits(Time.UNIT_MIN) <= 0 ) {
                ret.add(
                        DefaultProblem.createError(
                                "Desired time must be a positive number",
                                "Select the Control Parameters in the Science Goal and enter a valid value", bo
                        )
                );

            }
        }
    }

    /**
     * Only for goals flagged by gettrueUseACA and not by gettrueUseTP: the largest scale must fit
     * the 7-m recoverable scale, otherwise an error is added.
     */
    public void validateLASCanBeRecoveredBy7mWhenTPNotSelected(
            final BusinessObject bo,
            final ProblemListModel ret,
            final PerformanceParameters pp) throws InvalidConfigurationParametersException {
        if (pp.gettrueUseACA() && !pp.gettrueUseTP()) {
            final TargetParameters[] targets = pp.getScienceGoal().getTargetParameters();

            // The 7-m recoverable scale comes from the first entry of the known 7-m
            // configurations, so the order of that list decides which one is used.
            Configuration config = null;

            // the first known 7m configuration gives the 7m recoverable scale
            config = Configuration.getKnownConfigurations(RequestedArray.SEVEN_M).get(0);
            assert(config != null);


            try {
                // The recoverable scale is returned in arcseconds, since the next line compares it
                // with the largest scale read in arcseconds.
                final double recsc7m = config.getRecoverableScale(pp.getRepresentativeFrequency().getContentInGHz(), targets, RequestedArray.SEVEN_M);

                if (pp.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC) > recsc7m ) {
                    ret.add(
                            DefaultProblem.createError(
                                    "Source angular size cannot be imaged as TP array cannot be used with this spectral setup.",
                                    "Reduce requested source angular size.", bo

                            )
                    );
                }
            } catch (final InvalidConfigurationParametersException e) {
                ret.add(
                        DefaultProblem.createError(
                                "Unable to determine the ACA 7m recoverable scale",
                                "Please revise the performance parameters.", bo


                        )
                );
                // The error is already recorded; the rethrow ends this check, and localValidate
                // drops the exception.
                throw e;
            }
        }
    }

    /**
     * Full polarisation can only be used for an extended source if the largest scale is at most 1/3 of the
     * primary beam size.
     */
    public void validateLASWithFullPolarization(
            final BusinessObject bo,
            final ProblemListModel ret,
            final PerformanceParameters pp) {
        if (pp.getScienceGoal().getSpectralSetupParameters().getPolarisation().equals("FULL") && !pp.getIsPointSource()) {
            // The 12-m beam size at the representative frequency, in arcseconds, is the reference
            // for the one-third rule.
            final Double beamSize = Antenna.ANTENNA_12M.getBeamSize(pp.getRepresentativeFrequency()).getContentInUnits(Angle.UNIT_ARCSEC);
            // Example: a 30 arcsec beam and a 12 arcsec largest scale give 0.4, above one third,
            // so an error; 9 arcsec gives 0.3 and passes.
            final Double relativeScaleToBeamSize = Double.valueOf((pp.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC))) / beamSize;
            if (relativeScaleToBeamSize > 1.0 / 3.0) {
                ret.add(
                        DefaultProblem.createError(
                                "The largest angular structure of an extended source can be no more than 1/3 of the antenna beamsize when full polarization is selected",
                                "Adjust the size of the largest angular structure", bo

                        )
                );
            }
        }
    }

    /**
     * Time constrained observations are only possible if Science Goal does not require more than one 12m configuration.
     * The temporal parameters, monitoring constraints or visit constraints are then checked in that order of
     * preference; a warning is given when the requested times are in the past.
     */
    public void validateTimeConstrainedConfiguration(final BusinessObject bo, final ProblemListModel ret, final PerformanceParameters pp, boolean multipleConfigs) {

        if (pp.getIsTimeConstrained()) {
            // This error does not stop the method; the constraint checks below still run and may
            // add more problems.
            if (multipleConfigs || pp.getUseACA() || pp.getUseTP()) {
                 ret.add(
                        DefaultProblem.createError(
                                "Time constrained observing with multiple 12m configurations and/or the ACA cannot be guaranteed",
                                "Select the Control Parameters in the Science Goal and trying reducing the largest scale, or de-select time constrained.", bo
                        )
                );

            }
            // instead of doing a set of min/max dates, relying on startTime of all defined intervals, we
            // see whether all of them are in the past. that seems sane enough.
            boolean allIntervalsInPast = true;
            // Only the first kind of constraint present is checked: temporal parameters, else
            // monitoring, else visits; the other kinds are then not looked at.
            if (pp.getTemporalParametersCount() > 0) {
                boolean problemsWithWindowOfOpportunity =  false;
                for (TemporalParameters tp : pp.getTemporalParameters()) {
                    // Any single interval with too small a margin sets the flag, but the warning
                    // is added only once, after the loop.
                    if (marginOutwithLimits( tp.getAllowedMargin() )){
                        problemsWithWindowOfOpportunity = true;
                    }

                    // If the end of some constraint is before the start of our minimum execution window
                    // then we should warn the user they are unlikely to have their observation done.

                    Calendar tpEndTimeWithExpandedMargin = Calendar.getInstance();
                    // The start plus MIN_ADVISED_TIME_MARGIN days marks the earliest end that
                    // counts as a long enough window.
                    tpEndTimeWithExpandedMargin.setTime(tp.getStartTimeInDate());
                    tpEndTimeWithExpandedMargin.add(Calendar.DAY_OF_MONTH, MIN_ADVISED_TIME_MARGIN);

                    // Example with a 7-day value: an interval from day 0 to day 5 ends before day
                    // 7 and is warned about; one that ends on day 10 is not. This warning can
                    // repeat, once per short interval.
                    if (tp.getEndTimeInDate().before(tpEndTimeWithExpandedMargin.getTime())) {
                        ret.add(DefaultProblem.createWarning(
                                String.format("Time-critical observations with a window of opportunity &lt; %d days may be technically unfeasible.",
                                        MIN_ADVISED_TIME_MARGIN),
                                "These will only be executed on a best-efforts basis. Please see the Proposer's Guide for more details",
                                bo
                        ));
                    }

                    Calendar now = Calendar.getInstance();
                    now.setTime(new Date());
                    // One interval that ends after the current time is enough to clear the flag;
                    // the first test skips the date compare once it is cleared.
                    if (allIntervalsInPast && tp.getEndTimeInDate().after( now.getTime()) ) {
                        allIntervalsInPast = false;
                    }
                }

                // The flag starts true and the count is above zero here, so the loop always ran
                // before this test.
                if (allIntervalsInPast) {
                    ret.add(
                            DefaultProblem.createWarning(
                                    String.format("All of the time intervals selected are in the past."),
                                    "Please add at least one time interval in the future",
                                    bo
                            )
                    );
                }

                if (problemsWithWindowOfOpportunity) {
                    addWindowOfOpportunityWarning(bo, ret);
                }



            } else if (pp.getMonitoringConstraintCount() > 0) {
                boolean problemsWithWindowOfOpportunity =  false;

                // This array is read for the margin check, and the lengths are read again through
                // a second getMonitoringConstraint call below.
                MonitoringConstraint[] monitoringList = pp.getMonitoringConstraint();
                for (MonitoringConstraint constraint: monitoringList) {
                    if (marginOutwithLimits(constraint.getAllowedMargin())) {
                        problemsWithWindowOfOpportunity = true;
                    }
                }
                if (problemsWithWindowOfOpportunity) {
                    addWindowOfOpportunityWarning(bo, ret);
                }

                // Entering one's own time conflicts with continuous monitoring and gives an error,
                // on top of the general warning from validateExtraTimeRequested.
                if (pp.getNeedsMoreTime()) {
                    ret.add(
                            DefaultProblem.createError(
                                    "You have specified your own time for this setup, this is not allowed with continuous monitoring",
                                    "Please choose either continuous monitoring or entering your own time estimate.",
                                     bo
                            )
                    );
                }

                // Lengths are summed in hours: three constraints of 20 h give 60 h, which is then
                // compared with MAX_PROP_TIME_HOURS.
                double monitorTime = 0.0;
                for (MonitoringConstraint constraint: pp.getMonitoringConstraint()) {
                    monitorTime += constraint.getMonitoringLength().getContentInUnits(Time.UNIT_H);
                }
                if (monitorTime > MAX_PROP_TIME_HOURS) {
                    ret.add(
                            DefaultProblem.createWarning(
                                    String.format("The  total time for all monitoring is greater then limit ( max %.2f hrs, current estimate %.2f hours )",
                                            MAX_PROP_TIME_HOURS, monitorTime),
                                     "Select the Control Parameters in the Science Goal and modify the length of your monitoring constraints",
                                     bo
                            )
                    );
                }

            } else if (pp.getVisitConstraintCount() > 0) {
                // A null estimate means the calculator failed; all visit checks are then skipped
                // and only this warning is added.
                Time timeEstimate = estimateTotalTime(pp);
                if (timeEstimate == null) {
                    ret.add(
                            DefaultProblem.createWarning(
                                    "Unable to calculate estimated time for goal to validate time constraints)",
                                    "Please check other validation errors and warnings for specific details",
                                    bo
                            )
                    );

                } else {
                    final double totalSeconds = timeEstimate.getContentInUnits(Time.UNIT_S);
                    // total time in hours
                    final Double totalHours = totalSeconds  * pp.getVisitConstraintCount() / 3600.0;
                    final boolean isTimeTooHigh = ( totalHours > MAX_PROP_TIME_HOURS);

                    if (isTimeTooHigh) {
                        ret.add(
                                DefaultProblem.createWarning(
                                        String.format("The estimated total time for all visits is greater then limit ( max %.2f hrs, current estimate %.2f hours )",
                                                MAX_PROP_TIME_HOURS, totalHours),
                                        "Select the Control Parameters in the Science Goal and modify the start time  for your multiple visit constraints",
                                        bo
                                )
                        );
                    }

                    // Despite its name, this holds the previous visit's nominal start time, so
                    // each gap below is measured from start to start.
                    Date previousEndTime =  null;
                    // This calendar is reset to each visit's start and moved forward by
                    // MIN_ADVISED_TIME_MARGIN days; that moved value is only used by the log
                    // message on the next visit.
                    Calendar now = new GregorianCalendar();
                    Date currentStartTime;
                    boolean problemsWithWindowOfOpportunity =  false;
                    // A trigger loop found while resolving any visit leaves this try, so the
                    // past-date and window warnings after the loop are not added.
                    try {
                        // Starts at zero, but it is only read from the second visit on, after it
                        // has been set from the first visit.
                        double previousMargin = 0;
                        boolean datesInThePast = false;

                        for (VisitConstraint vc : pp.getVisitConstraint()) {
                             if (marginOutwithLimits(vc.getAllowedMargin())) {
                                 problemsWithWindowOfOpportunity = true;
                             }
                             // Visits are taken in array order; the spacing checks compare each
                             // visit only with the one just before it in that order.
                             currentStartTime = getNominalStartTime(pp, vc);
                             // if we are the first visit then there is nothing more than check we don't start in the past
                             // which we will do below on each visit...
                             double currentMargin = vc.getAllowedMargin().getContentInUnits(Time.UNIT_S);
                             if (previousEndTime != null) {
                                 // The milliseconds are divided as a long by 1000, so the gap is
                                 // in whole seconds and can be negative if this visit starts
                                 // earlier.
                                 final double gap = (currentStartTime.getTime() - previousEndTime.getTime())/1000;
                                 // Example: margins of 1 day each add up to 172800 s; visits
                                 // starting 86400 s apart are closer than that, so a warning is
                                 // added.
                                 if (currentMargin + previousMargin > gap) {
                                     ret.add(
                                             DefaultProblem.createWarning(
                                                     "Two visits are closer in time than the sum of their margins - the second might happen before the first!",
                                                     "Reduce the margin or increase the spacing", bo
                                             )
                                     );
                                 }

                                 Log.logger(this).info("Start Time :" + currentStartTime.toString());
                                 Log.logger(this).info("End of minimum boundry :" + now.getTime().toString());

                                 // Example: a per-visit estimate of 10800 s with starts 7200 s
                                 // apart is an error; starts 14400 s apart pass.
                                 if ( gap < totalSeconds) {
                                     ret.add(
                                             DefaultProblem.createError(
                                                     String.format("There is not sufficient time between visits (Estimated time for each observation is %.2f %s )",
                                                   timeEstimate.getContent(), timeEstimate.getUnit()),
                                                   "Select the Control Parameters in the Science Goal and modify the start time  for your multiple visit constraints",
                                                   bo
                                         )
                                     );
                                 }
                             }
                             previousMargin  = currentMargin;
                             // Computed again for the same visit; an untriggered visit with no
                             // fixed start gets the current time once more.
                             previousEndTime = getNominalStartTime(pp, vc);
                             // Falls back to the current time so the date arithmetic below always
                             // has a date to work with.
                             if (null == previousEndTime) {
                                 previousEndTime = new Date();
                             }
                             now.setTime(previousEndTime);
                             // A visit whose nominal start is before the current time sets the
                             // past-dates flag; the warning is added once, after all visits.
                             if (now.getTime().getTime() < new Date().getTime()) {
                                 datesInThePast = true;
                             }
                             now.add(Calendar.DATE, MIN_ADVISED_TIME_MARGIN);
                        }

                        if (datesInThePast) {
                            ret.add(
                                    DefaultProblem.createWarning(
                                            String.format("The dates for at least one visit are in the past."),
                                            "Select the Control Parameters in the Science Goal and confirm the details",
                                            bo
                                    )
                            );
                        }

                        if (problemsWithWindowOfOpportunity) {
                            addWindowOfOpportunityWarning(bo, ret);
                        }

                    } catch (LoopingTimeConstraintsException e) {
                        // Raised while resolving trigger chains; the visits before the looping one
                        // have already been checked and may have added problems.
                        ret.add(
                                DefaultProblem.createError(
                                        "The dependencies between your time constraints are not possible",
                                        "Select the Control Parameters in the Science Goal and fix the dependencies between your multiple visits so there is a clear start and no loops",
                                        bo
                                )
                        );
                    }
                }

            } else {
                // Time constrained but with no temporal, monitoring or visit constraint: an error,
                // and no other timing check runs.
                ret.add(
                        DefaultProblem.createError(
                                "If the goal is time constrained then at least one constraint must be defined",
                                "Select the Control Parameters in the Science Goal and either set 'is this observing time constrained' to no' or enter a constraint",
                                bo
                        )
                );

            }
        }
    }

    /**
     * Adds the shared short-window warning; each constraint kind calls it at most once per
     * validation.
     */
    private void addWindowOfOpportunityWarning(BusinessObject bo, ProblemListModel ret) {
        ret.add(
                DefaultProblem.createWarning(
                        String.format("Time-critical observations with a window of opportunity &lt; "
                                +MIN_ADVISED_TIME_MARGIN+" days may be technically unfeasible."),
                        "These will only be executed on a best-efforts basis. Please see the Proposer's Guide for more details",
                        bo
                )
        );
    }

    /**
     * True when the margin in days is below half of MIN_ADVISED_TIME_MARGIN, worked out by integer
     * division: with 7 the limit is 3, so a 2.9-day margin is flagged and 3.5 days is not.
     */
    private boolean marginOutwithLimits(Time t) {
        return t.getContentInUnits(Time.UNIT_D) < MIN_ADVISED_TIME_MARGIN / 2;
    }

    /**
     * Returns the calculator's total for the science goal, or null when it raises
     * UnableToCalculateTimeEstimateException; a new calculator is built on each call.
     */
    private Time estimateTotalTime(PerformanceParameters pp) {
        final ScienceGoal sg = pp.getScienceGoal();
        final ObservingTimeCalculator calculator = new ObservingTimeCalculator(sg);
        Time timeEstimate = null;
        try {
            // The true argument is passed as it stands; the caller treats the result as the time
            // for one visit.
            timeEstimate = calculator.getTotalTimeForScienceGoal(true);
        } catch (ObservingTimeCalculator.UnableToCalculateTimeEstimateException ignored) {
        }
        return timeEstimate;
    }






    /**
     * Works out the nominal start time of a visit, following the chain of previous visits it is triggered by.
     * @throws LoopingTimeConstraintsException
     */
    private Date getNominalStartTime(final PerformanceParameters pp, VisitConstraint vc) throws LoopingTimeConstraintsException {
        // A null visit gives null, which the caller replaces with the current time.
        if (vc == null) {
            return null;
        }
        // A fixed start wins; its trigger and delay fields are not read.
        if (vc.getIsFixedStart()) {
            return vc.getStartTimeInDate();
        } else {
            // Only positive ids count as triggers; zero or a negative id falls through to the
            // current time.
            if (vc.getPreviousVisitId() > 0) {
                Calendar triggerTime = Calendar.getInstance();
                // The set is seeded with this visit's own id. Example: visit 1 triggered by 2 and
                // visit 2 by 1: the walk reaches visit 2, finds 1 already in the set and throws.
                triggerTime.setTime(getNominalStartTime(pp, vc.getPreviousVisitId(), new HashSet<Integer>(Arrays.asList(vc.getVisitId()))));
                // The delay is cut to whole minutes by the int cast, so 90.5 minutes adds 90.
                triggerTime.add(Calendar.MINUTE, (int)vc.getRequiredDelay().getContentInUnits(Time.UNIT_MIN));
                return triggerTime.getTime();
            }
        }
        // no previous trigger, no fixed start time say we can go now...
        return new Date();
    }


    /**
     * Visit ids are 1-based, so idx is decremented first: id 1 reads index 0. visitedIds holds
     * the ids of the visits the walk has passed, and a LoopingTimeConstraintsException is thrown
     * when a chain points back to one of them.
     */
    private Date getNominalStartTime(final PerformanceParameters pp, int idx, Set<Integer> visitedIds) throws LoopingTimeConstraintsException {
        idx--; // translates id = 1 to index 0 etc
        // Returning null here leaves the caller's setTime to deal with a missing date.
        VisitConstraint vc = pp.getVisitConstraint(idx);
        if (vc == null) {
            return null;
        }
        if (vc.getIsFixedStart()) {
            return vc.getStartTimeInDate();
        } else {
            // Example chain: visit 3 triggered by 2, which is triggered by fixed visit 1; the set
            // grows from {3} to {3, 1} and the result is visit 1's start plus visit 2's delay.
            if (vc.getPreviousVisitId() > 0) {
                // This compares against every visit the walk has passed, so a chain that runs into
                // a loop, wherever it closes, ends here instead of recursing.
                if (!visitedIds.add(vc.getPreviousVisitId())) {
                    throw new LoopingTimeConstraintsException();
                }
                Calendar triggerTime = Calendar.getInstance();
                triggerTime.setTime(getNominalStartTime(pp, vc.getPreviousVisitId(), visitedIds));
                // Each level adds its own delay after the predecessor is resolved, so delays add
                // up along the chain back to the first visit.
                triggerTime.add(Calendar.MINUTE, (int)vc.getRequiredDelay().getContentInUnits(Time.UNIT_MIN));
                return triggerTime.getTime();
            }
        }
        // no previous trigger, no fixed start time say we can go now...
        return new Date();
    }


}
