/*
 * Converts CBuLong references to and from CORBA Any values and marshal streams, and turns generic
 * object references into CBuLong ones. read and extract both end in narrow, which returns a local
 * CBuLong unchanged and wraps any other accepted reference in a _CBuLongStub that shares its
 * delegate.
 */
package alma.ACS;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class CBuLongHelper
{
  /**
   * Filled once by type(); volatile lets the double-checked lock publish a fully built TypeCode to
   * other threads.
   */
  private static volatile TypeCode _type;


  public static TypeCode type()
  {
    if (_type == null) {
      synchronized (CBuLongHelper.class) {
        if (_type == null) {
          _type = ORB.init().create_interface_tc("IDL:alma/ACS/CBuLong:1.0", "CBuLong");
        }
      }
    }

    return _type;
  }


  public static void insert(Any any, CBuLong s)
  {
    any.insert_Object(s);
  }


  public static CBuLong extract(Any any)
  {
    return CBuLongHelper.narrow(any.extract_Object());
  }


  public static String id()
  {
    return "IDL:alma/ACS/CBuLong:1.0";
  }


  public static CBuLong read(InputStream _in)
  {
    return CBuLongHelper.narrow(_in.read_Object(alma.ACS._CBuLongStub.class));
  }


  public static void write(OutputStream _out, CBuLong s)
  {
    _out.write_Object(s);
  }


  /**
   * Checks run in order: null gives null, a local CBuLong is cast without a remote query, and only
   * other references are asked _is_a; a negative answer throws BAD_PARAM.
   */
  public static CBuLong narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null) {
        return null;
    }

    if (obj instanceof CBuLong) {
      return (CBuLong) obj;
    }

    if (obj._is_a(CBuLongHelper.id())) {
      _CBuLongStub stub = new alma.ACS._CBuLongStub();
      stub._set_delegate(((ObjectImpl) obj)._get_delegate());
      return stub;
    }

    throw new BAD_PARAM("Narrow failed");
  }


  /**
   * Skips the _is_a query, so any non-null reference that is not a local CBuLong is wrapped in a
   * stub.
   */
  public static CBuLong unchecked_narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null) {
        return null;
    }

    if (obj instanceof CBuLong) {
      return (CBuLong) obj;
    }

    _CBuLongStub stub = new alma.ACS._CBuLongStub();
    stub._set_delegate(((ObjectImpl) obj)._get_delegate());
    return stub;
  }

}
