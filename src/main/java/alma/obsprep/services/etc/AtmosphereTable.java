package alma.obsprep.services.etc;

/**
 * The atmosphere table of the sensitivity calculator core.
 */
public class AtmosphereTable extends alma.common.sensitivitycalculatorcore.lookup.AtmosphereTable {
}
