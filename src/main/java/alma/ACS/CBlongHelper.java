/*
 * Static helper for CBlong object references, covering TypeCode creation, Any insertion and
 * extraction, and stream reading and writing. Every path that produces a typed value funnels
 * through narrow. narrow returns objects that already implement CBlong unchanged. Other objects
 * must pass an _is_a check, and their delegate is then rewrapped in a new _CBlongStub.
 * unchecked_narrow wraps the delegate without that check.
 */
package alma.ACS;

/**
 * specialization for longs
 */
public abstract class CBlongHelper
{
  /**
   * volatile so the double-checked lock in type() never exposes a half-built TypeCode.
   */
  private static volatile org.omg.CORBA.TypeCode _type;

  public static org.omg.CORBA.TypeCode type ()
  {
      if ( _type == null )
        {
            synchronized( CBlongHelper.class )
            {
                if ( _type == null )
                {
                    // Created once, from the singleton ORB given by ORB.init() with no arguments.
                    _type = org.omg.CORBA.ORB.init().create_interface_tc(CBlongHelper.id(), "CBlong");
                }
            }
        }
      return _type;
  }

  public static void insert (org.omg.CORBA.Any any, alma.ACS.CBlong s)
  {
    any.insert_Object(s);
  }

  public static alma.ACS.CBlong extract (org.omg.CORBA.Any any)
  {
    return narrow(any.extract_Object());
  }

  public static String id ()
  {
    return "IDL:alma/ACS/CBlong:1.0";
  }

  public static alma.ACS.CBlong read (org.omg.CORBA.portable.InputStream in)
  {
    // The stub class guides which Java type the stream builds for the incoming reference.
    return narrow(in.read_Object(_CBlongStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream _out, alma.ACS.CBlong s)
  {
    _out.write_Object(s);
  }
  /**
   * Narrow CORBA::Object to CBlong
   */
  public static CBlong narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    if (obj instanceof CBlong)
      return (CBlong)obj;

    // The repository-id check may go to the remote object; the new stub shares the original's
    // delegate.
    if (obj._is_a(id())) {
	_CBlongStub stub = new _CBlongStub();
	stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
	return stub;
    }

    // BAD_PARAM signals that the object is not a CBlong.
    throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
  }

  /**
   * Unchecked narrow CORBA::Object to CBlong
   */
  public static CBlong unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    if (obj instanceof CBlong)
      return (CBlong)obj;

    // Without the _is_a check a mismatched reference fails only when used; a non-ObjectImpl
    // argument fails here with ClassCastException.
    _CBlongStub stub = new _CBlongStub();
    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
    return stub;
  }

}
