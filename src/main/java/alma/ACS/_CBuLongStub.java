/*
 * Client proxy that makes three calls on a target that is either remote or colocated. Each method
 * retries in a loop. On the remote path it marshals the arguments into a request, where the single
 * int value is sent as an unsigned 32-bit number. On the local path it borrows the servant from
 * the ORB, calls it, and reports normal or exceptional completion before handing it back. done and
 * working are one-way, and negotiate waits for a boolean reply.
 */
package alma.ACS;

import java.io.IOException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Every call goes through the delegate inherited from ObjectImpl, which must be set, for example
 * with _set_delegate, before any operation is used.
 */
public 
class _CBuLongStub
    extends     org.omg.CORBA.portable.ObjectImpl
    implements  alma.ACS.CBuLong
{
	private static final long serialVersionUID = 1L;

    /**
     * The first id names this interface and the other two name interfaces it also supports; the
     * ORB compares against them when narrowing.
     */
    private String[] ids = {"IDL:alma/ACS/CBuLong:1.0", "IDL:alma/ACS/Callback:1.0", "IDL:alma/ACS/OffShoot:1.0"};
    public String[] _ids() { return ids; }

    // Constructor
    public _CBuLongStub() {}

    // Type-specific CORBA::Object operations
    public static final Class _opsClass = alma.ACS.CBuLongOperations.class;

	/* (non-Javadoc)
	 * @see alma.ACS.CBuLongOperations#done(int, alma.ACSErr.Completion, alma.ACS.CBDescOut)
	 */
    public void done(final int value, final alma.ACSErr.Completion c, final alma.ACS.CBDescOut desc)
    {
        // Loops only after a RemarshalException or a null servant, so every call ends in exactly
        // one completed attempt or an exception.
        while(true) {
            if(!_is_local()) {
                OutputStream _os = null;
                InputStream _is = null;
                try {
                    // false requests no reply, so this returns once the request is sent.
                    _os = _request("done", false);
                    // The int is written as an IDL unsigned long, keeping all 32 bits: passing -2
                    // delivers 4294967294 to a receiver that reads it unsigned.
                    _os.write_ulong(value);
                    // The completion and descriptor must follow the value in this order to match
                    // what the receiving side reads.
                    alma.ACSErr.CompletionHelper.write(_os, c);
                    alma.ACS.CBDescOutHelper.write(_os, desc);
                    _is = _invoke(_os);
                    return;
                } catch(final ApplicationException _ax) {
                    // The operation declares no user exceptions, so any application exception is
                    // turned into a RuntimeException carrying its repository id, after its stream
                    // is closed.
                    final String _id = _ax.getId();
                    try {
                        _ax.getInputStream().close();
                    } catch(final java.io.IOException exc) {
                        throw new RuntimeException("Unexpected exception "+exc.toString());
                    }
                    throw new RuntimeException("Unexpected exception "+_id);
                } catch(final RemarshalException _rx) {
                    // On a remarshal request the finally block below still closes this attempt's
                    // streams before the next pass.
                    continue;
                } finally {
                    try
					{
                    	// _os is null if _request failed before returning a stream.
                    	if(_os!=null) _os.close();
					}
					catch (final IOException e)
					{
                        throw new RuntimeException("Unexpected exception "+e.toString());
					}
                    // Frees the reply held by the ORB for this attempt.
                    _releaseReply(_is);
                }
            } else {
                // The ORB checks the servant against _opsClass; null sends control back to the
                // locality check.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("done", _opsClass);
                if(_so==null) {
                    continue;
                }
                final alma.ACS.CBuLongOperations _localServant = (alma.ACS.CBuLongOperations)_so.servant;
                try {
                    _localServant.done(value, c, desc);
                	// The completion notice is given only to ORBs whose servant object supports
                	// it.
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).normalCompletion();
                	}
                } catch (final RuntimeException re) {
                	// Reports the failure and rethrows the same object, so callers see the
                	// servant's exception unwrapped.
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
                    // Always paired with the preinvoke call, whatever the servant did.
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

	/* (non-Javadoc)
	 * @see alma.ACS.CBuLongOperations#negotiate(long, alma.ACS.CBDescOut)
	 */
    public boolean negotiate(final long time_to_transmit, final alma.ACS.CBDescOut desc)
    {
        // Unlike done and working, this operation expects a reply and returns its boolean.
        while(true) {
            if(!_is_local()) {
                OutputStream _os = null;
                InputStream _is = null;
                try {
                    _os = _request("negotiate", true);
                    // The time travels as a 64-bit IDL long long.
                    _os.write_longlong(time_to_transmit);
                    alma.ACS.CBDescOutHelper.write(_os, desc);
                    _is = _invoke(_os);
                    // Read while the reply stream is still held; the finally block releases it
                    // afterwards.
                    return _is.read_boolean();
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("negotiate", _opsClass);
                if(_so==null) {
                    continue;
                }
                final alma.ACS.CBuLongOperations _localServant = (alma.ACS.CBuLongOperations)_so.servant;
                try {
                    // Normal completion is reported before the result leaves the method.
                    final boolean _result = _localServant.negotiate(time_to_transmit, desc);
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).normalCompletion();
                	}
                    return _result;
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
                    _servant_postinvoke(_so);
                }
            }
        }
    }

	/* (non-Javadoc)
	 * @see alma.ACS.CBuLongOperations#working(int, alma.ACSErr.Completion, alma.ACS.CBDescOut)
	 */
    public void working(final int value, final alma.ACSErr.Completion c, final alma.ACS.CBDescOut desc)
    {
        // Marshals and dispatches the same way as done, under the operation name working.
        while(true) {
            if(!_is_local()) {
                OutputStream _os = null;
                InputStream _is = null;
                try {
                    _os = _request("working", false);
                    _os.write_ulong(value);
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
                final alma.ACS.CBuLongOperations _localServant = (alma.ACS.CBuLongOperations)_so.servant;
                try {
                    _localServant.working(value, c, desc);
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
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }
}
