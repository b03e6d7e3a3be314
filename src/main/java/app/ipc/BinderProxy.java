/*
 * Client side of a Binder interface. newRequestParcel starts a request stamped with the interface
 * descriptor, and subclasses write their arguments into it. transactAndRead then sends the
 * request, rethrows any exception the remote side reported, and hands back the reply, which the
 * caller must recycle.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

	private final IBinder remote;
	private final String descriptor;

	protected BinderProxy(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	protected final Parcel newRequestParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(descriptor);
		return parcel;
	}

	/**
	 * The request parcel is always recycled. The reply is recycled only when a runtime exception
	 * is rethrown; otherwise it is returned.
	 */
	protected final Parcel transactAndRead(int request, Parcel requestParcel) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(request, requestParcel, reply, 0);
			reply.readException();
		} catch (RuntimeException exc) {
			reply.recycle();
			throw exc;
		} finally {
			requestParcel.recycle();
		}
		return reply;
	}
}
