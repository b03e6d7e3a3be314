/*
 * Service side of a Binder interface. The constructor registers this object under its descriptor.
 * onTransact checks the interface token on user codes and offers system codes to Binder first,
 * then passes anything unhandled to dispatchTransact, which subclasses override.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

	protected BinderStub(String descriptor) {
		attachInterface(this, descriptor);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Unless overridden, reports every code as unhandled.
	 */
	protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		return false;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean handled = false;
		// Codes up to 0xFFFFFF are user transactions; higher ones go to Binder first.
		if (code <= (1 << 24) - 1) {
			// Rejects calls whose parcel was not written for this interface's descriptor.
			data.enforceInterface(getInterfaceDescriptor());
		} else {
			handled = super.onTransact(code, data, reply, flags);
		}

		if (handled) {
			return true;
		}

		return dispatchTransact(code, data, reply, flags);
	}
}
