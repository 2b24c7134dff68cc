/*
 * Static helper for CBfloatSeq object references: it builds the interface TypeCode on demand,
 * moves references into and out of Any values and streams, and narrows plain CORBA objects to the
 * typed interface. Each path that produces a typed value goes through narrow. narrow returns the
 * object unchanged when it already implements CBfloatSeq. Otherwise it checks the repository id
 * and wraps the object's delegate in a new _CBfloatSeqStub.
 */
package alma.ACS;

/**
 * specialization for floats
 */
public abstract class CBfloatSeqHelper
{
  /**
   * volatile so that the double-checked locking in type() publishes a fully built TypeCode to
   * other threads.
   */
  private static volatile org.omg.CORBA.TypeCode _type;

  public static org.omg.CORBA.TypeCode type ()
  {
      if ( _type == null )
        {
            synchronized( CBfloatSeqHelper.class )
            {
                if ( _type == null )
                {
                    // Built once, using the singleton ORB from ORB.init() with no arguments; later
                    // calls take the fast path above.
                    _type = org.omg.CORBA.ORB.init().create_interface_tc(CBfloatSeqHelper.id(), "CBfloatSeq");
                }
            }
        }
      return _type;
  }

  public static void insert (org.omg.CORBA.Any any, alma.ACS.CBfloatSeq s)
  {
    any.insert_Object(s);
  }

  public static alma.ACS.CBfloatSeq extract (org.omg.CORBA.Any any)
  {
    return narrow(any.extract_Object());
  }

  public static String id ()
  {
    return "IDL:alma/ACS/CBfloatSeq:1.0";
  }

  public static alma.ACS.CBfloatSeq read (org.omg.CORBA.portable.InputStream in)
  {
    // Passing the stub class tells the stream which Java type to build for the incoming reference
    // before it is narrowed.
    return narrow(in.read_Object(_CBfloatSeqStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream _out, alma.ACS.CBfloatSeq s)
  {
    _out.write_Object(s);
  }
  /**
   * Narrow CORBA::Object to CBfloatSeq
   */
  public static CBfloatSeq narrow (org.omg.CORBA.Object obj)
  {
    // A null reference narrows to null instead of failing.
    if (obj == null)
      return null;
    if (obj instanceof CBfloatSeq)
      return (CBfloatSeq)obj;

    // _is_a may ask the remote object; on success a new stub is made that shares the original's
    // delegate, and so its connection.
    if (obj._is_a(id())) {
	_CBfloatSeqStub stub = new _CBfloatSeqStub();
	stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
	return stub;
    }

    // Objects that do not report the CBfloatSeq id are rejected with BAD_PARAM.
    throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
  }

  /**
   * Unchecked narrow CORBA::Object to CBfloatSeq
   */
  public static CBfloatSeq unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    if (obj instanceof CBfloatSeq)
      return (CBfloatSeq)obj;

    // Skips the _is_a check, so a wrong-typed reference only fails on later calls; a
    // non-ObjectImpl argument throws ClassCastException here.
    _CBfloatSeqStub stub = new _CBfloatSeqStub();
    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
    return stub;
  }

}
