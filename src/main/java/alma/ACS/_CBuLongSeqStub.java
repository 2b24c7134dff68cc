/*
 * Client proxy for three operations on an object that may live in another process or in this one.
 * Each method loops until one attempt finishes. For a remote target it writes the arguments into a
 * request stream in parameter order, sends it, and for negotiate reads back a boolean. For a
 * colocated target it gets the servant from the ORB, calls it directly, and reports the outcome
 * before releasing it. done and working carry an int array of unsigned 32-bit values, a completion
 * and a descriptor, and expect no reply.
 */
package alma.ACS;

import java.io.IOException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObjectExt;

public 
class _CBuLongSeqStub
    extends     org.omg.CORBA.portable.ObjectImpl
    implements  alma.ACS.CBuLongSeq
{
	private static final long serialVersionUID = 1L;

    /**
     * Repository ids reported to the ORB for type checks and narrowing; the first names this
     * interface, and the other two name interfaces it also supports.
     */
    private String[] ids = {"IDL:alma/ACS/CBuLongSeq:1.0", "IDL:alma/ACS/Callback:1.0", "IDL:alma/ACS/OffShoot:1.0"};
    public String[] _ids() { return ids; }

    // Constructor
    public _CBuLongSeqStub() {}

    // Type-specific CORBA::Object operations
    public static final Class _opsClass = alma.ACS.CBuLongSeqOperations.class;

	/* (non-Javadoc)
	 * @see alma.ACS.CBuLongSeqOperations#done(int[], alma.ACSErr.Completion, alma.ACS.CBDescOut)
	 */
    public void done(final int[] value, final alma.ACSErr.Completion c, final alma.ACS.CBDescOut desc)
    {
        // Each pass makes one attempt; only a RemarshalException or a missing local servant sends
        // control back here, and every other outcome returns or throws.
        while(true) {
            if(!_is_local()) {
                OutputStream _os = null;
                InputStream _is = null;
                try {
                    // Passing false makes the request one-way, so the caller does not wait for the
                    // target to finish.
                    _os = _request("done", false);
                    // The order value, completion, descriptor must match the IDL parameter order,
                    // because the receiver reads them back in that order; each element is sent as
                    // an unsigned long, so a Java -1 arrives as 4294967295.
                    alma.ACS.uLongSeqHelper.write(_os, value);
                    alma.ACSErr.CompletionHelper.write(_os, c);
                    alma.ACS.CBDescOutHelper.write(_os, desc);
                    _is = _invoke(_os);
                    return;
                } catch(final ApplicationException ax) {
                    // done declares no user exceptions, so any ApplicationException is unexpected;
                    // its reply stream is closed and its repository id is put in the message.
                    final String _id = ax.getId();
                    try {
                        ax.getInputStream().close();
                    } catch(final java.io.IOException exc) {
                        throw new RuntimeException("Unexpected exception "+exc.toString());
                    }
                    throw new RuntimeException("Unexpected exception "+_id);
                } catch(final RemarshalException _rx) {
                    // The ORB wants the request sent again; the finally block cleans up this
                    // attempt before the loop builds a fresh one.
                    continue;
                } finally {
                    try
					{
                    	// _os is still null when _request itself threw; the close runs on every
                    	// exit from the try, returns included.
                    	if(_os!=null) _os.close();
					}
					catch (final IOException e)
					{
                        throw new RuntimeException("Unexpected exception "+e.toString());
					}
                    _releaseReply(_is);
                }
            } else {
                // A null answer means the servant cannot be used directly, and the loop goes back
                // to the locality check.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("done", _opsClass);
                if(_so==null) {
                    continue;
                }
                final alma.ACS.CBuLongSeqOperations _localServant = (alma.ACS.CBuLongSeqOperations)_so.servant;
                try {
                    _localServant.done(value, c, desc);
                	// Reached only when the servant returned normally; ORBs that supply the
                	// extended servant object are told so.
                	if (_so instanceof ServantObjectExt) {
                		((ServantObjectExt)_so).normalCompletion();
                	}
                } catch (final RuntimeException re) {
                	// The exception is reported and rethrown unchanged, so the caller sees the
                	// servant's own exception; no checked exception can arise because the
                	// operation declares none.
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
                    // Must pair with the preinvoke above and runs on every exit from the try.
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
    }

	/* (non-Javadoc)
	 * @see alma.ACS.CBuLongSeqOperations#negotiate(long, alma.ACS.CBDescOut)
	 */
    public boolean negotiate(final long time_to_transmit, final alma.ACS.CBDescOut desc)
    {
        // Same retry loop as done, but this operation returns a value and so waits for the reply.
        while(true) {
            if(!_is_local()) {
                OutputStream _os = null;
                InputStream _is = null;
                try {
                    _os = _request("negotiate", true);
                    // time_to_transmit goes out as a 64-bit IDL long long, followed by the
                    // descriptor.
                    _os.write_longlong(time_to_transmit);
                    alma.ACS.CBDescOutHelper.write(_os, desc);
                    _is = _invoke(_os);
                    // The boolean must be read here, before the finally block releases the reply
                    // stream.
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
                final alma.ACS.CBuLongSeqOperations _localServant = (alma.ACS.CBuLongSeqOperations)_so.servant;
                try {
                    // The result is held until normal completion has been reported, then returned;
                    // postinvoke still runs after the return.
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
	 * @see alma.ACS.CBuLongSeqOperations#working(int[], alma.ACSErr.Completion, alma.ACS.CBDescOut)
	 */
    public void working(final int[] value, final alma.ACSErr.Completion c, final alma.ACS.CBDescOut desc)
    {
        // working marshals exactly like done and is also one-way; only the operation name differs.
        while(true) {
            if(!_is_local()) {
                OutputStream _os = null;
                InputStream _is = null;
                try {
                    _os = _request("working", false);
                    alma.ACS.uLongSeqHelper.write(_os, value);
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
                final alma.ACS.CBuLongSeqOperations _localServant = (alma.ACS.CBuLongSeqOperations)_so.servant;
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
