/*
 * Defines a Binder interface with three remote calls: setDeviceName with a string, start, and
 * stop. A caller turns an IBinder into this interface with Stub.asInterface, which returns the
 * local object when it lives in the same process and a Proxy otherwise. The Proxy writes the
 * interface token and the arguments into a Parcel and sends them with a numeric code. On the
 * receiving side, Stub.onTransact checks the token, dispatches by the same code to the
 * implementation, and writes an empty success reply. Default is an implementation whose calls do
 * nothing.
 */
package com.sydeza.upnp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMediaRenderer extends android.os.IInterface {
    /**
     * Token written by every Proxy call and checked by Stub.onTransact; both sides must use the
     * same string or the check rejects the call.
     */
    String DESCRIPTOR = "com.sydeza.upnp.IMediaRenderer";

    void setDeviceName(String name) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    /**
     * Implementation whose calls do nothing and whose asBinder returns null, usable where some
     * IMediaRenderer is required.
     */
    class Default implements IMediaRenderer {
        @Override
        public void setDeviceName(String name) throws RemoteException {
        }

        @Override
        public void start() throws RemoteException {
        }

        @Override
        public void stop() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Receiving side: a subclass supplies the three methods, and incoming transactions are routed
     * to them by code.
     */
    abstract class Stub extends Binder implements IMediaRenderer {
        /**
         * These codes must match the numbers the Proxy passes to transact; changing one side alone
         * would dispatch calls to the wrong method.
         */
        static final int TRANSACTION_setDeviceName = 3;
        static final int TRANSACTION_start = 1;
        static final int TRANSACTION_stop = 2;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it in the same process, which avoids marshalling.
            attachInterface(this, "com.sydeza.upnp.IMediaRenderer");
        }

        /**
         * A null binder gives null. A binder whose local interface is an IMediaRenderer is
         * returned directly, and any other binder is wrapped in a Proxy that sends calls across
         * processes.
         */
        public static IMediaRenderer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface("com.sydeza.upnp.IMediaRenderer");
            if (localInterface != null && (localInterface instanceof IMediaRenderer)) {
                return ((IMediaRenderer) localInterface);
            }

            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every call in the user transaction range must carry this interface's token.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.sydeza.upnp.IMediaRenderer");
            }
            switch (code) {
                case 1: {
                    this.start();
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    // The string is read in the same position the Proxy wrote it, right after the
                    // interface token.
                    this.setDeviceName(data.readString());
                    reply.writeNoException();
                    return true;
                }
                // For this code the reply carries only the descriptor string, with no exception
                // header written before it.
                case 1598968902: {
                    reply.writeString("com.sydeza.upnp.IMediaRenderer");
                    return true;
                }
            }

            // Codes not handled above fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Sending side: each call marshals its arguments, blocks in transact with flags 0 until
         * the reply arrives, then checks the reply.
         */
        private static class Proxy implements IMediaRenderer {
            private IBinder mRemote;

            Proxy(IBinder obj) {
                this.mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.sydeza.upnp.IMediaRenderer";
            }

            @Override
            public void setDeviceName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sydeza.upnp.IMediaRenderer");
                    data.writeString(name);
                    this.mRemote.transact(3, data, reply, 0);
                    // Rethrows on this side any exception that the remote implementation wrote
                    // into the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sydeza.upnp.IMediaRenderer");
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sydeza.upnp.IMediaRenderer");
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
