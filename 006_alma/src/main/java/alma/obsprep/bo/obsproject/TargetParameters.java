package alma.obsprep.bo.obsproject;

import java.util.ArrayList;
import java.util.List;

import alma.entity.xmlbinding.obsproject.FieldT;
import alma.entity.xmlbinding.obsproject.SinglePointT;
import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A source of a science goal and the fields observed on it.
 */
public class TargetParameters extends BusinessObject {

	private final TargetParametersT castor;

	private final List<Field> fields = new ArrayList<Field>();

	public TargetParameters(TargetParametersT castor) {
		super(castor);
		this.castor = castor;
		for (FieldT f : castor.getField()) {
			fields.add(own(new SinglePoint((SinglePointT) f)));
		}
	}

	public String getSourceName() {
		return castor.getSourceName();
	}

	public void setSourceName(String sourceName) {
		castor.setSourceName(sourceName);
	}

	public void addField(Field field) {
		fields.add(own(field));
		castor.addField((FieldT) field.getmCastor());
	}
}
