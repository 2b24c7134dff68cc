/*
 * Tie servant for the float-sequence callback, letting any CBfloatSeqOperations implementation
 * serve requests without extending the POA class. The inherited _invoke dispatches into done,
 * negotiate and working, which forward unchanged to the held delegate. An optional POA passed at
 * construction overrides the default POA. The delegate can be swapped at run time.
 */
package alma.ACS;

/**
 * specialization for floats
 */
public class CBfloatSeqPOATie extends alma.ACS.CBfloatSeqPOA
{
  //constructors
  public CBfloatSeqPOATie (alma.ACS.CBfloatSeqOperations delegate)
  {
    // No POA is stored here, so _default_POA falls back to the inherited choice.
    _delegate = delegate;
  }
  public CBfloatSeqPOATie (alma.ACS.CBfloatSeqOperations delegate, org.omg.PortableServer.POA poa)
  {
    _delegate = delegate;
    _poa = poa;
  }
  public alma.ACS.CBfloatSeq _this()
  {
    return alma.ACS.CBfloatSeqHelper.narrow(_this_object());
  }
  public alma.ACS.CBfloatSeq _this(org.omg.CORBA.ORB orb)
  {
    return alma.ACS.CBfloatSeqHelper.narrow(_this_object(orb));
  }
  public alma.ACS.CBfloatSeqOperations _delegate()
  {
    return _delegate;
  }
  public void _delegate(alma.ACS.CBfloatSeqOperations delegate)
  {
    _delegate = delegate;
  }
  /**
   * Uses the POA given at construction when present, otherwise the inherited default.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if (_poa != null)
      return _poa;
    else
      return super._default_POA();
  }
  public void done (float[] value, alma.ACSErr.Completion c, alma.ACS.CBDescOut desc)
  {
    // Every operation forwards straight to the delegate, so a null delegate gives
    // NullPointerException when the request is dispatched.
    _delegate.done(value,c,desc);
  }

  public boolean negotiate (long time_to_transmit, alma.ACS.CBDescOut desc)
  {
    return _delegate.negotiate(time_to_transmit,desc);
  }

  public void working (float[] value, alma.ACSErr.Completion c, alma.ACS.CBDescOut desc)
  {
    _delegate.working(value,c,desc);
  }


  // fields
  private alma.ACS.CBfloatSeqOperations _delegate;
  private org.omg.PortableServer.POA _poa;
}
