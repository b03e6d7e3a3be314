/*
 * Binder interface using the stub/proxy pattern of platform AIDL. The stub registers a fixed
 * descriptor string. asInterface returns null for a null binder. It returns the local object when
 * queryLocalInterface finds one of this type in the same process, and otherwise wraps the remote
 * binder in a proxy that uses the same descriptor.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

import app.ipc.BinderProxy;
import app.ipc.BinderStub;

public interface ObjectWrapper extends IInterface {
    class ObjectWrapperStub extends BinderStub implements ObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
        @NonNull
        public static ObjectWrapper asInterface(@NonNull IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The descriptor must match the one passed to the stub constructor, or local lookup
            // fails and a proxy is made instead.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(binder);
        }

        public static final class ObjectWrapperProxy extends BinderProxy implements ObjectWrapper {
            ObjectWrapperProxy(IBinder binder) {
                super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
