/*
 * Defines the binder interface of the camera service, together with the plumbing that carries its
 * five calls between processes. Stub is the server side: a service subclasses it, and onTransact
 * decodes an incoming transaction code and its arguments and calls the matching method.
 * asInterface gives a client either the Stub itself, when it lives in the same process, or a
 * Proxy. The Proxy writes the interface token and arguments into a Parcel and sends them through
 * transact. Proxy and onTransact must agree on each transaction code and on the order in which
 * values are written and read.
 */
package com.sydeza.ipcamera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICameraService extends IInterface {

    abstract class Stub extends Binder implements com.sydeza.ipcamera.ICameraService {

        /**
         * Codes start at FIRST_CALL_TRANSACTION, and both Proxy and onTransact switch on these
         * values, so renumbering one side alone sends calls to the wrong method.
         */
        static final int TRANSACTION_scheduleDiscovery = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onDeviceAdded = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onDeviceRemoved = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_stopDiscovery = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 4;

        /**
         * Every call is synchronous, with flags 0: it blocks until the remote side replies, then
         * readException rethrows any exception the remote side wrote.
         */
        private static class Proxy implements com.sydeza.ipcamera.ICameraService {
            private IBinder remote = null;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void scheduleDiscovery() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sydeza.ipcamera.ICameraService");
                    // The literal 1 equals FIRST_CALL_TRANSACTION + 0, the value of
                    // TRANSACTION_scheduleDiscovery, because FIRST_CALL_TRANSACTION is 1.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RemoteException ex) {
                    throw sneakyThrow(ex);
                } finally {
                    // Recycled in finally, so both parcels return to the pool whether the call
                    // succeeds or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDeviceAdded(String info) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sydeza.ipcamera.ICameraService");
                    // The string goes right after the token, which is the order in which
                    // onTransact reads it.
                    data.writeString(info);
                    this.remote.transact(TRANSACTION_onDeviceAdded, data, reply, 0);
                    reply.readException();
                } catch (RemoteException ex) {
                    throw sneakyThrow(ex);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDeviceRemoved(String info) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sydeza.ipcamera.ICameraService");
                    data.writeString(info);
                    this.remote.transact(TRANSACTION_onDeviceRemoved, data, reply, 0);
                    reply.readException();
                } catch (RemoteException ex) {
                    throw sneakyThrow(ex);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopDiscovery() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sydeza.ipcamera.ICameraService");
                    this.remote.transact(TRANSACTION_stopDiscovery, data, reply, 0);
                    reply.readException();
                } catch (RemoteException ex) {
                    throw sneakyThrow(ex);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getStatus() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sydeza.ipcamera.ICameraService");
                    this.remote.transact(TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    // Read after readException, because onTransact writes the no-exception marker
                    // before the status int.
                    return reply.readInt();
                } catch (RemoteException ex) {
                    throw sneakyThrow(ex);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at each call site and the cast is erased, so
                // the RemoteException passes through unchanged. The return type lets callers write
                // throw in front of the call.
                throw (T) thrown;
            }

        }

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface finds it when the
            // caller is in the same process.
            attachInterface(this, "com.sydeza.ipcamera.ICameraService");
        }

        public static com.sydeza.ipcamera.ICameraService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the binder is this process's own Stub, so calls go
            // straight to it without marshalling.
            IInterface iface = obj.queryLocalInterface("com.sydeza.ipcamera.ICameraService");
            if (iface != null && iface instanceof com.sydeza.ipcamera.ICameraService) {
                return (com.sydeza.ipcamera.ICameraService) iface;
            }
            return new com.sydeza.ipcamera.ICameraService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.sydeza.ipcamera.ICameraService";
            // Only user transaction codes carry the interface token. System codes such as
            // INTERFACE_TRANSACTION lie outside this range and are not checked.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }

            switch (code) {
                // Lets a caller ask which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_scheduleDiscovery:
                    scheduleDiscovery();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDeviceAdded:
                    onDeviceAdded(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDeviceRemoved:
                    onDeviceRemoved(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopDiscovery:
                    stopDiscovery();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getStatus:
                    // The status is computed before writeNoException, so the reply holds the
                    // marker first and then the int.
                    int status = getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
            }

            // Unknown codes go to Binder, which handles the remaining system transactions and
            // returns false for anything else.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void scheduleDiscovery();

    void onDeviceAdded(String info);

    void onDeviceRemoved(String info);

    int getStatus();

    void stopDiscovery();
}
