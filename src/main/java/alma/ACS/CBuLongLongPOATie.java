/*
 * Lets a servant forward every CBuLongLong call to a separate CBuLongLongOperations object instead
 * of subclassing, so dispatch from CBuLongLongPOA ends in the delegate.
 */
package alma.ACS;

import alma.ACSErr.Completion;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

public class CBuLongLongPOATie extends CBuLongLongPOA
{
  /**
   * Can be swapped through _delegate(…); each operation dereferences it directly, so it must be
   * non-null when a call arrives.
   */
  private CBuLongLongOperations _delegate;

  private POA _poa;
  public CBuLongLongPOATie(CBuLongLongOperations delegate)
  {
    _delegate = delegate;
  }
  public CBuLongLongPOATie(CBuLongLongOperations delegate, POA poa)
  {
    _delegate = delegate;
    _poa = poa;
  }
  public CBuLongLong _this()
  {
    return CBuLongLongHelper.narrow(
    super._this_object());
  }
  public CBuLongLong _this(ORB orb)
  {
    return CBuLongLongHelper.narrow(
    super._this_object(orb));
  }
  public CBuLongLongOperations _delegate()
  {
    return _delegate;
  }
  public void _delegate(CBuLongLongOperations delegate)
  {
    _delegate = delegate;
  }
  /**
   * Prefers the POA passed to the constructor, falling back to the superclass default when none
   * was given.
   */
  public POA _default_POA()
  {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }
  public void working(long value, Completion c, CBDescOut desc)
  {
    _delegate.working(value, c, desc);
  }

  public boolean negotiate(long time_to_transmit, CBDescOut desc)
  {
    return _delegate.negotiate(time_to_transmit, desc);
  }

  public void done(long value, Completion c, CBDescOut desc)
  {
    _delegate.done(value, c, desc);
  }

}
