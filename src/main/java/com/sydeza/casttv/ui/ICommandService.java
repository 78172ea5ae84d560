package com.sydeza.casttv.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The interface of SatelliteTcpService's binder: hands an edited channel list to the service,
 * which frames it and serves it to the box over TCP 6638. Local binding only (same process).
 */
public interface ICommandService extends IInterface {
    void editChannel(String data) throws RemoteException;

    abstract class ICommandStub extends Binder implements ICommandService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
