/*
 * Defines a closed set of 29 scan intents as shared single instances, each carrying an int code
 * from 0 to 28, in the shape CORBA uses for IDL enums. Class initialization builds each constant
 * through the constructor, which files it in a lookup table indexed by its code, so from_int can
 * turn a wire integer back into that same object. toString maps a code to its constant name, and
 * readResolve ties deserialized copies back to the shared instances, so constants can be compared
 * with ==.
 */
package alma.ScanIntentMod;

import java.io.ObjectStreamException;

public final class ScanIntent implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Fixed serialization version; readResolve below means only the int code of a deserialized
   * object is used.
   */
  private static final long serialVersionUID = 1L;
  /**
   * The constant's code, which is also its index in __array and the value written on the wire.
   */
  private        int __value;
  /**
   * Count of constants; codes must run from 0 to __size - 1 with no gaps, since from_int checks
   * against this bound.
   */
  private static int __size = 29;
  /**
   * Filled by the constructor. It must be declared above the constants because static fields
   * initialize in text order; declared later, the first constant's constructor would store into a
   * null array and class initialization would fail.
   */
  private static alma.ScanIntentMod.ScanIntent[] __array = new alma.ScanIntentMod.ScanIntent [__size];

  /**
   * Each pair gives a compile-time int, usable as a switch label, and the matching instance; for
   * example _OBSERVE_TARGET is 16 and from_int(16) returns OBSERVE_TARGET.
   */
  public static final int _CALIBRATE_AMPLI = 0;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_AMPLI = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_AMPLI);
  public static final int _CALIBRATE_ATMOSPHERE = 1;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_ATMOSPHERE = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_ATMOSPHERE);
  public static final int _CALIBRATE_BANDPASS = 2;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_BANDPASS = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_BANDPASS);
  public static final int _CALIBRATE_DELAY = 3;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_DELAY = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_DELAY);
  public static final int _CALIBRATE_FLUX = 4;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_FLUX = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_FLUX);
  public static final int _CALIBRATE_FOCUS = 5;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_FOCUS = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_FOCUS);
  public static final int _CALIBRATE_FOCUS_X = 6;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_FOCUS_X = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_FOCUS_X);
  public static final int _CALIBRATE_FOCUS_Y = 7;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_FOCUS_Y = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_FOCUS_Y);
  public static final int _CALIBRATE_PHASE = 8;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_PHASE = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_PHASE);
  public static final int _CALIBRATE_POINTING = 9;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_POINTING = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_POINTING);
  public static final int _CALIBRATE_POLARIZATION = 10;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_POLARIZATION = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_POLARIZATION);
  public static final int _CALIBRATE_SIDEBAND_RATIO = 11;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_SIDEBAND_RATIO = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_SIDEBAND_RATIO);
  public static final int _CALIBRATE_WVR = 12;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_WVR = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_WVR);
  public static final int _DO_SKYDIP = 13;
  public static final alma.ScanIntentMod.ScanIntent DO_SKYDIP = new alma.ScanIntentMod.ScanIntent(_DO_SKYDIP);
  public static final int _MAP_ANTENNA_SURFACE = 14;
  public static final alma.ScanIntentMod.ScanIntent MAP_ANTENNA_SURFACE = new alma.ScanIntentMod.ScanIntent(_MAP_ANTENNA_SURFACE);
  public static final int _MAP_PRIMARY_BEAM = 15;
  public static final alma.ScanIntentMod.ScanIntent MAP_PRIMARY_BEAM = new alma.ScanIntentMod.ScanIntent(_MAP_PRIMARY_BEAM);
  public static final int _OBSERVE_TARGET = 16;
  public static final alma.ScanIntentMod.ScanIntent OBSERVE_TARGET = new alma.ScanIntentMod.ScanIntent(_OBSERVE_TARGET);
  public static final int _CALIBRATE_POL_LEAKAGE = 17;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_POL_LEAKAGE = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_POL_LEAKAGE);
  public static final int _CALIBRATE_POL_ANGLE = 18;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_POL_ANGLE = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_POL_ANGLE);
  public static final int _TEST = 19;
  public static final alma.ScanIntentMod.ScanIntent TEST = new alma.ScanIntentMod.ScanIntent(_TEST);
  public static final int _UNSPECIFIED = 20;
  public static final alma.ScanIntentMod.ScanIntent UNSPECIFIED = new alma.ScanIntentMod.ScanIntent(_UNSPECIFIED);
  public static final int _CALIBRATE_ANTENNA_POSITION = 21;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_ANTENNA_POSITION = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_ANTENNA_POSITION);
  public static final int _CALIBRATE_ANTENNA_PHASE = 22;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_ANTENNA_PHASE = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_ANTENNA_PHASE);
  public static final int _MEASURE_RFI = 23;
  public static final alma.ScanIntentMod.ScanIntent MEASURE_RFI = new alma.ScanIntentMod.ScanIntent(_MEASURE_RFI);
  public static final int _CALIBRATE_ANTENNA_POINTING_MODEL = 24;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_ANTENNA_POINTING_MODEL = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_ANTENNA_POINTING_MODEL);
  public static final int _SYSTEM_CONFIGURATION = 25;
  public static final alma.ScanIntentMod.ScanIntent SYSTEM_CONFIGURATION = new alma.ScanIntentMod.ScanIntent(_SYSTEM_CONFIGURATION);
  public static final int _CALIBRATE_APPPHASE_ACTIVE = 26;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_APPPHASE_ACTIVE = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_APPPHASE_ACTIVE);
  public static final int _CALIBRATE_APPPHASE_PASSIVE = 27;
  public static final alma.ScanIntentMod.ScanIntent CALIBRATE_APPPHASE_PASSIVE = new alma.ScanIntentMod.ScanIntent(_CALIBRATE_APPPHASE_PASSIVE);
  /**
   * Code 28 is the last slot, __size - 1; a constant with code 29 would need __size raised to 30
   * or its constructor's store would run past the array.
   */
  public static final int _OBSERVE_CHECK_SOURCE = 28;
  public static final alma.ScanIntentMod.ScanIntent OBSERVE_CHECK_SOURCE = new alma.ScanIntentMod.ScanIntent(_OBSERVE_CHECK_SOURCE);

  /**
   * Returns the code that serves as the array index and as the integer the helper marshals.
   */
  public int value ()
  {
    return __value;
  }

  public static alma.ScanIntentMod.ScanIntent from_int (int value)
  {
    // Checking bounds first means from_int(28) returns OBSERVE_CHECK_SOURCE, while from_int(29) or
    // from_int(-1) throws the CORBA BAD_PARAM system exception instead of an
    // ArrayIndexOutOfBoundsException.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  public String toString ()
  {
    // Returns the declared constant name, the same spelling and order used for the member list in
    // the helper's TypeCode.
    switch (__value)
    {
        case _CALIBRATE_AMPLI:
         return "CALIBRATE_AMPLI";
        case _CALIBRATE_ATMOSPHERE:
         return "CALIBRATE_ATMOSPHERE";
        case _CALIBRATE_BANDPASS:
         return "CALIBRATE_BANDPASS";
        case _CALIBRATE_DELAY:
         return "CALIBRATE_DELAY";
        case _CALIBRATE_FLUX:
         return "CALIBRATE_FLUX";
        case _CALIBRATE_FOCUS:
         return "CALIBRATE_FOCUS";
        case _CALIBRATE_FOCUS_X:
         return "CALIBRATE_FOCUS_X";
        case _CALIBRATE_FOCUS_Y:
         return "CALIBRATE_FOCUS_Y";
        case _CALIBRATE_PHASE:
         return "CALIBRATE_PHASE";
        case _CALIBRATE_POINTING:
         return "CALIBRATE_POINTING";
        case _CALIBRATE_POLARIZATION:
         return "CALIBRATE_POLARIZATION";
        case _CALIBRATE_SIDEBAND_RATIO:
         return "CALIBRATE_SIDEBAND_RATIO";
        case _CALIBRATE_WVR:
         return "CALIBRATE_WVR";
        case _DO_SKYDIP:
         return "DO_SKYDIP";
        case _MAP_ANTENNA_SURFACE:
         return "MAP_ANTENNA_SURFACE";
        case _MAP_PRIMARY_BEAM:
         return "MAP_PRIMARY_BEAM";
        case _OBSERVE_TARGET:
         return "OBSERVE_TARGET";
        case _CALIBRATE_POL_LEAKAGE:
         return "CALIBRATE_POL_LEAKAGE";
        case _CALIBRATE_POL_ANGLE:
         return "CALIBRATE_POL_ANGLE";
        case _TEST:
         return "TEST";
        case _UNSPECIFIED:
         return "UNSPECIFIED";
        case _CALIBRATE_ANTENNA_POSITION:
         return "CALIBRATE_ANTENNA_POSITION";
        case _CALIBRATE_ANTENNA_PHASE:
         return "CALIBRATE_ANTENNA_PHASE";
        case _MEASURE_RFI:
         return "MEASURE_RFI";
        case _CALIBRATE_ANTENNA_POINTING_MODEL:
         return "CALIBRATE_ANTENNA_POINTING_MODEL";
        case _SYSTEM_CONFIGURATION:
         return "SYSTEM_CONFIGURATION";
        case _CALIBRATE_APPPHASE_ACTIVE:
         return "CALIBRATE_APPPHASE_ACTIVE";
        case _CALIBRATE_APPPHASE_PASSIVE:
         return "CALIBRATE_APPPHASE_PASSIVE";
        case _OBSERVE_CHECK_SOURCE:
         return "OBSERVE_CHECK_SOURCE";
        // Every code from 0 to 28 has a case, and the constructor cannot store an instance with
        // any other code, so this branch is not reached by the declared constants.
        default:
         throw new org.omg.CORBA.BAD_PARAM ();    }  }

  /**
   * Runs once per constant during class initialization; storing this into __array is what lets
   * from_int hand back the identical object, and a repeated code would overwrite the earlier
   * entry.
   */
  protected ScanIntent (int value)
  {
    __value = value;
    __array[__value] = this;
  }

  // Deserialized copies resolve to the shared constant instances.
  Object readResolve () throws ObjectStreamException
  {
    // A stream carrying a code outside 0 to 28 makes from_int throw BAD_PARAM here, so
    // deserialization fails rather than producing an unlisted intent.
    return from_int (value ());
  }

} // class ScanIntent
