/*
 * Holds a CBuLong reference in the public value field so it can travel where CORBA expects a
 * Streamable, such as out parameters, with reading, writing and the type code all delegated to
 * CBuLongHelper.
 */
package alma.ACS;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CBuLongHolder implements Streamable
{
  public CBuLong value;

  public CBuLongHolder()
  {
  }


  public CBuLongHolder(CBuLong initial)
  {
    value = initial;
  }


  public void _read(InputStream in)
  {
    value = alma.ACS.CBuLongHelper.read(in);
  }


  public void _write(OutputStream _out)
  {
    alma.ACS.CBuLongHelper.write(_out, value);
  }


  public TypeCode _type()
  {
    return alma.ACS.CBuLongHelper.type();
  }

}
