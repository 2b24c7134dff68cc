/*
 * Which sidebands a window takes. The declaration order encodes lower as 1 and upper as 2, so a
 * set's index is their sum.
 */
package alma.obsprep.bo.schedblock;

/**
 * The sidebands of the receiver whose signal a spectral window takes.
 */
public enum SideBandUse {
	NONE, LSB, USB, LSB_USB;

	public boolean usesLSB() {
		return this == LSB || this == LSB_USB;
	}

	public boolean usesUSB() {
		return this == USB || this == LSB_USB;
	}

	/** @return this use with the lower sideband taken or not */
	public SideBandUse enableLSB(boolean lsb) {
		// Example: USB.enableLSB(true) is values()[1+2], which is LSB_USB. LSB.enableLSB(false) is
		// values()[0], which is NONE.
		return values()[(lsb ? 1 : 0) + (usesUSB() ? 2 : 0)];
	}

	/** @return this use with the upper sideband taken or not */
	public SideBandUse enableUSB(boolean usb) {
		// Example: LSB.enableUSB(true) is values()[1+2], which is LSB_USB.
		return values()[(usesLSB() ? 1 : 0) + (usb ? 2 : 0)];
	}
}
