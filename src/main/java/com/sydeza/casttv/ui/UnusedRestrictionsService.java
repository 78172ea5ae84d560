/*
 * Binder interface with a single call that hands the service a callback, together with the
 * abstract stub a service extends to receive it.
 */
package com.sydeza.casttv.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnusedRestrictionsService extends IInterface {
    /**
     * The descriptor is built by replacing each '$' with '.' and must be the same on both ends of
     * the binder.
     */
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

    void setCallback(UnusedRestrictionsCallback callback);

    abstract class UnusedRestrictionsStub extends Binder implements UnusedRestrictionsService {

        public UnusedRestrictionsStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if(code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            String descriptor = DESCRIPTOR;
            // Answers the descriptor query, which lies outside the token-checked range.
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            } else if (code == 1) {
                // Code 1 reads a binder from the parcel, turns it into a callback interface
                // through the callback stub, passes it to setCallback, and writes nothing to the
                // reply.
                UnusedRestrictionsCallback callback = UnusedRestrictionsCallback.CallbackStub.asInterface(data.readStrongBinder());
                setCallback(callback);
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
