/*
 * Client proxy for three operations that carry no data value. negotiate sends a 64-bit time and a
 * descriptor and returns the boolean from the reply. done and working send only a completion and a
 * descriptor and are one-way. Every method loops until one attempt ends, taking the remote path
 * through request and reply streams, or the colocated path that calls the servant directly between
 * preinvoke and postinvoke.
 */
package alma.ACS;

import java.io.IOException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObjectExt;

public 
class _CBvoidStub
    extends     org.omg.CORBA.portable.ObjectImpl
    implements  alma.ACS.CBvoid
{
	private static final long serialVersionUID = 1L;

    /**
     * Repository ids the ORB checks when narrowing; the first names this interface, the other two
     * the interfaces it also supports.
     */
    private String[] ids = {"IDL:alma/ACS/CBvoid:1.0", "IDL:alma/ACS/Callback:1.0", "IDL:alma/ACS/OffShoot:1.0"};
    public String[] _ids() { return ids; }

    // Constructor
    public _CBvoidStub() {}

    // Type-specific CORBA::Object operations
    public static final Class _opsClass = alma.ACS.CBvoidOperations.class;

	/* (non-Javadoc)
	 * @see alma.ACS.CBvoidOperations#negotiate(long, alma.ACS.CBDescOut)
	 */
    public boolean negotiate(final long time_to_transmit, final alma.ACS.CBDescOut desc)
    {
        // Only a RemarshalException or a null servant repeats the loop, and each pass checks
        // locality anew, so a retried call can switch paths.
        while(true) {
            if(!_is_local()) {
                OutputStream _os = null;
                InputStream _is = null;
                try {
                    // true means the caller blocks until the reply with the result arrives.
                    _os = _request("negotiate", true);
                    // The time argument is written before the descriptor, matching the IDL
                    // parameter order the receiver reads.
                    _os.write_longlong(time_to_transmit);
                    alma.ACS.CBDescOutHelper.write(_os, desc);
                    _is = _invoke(_os);
                    // The reply must be read before the finally block releases it.
                    return _is.read_boolean();
                } catch(final ApplicationException _ax) {
                    // negotiate declares no user exceptions, so any ApplicationException is
                    // unexpected; its stream is closed and its repository id goes into the
                    // message.
                    final String _id = _ax.getId();
                    try {
                        _ax.getInputStream().close();
                    } catch(final java.io.IOException exc) {
                        throw new RuntimeException("Unexpected exception "+exc.toString());
                    }
                    throw new RuntimeException("Unexpected exception "+_id);
                } catch(final RemarshalException _rx) {
                    // The finally block runs before the retry, closing this attempt's request
                    // stream and releasing its reply.
                    continue;
                } finally {
                    try
					{
                    	// Guarded because _os is null when _request threw before returning.
                    	if(_os!=null) _os.close();
					}
					catch (final IOException e)
					{
                        throw new RuntimeException("Unexpected exception "+e.toString());
					}
                    _releaseReply(_is);
                }
            } else {
                // Returns null when the servant cannot be called in-process; the loop then starts
                // over.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("negotiate", _opsClass);
                if(_so==null) {
                    continue;
                }
                final alma.ACS.CBvoidOperations _localServant = (alma.ACS.CBvoidOperations)_so.servant;
                try {
                    // The result is kept until normal completion has been reported, then returned.
                    final boolean _result = _localServant.negotiate(time_to_transmit, desc);
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).normalCompletion();
                	}
                    return _result;
                } catch (final RuntimeException re) {
                	// Reports the failure to ORBs that accept it, then rethrows the same
                	// exception.
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).exceptionalCompletion(re);
                	}
                	throw re;
                } catch(final Error err) {
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).exceptionalCompletion(err);
                	}
                    throw err;
                } finally {
                    // Pairs with the preinvoke call on every exit.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

	/* (non-Javadoc)
	 * @see alma.ACS.CBvoidOperations#done(alma.ACSErr.Completion, alma.ACS.CBDescOut)
	 */
    public void done(final alma.ACSErr.Completion c, final alma.ACS.CBDescOut desc)
    {
        // Same loop as negotiate, but one-way with no result to read.
        while(true) {
            if(!_is_local()) {
                OutputStream _os = null;
                InputStream _is = null;
                try {
                    // false requests no reply.
                    _os = _request("done", false);
                    // Only the completion and descriptor are sent, in this order.
                    alma.ACSErr.CompletionHelper.write(_os, c);
                    alma.ACS.CBDescOutHelper.write(_os, desc);
                    _is = _invoke(_os);
                    return;
                } catch(final ApplicationException _ax) {
                    final String _id = _ax.getId();
                    try {
                        _ax.getInputStream().close();
                    } catch(final java.io.IOException exc) {
                        throw new RuntimeException("Unexpected exception "+exc.toString());
                    }
                    throw new RuntimeException("Unexpected exception "+_id);
                } catch(final RemarshalException _rx) {
                    continue;
                } finally {
                    try
					{
                    	if(_os!=null) _os.close();
					}
					catch (final IOException e)
					{
                        throw new RuntimeException("Unexpected exception "+e.toString());
					}
                    _releaseReply(_is);
                }
            } else {
                // A null servant sends control back to the locality check.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("done", _opsClass);
                if(_so==null) {
                    continue;
                }
                final alma.ACS.CBvoidOperations _localServant = (alma.ACS.CBvoidOperations)_so.servant;
                try {
                    // Only a normal return reaches the completion notice; exceptions take the
                    // handlers below.
                    _localServant.done(c, desc);
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).normalCompletion();
                	}
                } catch (final RuntimeException re) {
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).exceptionalCompletion(re);
                	}
                	throw re;
                } catch(final Error err) {
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).exceptionalCompletion(err);
                	}
                    throw err;
                } finally {
                    // Runs whether the servant returned or threw.
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

	/* (non-Javadoc)
	 * @see alma.ACS.CBvoidOperations#working(alma.ACSErr.Completion, alma.ACS.CBDescOut)
	 */
    public void working(final alma.ACSErr.Completion c, final alma.ACS.CBDescOut desc)
    {
        // Differs from done only in the operation name sent and called.
        while(true) {
            if(!_is_local()) {
                OutputStream _os = null;
                InputStream _is = null;
                try {
                    // One-way like done, so nothing is read from the reply.
                    _os = _request("working", false);
                    alma.ACSErr.CompletionHelper.write(_os, c);
                    alma.ACS.CBDescOutHelper.write(_os, desc);
                    _is = _invoke(_os);
                    return;
                } catch(final ApplicationException _ax) {
                    final String _id = _ax.getId();
                    try {
                        _ax.getInputStream().close();
                    } catch(final java.io.IOException exc) {
                        throw new RuntimeException("Unexpected exception "+exc.toString());
                    }
                    throw new RuntimeException("Unexpected exception "+_id);
                } catch(final RemarshalException _rx) {
                    continue;
                } finally {
                    try
					{
                    	if(_os!=null) _os.close();
					}
					catch (final IOException e)
					{
                        throw new RuntimeException("Unexpected exception "+e.toString());
					}
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("working", _opsClass);
                if(_so==null) {
                    continue;
                }
                final alma.ACS.CBvoidOperations _localServant = (alma.ACS.CBvoidOperations)_so.servant;
                try {
                    // The servant is called with the same arguments the remote path would marshal.
                    _localServant.working(c, desc);
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).normalCompletion();
                	}
                } catch (final RuntimeException re) {
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).exceptionalCompletion(re);
                	}
                	throw re;
                } catch(final Error err) {
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).exceptionalCompletion(err);
                	}
                    throw err;
                } finally {
                    // Releases the servant obtained by the preinvoke above.
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }
}
