/*
 * Wraps a field source binding object: a name, sky coordinates and an optional query. The factory
 * gives each new source a random part id. SchedBlock registers the source under that id, so
 * targets can refer to it when a block is read back.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FieldSourceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.valuetypes.SkyCoordinates;

/**
 * A source observed by a scheduling block: at fixed coordinates, or, with a query, a calibrator
 * picked at observing time near them.
 */
public class FieldSource extends BusinessObject implements BOWithSpecificName {

	private final FieldSourceT castor;

	public FieldSource(FieldSourceT castor) {
		super(castor);
		this.castor = castor;
	}

	/**
	 * @param query the query that picks the source, or null for a source at the coordinates
	 */
	public static FieldSource createFieldSource(String name, SkyCoordinates coordinates, QuerySource query) {
		FieldSourceT c = new FieldSourceT();
		// The id must be unique within the block, because SchedBlock's part map keeps only the
		// last part under each id.
		c.setEntityPartId(SchedBlock.newPartId());
		c.setName(name);
		// A null coordinates argument throws NullPointerException before the source exists.
		c.setSourceCoordinates(coordinates.deepCopy().getmCastor());
		// The query's binding object is cast to the obsproject binding type. Without a query the
		// source has no query source at all.
		if (query != null) c.setQuerySource((alma.entity.xmlbinding.obsproject.QuerySourceT) query.getmCastor());
		return new FieldSource(c);
	}

	public String getEntityPartId() {
		return castor.getEntityPartId();
	}

	public String getName() {
		return castor.getName();
	}

	public void setName(String name) {
		castor.setName(name);
	}


	public SkyCoordinates getSourceCoordinates() {
		return new SkyCoordinates(castor.getSourceCoordinates());
	}
}
