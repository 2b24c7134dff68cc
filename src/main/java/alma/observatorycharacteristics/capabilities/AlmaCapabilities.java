/*
 * Gives a single shared instance, made on first use, that reports fixed hardware limits such as
 * the maximum number of spectral windows.
 */
package alma.observatorycharacteristics.capabilities;

/**
 * What the observatory's hardware offers to science goals.
 */
public class AlmaCapabilities {

	/** Spectral windows of a science goal: 4 basebands of up to 4 windows each. */
	private static final int MAX_NUMBER_SW = 16;

	/**
	 * Created lazily by getInstance.
	 */
	private static AlmaCapabilities instance;

	public static AlmaCapabilities getInstance() {
		if (instance == null)
			instance = new AlmaCapabilities();
		return instance;
	}

	public int getMaxNumberSw() {
		return MAX_NUMBER_SW;
	}
}
