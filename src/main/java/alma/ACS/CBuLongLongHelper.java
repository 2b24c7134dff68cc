/*
 * Does for CBuLongLong what CBuLongHelper does for CBuLong: it moves references through Any values
 * and streams and narrows generic references. Every path that yields a CBuLongLong passes through
 * narrow, so a local object comes back unchanged and any other accepted reference gets a
 * _CBuLongLongStub reusing that reference's delegate.
 */
package alma.ACS;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class CBuLongLongHelper
{
  /**
   * Cached type code; type() builds it once under the class lock, and the volatile read lets later
   * calls skip the lock.
   */
  private static volatile TypeCode _type;


  public static TypeCode type()
  {
    if (_type == null) {
      synchronized (CBuLongLongHelper.class) {
        if (_type == null) {
          _type = ORB.init().create_interface_tc("IDL:alma/ACS/CBuLongLong:1.0", "CBuLongLong");
        }
      }
    }

    return _type;
  }


  public static void insert(Any any, CBuLongLong s)
  {
    any.insert_Object(s);
  }


  public static CBuLongLong extract(Any any)
  {
    return CBuLongLongHelper.narrow(any.extract_Object());
  }


  public static String id()
  {
    return "IDL:alma/ACS/CBuLongLong:1.0";
  }


  /**
   * read_Object is given the stub class so the ORB can build the proxy, and narrow then checks the
   * result.
   */
  public static CBuLongLong read(InputStream _in)
  {
    return CBuLongLongHelper.narrow(_in.read_Object(alma.ACS._CBuLongLongStub.class));
  }


  public static void write(OutputStream _out, CBuLongLong s)
  {
    _out.write_Object(s);
  }


  /**
   * Null returns null, and a local CBuLongLong returns before _is_a is asked; a reference that
   * denies this id causes BAD_PARAM.
   */
  public static CBuLongLong narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null) {
        return null;
    }

    if (obj instanceof CBuLongLong) {
      return (CBuLongLong) obj;
    }

    if (obj._is_a(CBuLongLongHelper.id())) {
      _CBuLongLongStub stub = new alma.ACS._CBuLongLongStub();
      stub._set_delegate(((ObjectImpl) obj)._get_delegate());
      return stub;
    }

    throw new BAD_PARAM("Narrow failed");
  }


  /**
   * No _is_a query is made, so every non-null, non-local reference is wrapped.
   */
  public static CBuLongLong unchecked_narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null) {
        return null;
    }

    if (obj instanceof CBuLongLong) {
      return (CBuLongLong) obj;
    }

    _CBuLongLongStub stub = new alma.ACS._CBuLongLongStub();
    stub._set_delegate(((ObjectImpl) obj)._get_delegate());
    return stub;
  }

}
