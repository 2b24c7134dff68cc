/*
 * Marshals ScanIntent across CORBA as its 32-bit int code; type lazily builds the enum TypeCode,
 * and insert and extract wrap and unwrap the value in an Any using the same write and read steps.
 */
package alma.ScanIntentMod;

import java.io.IOException;

abstract public class ScanIntentHelper
{
  private static String  _id = "IDL:alma/ScanIntentMod/ScanIntent:1.0";

  public static void insert (org.omg.CORBA.Any a, alma.ScanIntentMod.ScanIntent that)
  {
    // The type is set first so the Any carries the enum TypeCode, then the written stream is read
    // back as its value.
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static alma.ScanIntentMod.ScanIntent extract (org.omg.CORBA.Any a)
  {
    org.omg.CORBA.portable.InputStream in = a.create_input_stream ();
    try
    {
      return read (in);
    }
    finally
    {
      try
      {
        // Runs whether read succeeds or throws BAD_PARAM; a close failure is rethrown unchecked
        // since extract declares no checked exceptions.
        in.close ();
      }
      catch (IOException e)
      {
        throw new RuntimeException ("Unexpected exception " + e.toString ());
      }
    }
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Names must stay in code order 0 to 28, since enum members are identified by position;
      // synchronized prevents two threads from both building one.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (alma.ScanIntentMod.ScanIntentHelper.id (), "ScanIntent", new String[] { "CALIBRATE_AMPLI", "CALIBRATE_ATMOSPHERE", "CALIBRATE_BANDPASS", "CALIBRATE_DELAY", "CALIBRATE_FLUX", "CALIBRATE_FOCUS", "CALIBRATE_FOCUS_X", "CALIBRATE_FOCUS_Y", "CALIBRATE_PHASE", "CALIBRATE_POINTING", "CALIBRATE_POLARIZATION", "CALIBRATE_SIDEBAND_RATIO", "CALIBRATE_WVR", "DO_SKYDIP", "MAP_ANTENNA_SURFACE", "MAP_PRIMARY_BEAM", "OBSERVE_TARGET", "CALIBRATE_POL_LEAKAGE", "CALIBRATE_POL_ANGLE", "TEST", "UNSPECIFIED", "CALIBRATE_ANTENNA_POSITION", "CALIBRATE_ANTENNA_PHASE", "MEASURE_RFI", "CALIBRATE_ANTENNA_POINTING_MODEL", "SYSTEM_CONFIGURATION", "CALIBRATE_APPPHASE_ACTIVE", "CALIBRATE_APPPHASE_PASSIVE", "OBSERVE_CHECK_SOURCE" });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static alma.ScanIntentMod.ScanIntent read (org.omg.CORBA.portable.InputStream istream)
  {
    // An unknown code from a peer throws BAD_PARAM through from_int.
    return alma.ScanIntentMod.ScanIntent.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, alma.ScanIntentMod.ScanIntent value)
  {
    ostream.write_long (value.value ());
  }

}
