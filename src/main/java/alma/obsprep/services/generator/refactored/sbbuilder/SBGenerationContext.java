/*
 * Mutable per-block state handed to every intermediate target of one scheduling block.
 */
package alma.obsprep.services.generator.refactored.sbbuilder;

import java.util.HashMap;
import java.util.Map;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.RequestedArray;

/**
 * What the generation of one scheduling block shares between its targets: the array, and the
 * spectral specs made so far.
 */
public class SBGenerationContext {

	private RequestedArray array;

	private final Map<Object, SpectralSpec> spectralSpecs = new HashMap<Object, SpectralSpec>();

	public void setArray(RequestedArray array) {
		this.array = array;
	}

	/**
	 * Returns the live map, so a spectral spec stored by one target is found by the targets built
	 * after it.
	 */
	public Map<Object, SpectralSpec> getSpectralSpecs() {
		return spectralSpecs;
	}
}
