/*
 * Describes a calibrator found at observing time by a query: an intended use stored as an ObsType
 * name, a centre and a search radius. createQuerySource builds every stored node up front, because
 * setSearchRadius writes into the existing radius node rather than replacing it.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.QuerySourceT;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

/**
 * A calibrator that is picked at observing time, from those of the intended use within the search
 * radius of the query centre.
 */
public class QuerySource extends BusinessObject implements TargetWithIntent {

	/**
	 * Holds the ObsType name, so a query made with it gives back ObsType.DELAY from getObsType.
	 */
	public static final String INTENDEDUSE_DELAY = ObsType.DELAY.name();

	private final QuerySourceT castor;

	public QuerySource(QuerySourceT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * @param intendedUse the name of the ObsType the calibrator is for
	 * @return a query around 0, 0 degrees with a radius of 0
	 */
	public static QuerySource createQuerySource(String intendedUse) {
		QuerySourceT c = new QuerySourceT();
		c.setIntendedUse(intendedUse);
		c.setQueryCenter(SkyCoordinates.createAbsoluteCoordinates().getmCastor());
		c.setSearchRadius(new DoubleWithUnitT());
		return new QuerySource(c);
	}

	public ObsType getObsType() {
		// The stored use must be the exact name of an ObsType constant, or valueOf throws
		// IllegalArgumentException.
		return ObsType.valueOf(castor.getIntendedUse());
	}

	public SkyCoordinates getQueryCenter() {
		return new SkyCoordinates(castor.getQueryCenter());
	}

	public void setQueryCenter(SkyCoordinates queryCenter) {
		castor.setQueryCenter(queryCenter.getmCastor());
	}

	public void setSearchRadius(Angle searchRadius) {
		castor.getSearchRadius().setContent(searchRadius.getContent());
		// Content and unit are copied with no conversion: 30 arcsec is stored as 30 with unit
		// arcsec.
		castor.getSearchRadius().setUnit(searchRadius.getUnit());
	}
}
