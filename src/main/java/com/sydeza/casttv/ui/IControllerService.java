/*
 * Defines the playback-control calls a client sends to a controller across Binder, together with
 * the stub that a service subclasses and the proxy that clients receive. A caller gets an instance
 * through asInterface. The proxy writes the interface token and any argument into a Parcel and
 * transacts with a fixed numeric code, and the stub's onTransact checks the token, maps the code
 * back to a method and writes the reply. The codes form a protocol shared by both sides: each
 * proxy method and its matching switch case must use the same number and argument layout.
 */
package com.sydeza.casttv.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IControllerService extends IInterface {
    void pause();
    void resume() throws RemoteException;
    void stop() throws RemoteException;
    void volumeUp() throws RemoteException;
    void volumeDown() throws RemoteException;
    void play();
    void seek(long position);
    void setMuted(boolean isMuted);
    void next();
    void previous();
    void fastForward(long seek);
    void rewind(long seek);
    void updateStatus() throws RemoteException;
    /**
     * The only call that returns a value; it travels back as an int.
     */
    boolean isPlaying();

    /**
     * Base class for the service side; a subclass implements the controller methods, and
     * onTransact dispatches incoming calls to them.
     */
    public static abstract class ControllerStub extends Binder implements IControllerService {

        public ControllerStub() {
            // Registering this object under the descriptor lets queryLocalInterface find it when
            // the caller is in the same process.
            this.attachInterface(this, "com.sydeza.casttv.IControllerService");
        }

        public static IControllerService asInterface(IBinder binder) {
            // A null binder gives a null interface rather than a proxy.
            if(binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.sydeza.casttv.IControllerService");
                // A same-process binder returns the real object, so calls skip parceling; any
                // other binder is wrapped in a proxy that transacts over IPC.
                return (IControllerService)(localInterface != null && localInterface instanceof IControllerService?(IControllerService)localInterface:new ControllerProxy(binder));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes from 1 to 16777215 are the user-defined range; the token check there rejects
            // data written for another interface by throwing SecurityException.
            if(code >= 1 && code <= 16777215) {
                data.enforceInterface("com.sydeza.casttv.IControllerService");
            }

            // Case numbers do not follow the interface's declaration order, for example play is 3
            // and stop is 7, so a new method needs a fresh number that the proxy uses too.
            switch (code) {
                case 1:
                    this.pause();
                    reply.writeNoException();
                    return true;
                case 2:
                    this.resume();
                    reply.writeNoException();
                    return true;
                case 3:
                    this.play();
                    reply.writeNoException();
                    return true;
                case 4:
                    this.volumeUp();
                    reply.writeNoException();
                    return true;
                case 5:
                    this.volumeDown();
                    reply.writeNoException();
                    return true;
                case 6:
                    // Reads the long the proxy wrote after the token; read order must match write
                    // order.
                    this.seek(data.readLong());
                    reply.writeNoException();
                    return true;
                case 7:
                    this.stop();
                    reply.writeNoException();
                    return true;
                case 8:
                    this.previous();
                    reply.writeNoException();
                    return true;
                case 9:
                    this.next();
                    reply.writeNoException();
                    return true;
                case 10:
                    this.fastForward(data.readLong());
                    reply.writeNoException();
                    return true;
                case 11:
                    this.rewind(data.readLong());
                    reply.writeNoException();
                    return true;
                case 12:
                    this.updateStatus();
                    reply.writeNoException();
                    return true;
                case 13:
                    // The result is written after writeNoException because the proxy reads the
                    // exception header first and then the int.
                    boolean playing = isPlaying();
                    reply.writeNoException();
                    reply.writeInt(playing?1:0);
                    return true;
                case 14:
                    // Any nonzero int means muted, matching the 1 or 0 the proxy writes.
                    this.setMuted(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                // This is IBinder.INTERFACE_TRANSACTION, the standard query for the interface
                // descriptor; it lies outside the checked range, so no token is enforced for it.
                case 1598968902:
                    reply.writeString("com.sydeza.casttv.IControllerService");
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }


        /**
         * Client-side implementation that turns each method call into one synchronous transaction
         * on the remote binder.
         */
        private static class ControllerProxy implements IControllerService {
            private IBinder remote;

            ControllerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so the proxy is identified by its
                // underlying binder.
                return remote;
            }

            @Override
            public void pause() {
                try {
                    // Both parcels come from the system pool and are recycled in the finally block
                    // whether or not the call fails.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        // The token must come first because the stub's enforceInterface reads it
                        // before anything else.
                        data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                        // Flag 0 makes the call two-way, blocking until the service has replied.
                        this.remote.transact(1, data, reply, 0);
                        // Rethrows any exception the service wrote into the reply in place of
                        // writeNoException.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // This method does not declare RemoteException, so checked failures from
                    // transact are rethrown unchecked through sneakyThrow instead of being
                    // wrapped.
                    throw sneakyThrow(thrown);
                }

            }

            @Override
            public void play() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                        // Code 3 is play in the stub's switch.
                        this.remote.transact(3, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            @Override
            public void resume() throws RemoteException {
                // Declares RemoteException, so failures propagate directly and no catch is needed.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                    // Code 2 is resume in the stub's switch.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void seek(long position) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                        // The argument follows the token, matching the stub's readLong for code 6.
                        data.writeLong(position);
                        this.remote.transact(6, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void updateStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void setMuted(boolean isMuted) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                        // Booleans travel as int 1 or 0, since the stub tests for nonzero.
                        data.writeInt(isMuted?1:0);
                        this.remote.transact(14, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            @Override
            public void volumeDown() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void volumeUp() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void previous() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                        this.remote.transact(8, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            @Override
            public void next() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                        this.remote.transact(9, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            @Override
            public void fastForward(long seek) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                        data.writeLong(seek);
                        // Code 10 pairs with fastForward in the stub, which reads this long back.
                        this.remote.transact(10, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            @Override
            public void rewind(long seek) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                        data.writeLong(seek);
                        // Code 11 pairs with rewind in the stub, which reads this long back.
                        this.remote.transact(11, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            @Override
            public boolean isPlaying() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.sydeza.casttv.IControllerService");
                        this.remote.transact(13, data, reply, 0);
                        reply.readException();
                        // The int is read only after readException, mirroring the order in which
                        // the stub wrote them; nonzero means playing.
                        return reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The unchecked cast to T is erased, so the original throwable, RemoteException
                // included, propagates as is; the RuntimeException return type only lets callers
                // write throw sneakyThrow(...).
                throw (T) thrown;
            }
        }
    }
}
