/*
 * Binder interface for the device activation service, with three calls that each return an int.
 * Stub reads each transaction's arguments, calls the matching method and writes an exception-free
 * reply with the int result.
 */
package com.sydeza.rm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceActiveInterface extends IInterface {
    int getSydezaStatus();

    int getRegisterResult();

    int handleCommand(int command, String argument);

    /**
     * Transaction codes are 1 for getSydezaStatus, 2 for getRegisterResult and 3 for
     * handleCommand(int, String).
     */
    public static abstract class Stub extends Binder implements DeviceActiveInterface {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object directly to
            // callers in the same process.
            attachInterface(this, "com.sydeza.rm.IDeviceActiveService");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the user transaction range, and each one must begin with
            // this same descriptor token or enforceInterface throws.
            if (code >= 1 && code <= 16777215)
                data.enforceInterface("com.sydeza.rm.IDeviceActiveService");
            // 1598968902 is the interface descriptor query
            if (code != 1598968902) {
                switch (code) {
                    case 3:
                        // The int is read before the string, so the caller must write its
                        // arguments in that order.
                        int i = handleCommand(data.readInt(), data.readString());
                        // The no-exception marker comes before the result, so the reading side
                        // checks for an exception first and then reads the int.
                        reply.writeNoException();
                        reply.writeInt(i);
                        return true;
                    case 2:
                        i = getRegisterResult();
                        reply.writeNoException();
                        reply.writeInt(i);
                        return true;
                    case 1:
                        // Case 1 falls out of the switch to the shared getSydezaStatus reply
                        // below.
                        break;
                    default:
                        // Unknown codes fall back to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
                int i = getSydezaStatus();
                reply.writeNoException();
                reply.writeInt(i);
                return true;
            }
            reply.writeString("com.sydeza.rm.IDeviceActiveService");
            return true;
        }

        public IBinder asBinder() {
            return (IBinder) this;
        }
    }
}
