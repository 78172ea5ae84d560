/*
 * Binder interface written out by hand: UpdateServiceStub is the service side and
 * UpdateServiceProxy the client side, and both rely on one descriptor string and codes 1 to 3.
 * asInterface turns a binder into the interface. Each proxy call writes the descriptor token,
 * transacts synchronously, rethrows any exception the stub reported and, for getState, reads the
 * int. The stub checks the token, runs the abstract method the service implements, and writes the
 * no-exception header before any result, in the order the proxy reads them.
 */
package com.sydeza.casttv.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of AutoUpdateService, bound by UpdateActivity. Stub and proxy use the same
 * transaction codes: checkUpdate=1, startDownload=2, getState=3.
 */
public interface UpdateServiceInterface extends IInterface {
    void checkUpdate() throws RemoteException;

    void startDownload() throws RemoteException;

    int getState() throws RemoteException;

    /**
     * Server side: unpacks incoming transactions and calls the matching method on this object.
     */
    public static abstract class UpdateServiceStub extends Binder implements UpdateServiceInterface {
        /**
         * Both sides must use the same string: enforceInterface and queryLocalInterface both match
         * on it.
         */
        private static final String DESCRIPTOR = "com.sydeza.casttv.update.UpdateServiceInterface";

        public UpdateServiceStub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process returns it instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Inside the same process this returns the local object directly, across processes a proxy.
         */
        public static UpdateServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return localInterface instanceof UpdateServiceInterface ? (UpdateServiceInterface) localInterface : new UpdateServiceProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is enforced only for the user call range, FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION, so system codes such as INTERFACE_TRANSACTION are answered
            // without it.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    this.checkUpdate();
                    // The header must come before any result, because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    return true;
                case 2:
                    this.startDownload();
                    reply.writeNoException();
                    return true;
                case 3:
                    int state = this.getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                // Answers a query for the interface name with the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Other codes go to Binder, which handles its own system codes and returns
                    // false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side: writes each call into a parcel and sends it over the binder.
         */
        private static final class UpdateServiceProxy implements UpdateServiceInterface {
            private final IBinder remote;

            UpdateServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flags 0 makes the call synchronous, waiting for the reply. Codes 1 and 2 return a
             * dummy 0, and only code 3 reads an int from the reply.
             */
            private int call(int code, boolean readInt) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    // Throws here if the stub wrote an exception instead of the no-exception
                    // header.
                    reply.readException();
                    return readInt ? reply.readInt() : 0;
                } finally {
                    // Parcels come from a pool; finally returns both even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void checkUpdate() throws RemoteException {
                call(1, false);
            }

            @Override
            public void startDownload() throws RemoteException {
                call(2, false);
            }

            @Override
            public int getState() throws RemoteException {
                return call(3, true);
            }
        }
    }
}
