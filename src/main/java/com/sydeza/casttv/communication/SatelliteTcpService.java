/*
 * Opens a TCP server socket on port 6638 when created and, through the binder returned by onBind,
 * builds and delivers a channel edit packet for each editChannel call. Each call trims the input
 * and frames it as a 16-byte header plus a UTF-8 payload. It then sends a notice through
 * PacketSender with command key "editch" and port 6638, and starts a worker thread that accepts
 * one connection on the server socket, writes the packet and closes that connection. The server
 * socket is shared by all calls and closed in onDestroy, which also ends any pending accept.
 */
package com.sydeza.casttv.communication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sydeza.casttv.client.SendPacketModel;
import com.sydeza.casttv.ui.AppLog;
import com.sydeza.casttv.ui.PacketSender;
import com.sydeza.casttv.ui.ICommandService;
import com.sydeza.rsa.RsaCode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class SatelliteTcpService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        return new CommandBinder();
    }

    private ServerSocket serverSocket;
    private boolean running = true;
    private Thread workerThread;

    public final class CommandBinder extends ICommandService.ICommandStub {
        @Override
        public void editChannel(String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            AppLog.debug("SatelliteTcpService", data);
            try {
                // trims leading and trailing characters <= ' '
                int start = 0;
                int end = data.length() - 1;
                boolean startFound = false;
                while (start <= end) {
                    boolean isSpace = Intrinsics.compare(data.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isSpace) {
                            startFound = true;
                        } else {
                            ++start;
                        }
                    } else if (!isSpace) {
                        break;
                    } else {
                        --end;
                    }
                }
                String trimmed = data.subSequence(start, end + 1).toString();
                Charset charset = Charsets.UTF_8;
                byte[] bytes = trimmed.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                // Header layout: bytes 0–5 are a fixed tag, 6–7 stay zero, 8–11 hold the payload
                // length big-endian, 12–15 hold RsaCode.CRC32 of the payload, then the payload
                // follows; a 5-byte payload gives a 21-byte packet.
                byte[] buf = new byte[bytes.length + 16];
                buf[0] = 101;
                buf[1] = 100;
                buf[2] = 105;
                buf[3] = 116;
                buf[4] = 99;
                buf[5] = 104;
                SatelliteTcpService.writeIntAt(SatelliteTcpService.this, buf, 8, bytes.length);
                RsaCode rsaCode = new RsaCode();
                SatelliteTcpService.writeIntAt(SatelliteTcpService.this, buf, 12, rsaCode.CRC32(bytes, bytes.length));
                SatelliteTcpService.copyFromArray(SatelliteTcpService.this, buf, 16, bytes, bytes.length);

                Runnable runnable = () -> {
                    Socket mSocket = null;
                    try {
                        OutputStream outputStream = null;
                        if (getServerSocket(SatelliteTcpService.this) != null) {
                            // accept blocks this worker until a peer connects; each call serves at
                            // most one connection.
                            mSocket = getServerSocket(SatelliteTcpService.this).accept();
                        }
                        if (mSocket != null) {
                            outputStream = mSocket.getOutputStream();
                        }
                        if (outputStream != null) {
                            outputStream.write(buf);
                            outputStream.flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (mSocket != null) {
                            try {
                                mSocket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                SendPacketModel sendPacketModel = new SendPacketModel();
                sendPacketModel.setComKey("editch");
                sendPacketModel.setSatProPort(6638);
                // The notice goes out before the worker starts accepting; a peer that connects in
                // between waits in the server socket's backlog until accept runs.
                PacketSender.getInstance().sendPacket(SatelliteTcpService.this, sendPacketModel);
                // Each call replaces the stored worker thread; an earlier thread keeps running on
                // its own.
                setWorkerThread(SatelliteTcpService.this, new Thread(runnable));
                Thread thread = getWorkerThread(SatelliteTcpService.this);
                if (thread != null) {
                    thread.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Reuse-address is set before bind so port 6638 can be bound again soon after an
            // earlier socket closes; a failure is only printed, and accept calls in the workers
            // then throw inside their catch.
            if (null == serverSocket) {
                AppLog.debug("SatelliteTcpService", "new serverSocket");
                serverSocket = new ServerSocket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(6638));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serverSocket != null) {
            if (!serverSocket.isClosed()) {
                try {
                    // Closing makes any worker blocked in accept throw, and that worker's catch
                    // prints the exception.
                    serverSocket.close();
                } catch (IOException e) {
                    // An IOException from close is rethrown as is, unchecked, through sneakyThrow.
                    throw sneakyThrow(e);
                }
                AppLog.debug("SatelliteTcpService", "========SatelliteTcpService========");
            }
        }
        running = false;
        this.stopSelf();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original exception object is thrown unchanged
        // while the compiler sees an unchecked type parameter.
        throw (T) thrown;
    }

    /**
     * These static accessors take the service as an explicit argument, letting the inner binder
     * and its lambda reach private state.
     */
    public static final ServerSocket getServerSocket(SatelliteTcpService service) {
        return service.serverSocket;
    }

    public static final byte[] writeIntAt(SatelliteTcpService service, byte[] bytes, int pos, int value) {
        return service.writeBigEndianInt(bytes, pos, value);
    }

    public static final byte[] copyFromArray(SatelliteTcpService service, byte[] dest, final int offset, byte[] src, final int length) {
        return service.copyBytes(dest, offset, src, length);
    }

    public static final Thread getWorkerThread(SatelliteTcpService service) {
        return service.workerThread;
    }

    public static final void setWorkerThread(SatelliteTcpService service, Thread thread) {
        service.workerThread = thread;
    }


    private final byte[] copyBytes(byte[] dest, final int offset, byte[] src, final int length) {
        // Copies length bytes with no range check of its own, so dest must hold offset + length
        // bytes or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < length; ++i) {
            dest[offset + i] = src[i];

        }

        return dest;
    }

    private final byte[] writeBigEndianInt(byte[] bytes, int pos, int value) {
        // Writes the most significant byte first; 258 at pos 8 gives bytes 0, 0, 1, 2 at 8–11.
        bytes[pos] = (byte) (value >> 24 & 255);
        bytes[pos + 1] = (byte) (value >> 16 & 255);
        bytes[pos + 2] = (byte) (value >> 8 & 255);
        bytes[pos + 3] = (byte) (value & 255);
        return bytes;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion(null);
}
