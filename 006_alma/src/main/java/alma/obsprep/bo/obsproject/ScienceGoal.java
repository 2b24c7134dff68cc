package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.entity.xmlbinding.obsproject.TechnicalJustificationT;

/**
 * A science goal: what is to be observed (targets), how (spectral setup) and how well
 * (performance).
 */
public class ScienceGoal extends AbstractScienceGoal {

	private final ScienceGoalT castor;

	private final PerformanceParameters performanceParameters;

	private final SpectralSetupParameters spectralSetupParameters;

	private final List<TargetParameters> targetParameters = new ArrayList<TargetParameters>();

	private final List<TechnicalJustification> technicalJustifications = new ArrayList<TechnicalJustification>();

	public ScienceGoal(ScienceGoalT castor) {
		super(castor);
		this.castor = castor;
		performanceParameters = own(new PerformanceParameters(castor.getPerformanceParameters()));
		spectralSetupParameters = own(new SpectralSetupParameters(castor.getSpectralSetupParameters()));
		for (TargetParametersT t : castor.getTargetParameters()) {
			targetParameters.add(own(new TargetParameters(t)));
		}
		for (TechnicalJustificationT t : castor.getTechnicalJustification()) {
			technicalJustifications.add(own(new TechnicalJustification(t)));
		}
	}

	public PerformanceParameters getPerformanceParameters() {
		return performanceParameters;
	}

	public SpectralSetupParameters getSpectralSetupParameters() {
		return spectralSetupParameters;
	}

	public TargetParameters[] getTargetParameters() {
		return targetParameters.toArray(new TargetParameters[targetParameters.size()]);
	}

	public void addTargetParameters(TargetParameters target) {
		targetParameters.add(own(target));
		castor.addTargetParameters((TargetParametersT) target.getmCastor());
	}

	public TechnicalJustification[] getTechnicalJustification() {
		return technicalJustifications.toArray(new TechnicalJustification[technicalJustifications.size()]);
	}
}
