/*
 * Shares one ProxyConnection for a single URL among concurrent requests, counting users in
 * clientCount. Each processRequest creates the connection on first use from an HttpSource and a
 * FileCache built from the config, serves the socket, then releases it; the release that brings
 * the count to zero shuts the connection down. Cache progress from the connection passes through a
 * main-looper Handler to listeners held in a list that the client and the handler share. shutdown
 * clears the listeners, detaches and closes the connection and resets the count, so the next
 * request starts fresh.
 */
package com.sydeza.proxy_cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sydeza.casttv.ui.CacheListener;
import com.sydeza.casttv.ui.FileCache;
import com.sydeza.casttv.ui.ProxyCacheException;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class ProxyCacheClient {
    /**
     * Number of requests currently using proxyConnection; the connection is created when the first
     * one arrives and shut down when the count returns to zero.
     */
    private final AtomicInteger clientCount = new AtomicInteger(0);
    private final ProxyCacheConfig sourceInfo;
    private final String url;
    /**
     * Volatile because processRequest reads it outside the synchronized methods.
     */
    private volatile ProxyConnection proxyConnection;
    /**
     * Copy-on-write, so the main thread can iterate it in handleMessage while other threads
     * register or unregister without a ConcurrentModificationException.
     */
    private final List cacheListeners = new CopyOnWriteArrayList();
    private final CacheListener cacheAvailableListener;

    public ProxyCacheClient(String str, ProxyCacheConfig proxyCacheConfig) {
        this.url = (String) Preconditions.checkNotNull(str);
        this.sourceInfo = (ProxyCacheConfig) Preconditions.checkNotNull(proxyCacheConfig);
        // The handler receives this same list instance, so listeners registered later are also
        // notified.
        this.cacheAvailableListener = new MainThreadCacheListener(str, this.cacheListeners);
    }

    private synchronized void releaseConnection() {
        // The positive-count guard keeps the count from going below zero after shutdown has reset
        // it mid-request. For example, with a count of 2 the first release leaves 1 and keeps the
        // connection, and the second reaches 0, shuts it down and clears it.
        if (this.clientCount.get() > 0 && this.clientCount.decrementAndGet() == 0) {
            this.proxyConnection.shutdown();
            this.proxyConnection = null;
        }
    }

    private ProxyConnection createConnection() throws ProxyCacheException {
        // The cache file path comes from the config for this URL, so each connection made for the
        // same URL uses the same file name.
        HttpSource httpSource = new HttpSource(this.url, this.sourceInfo.sourceInfoStorage, this.sourceInfo.headerInjector, this.sourceInfo.hostnameVerifier, this.sourceInfo.trustManagers);
        ProxyConnection proxyConnection2 = new ProxyConnection(httpSource, new FileCache(this.sourceInfo.getCacheFile(this.url), this.sourceInfo.diskUsageStrategy));
        proxyConnection2.setListener(this.cacheAvailableListener);
        return proxyConnection2;
    }

    /**
     * Synchronized with releaseConnection and shutdown, so a request cannot reuse a connection
     * that a concurrent last release is closing.
     */
    private synchronized void ensureConnection() throws ProxyCacheException {
        this.proxyConnection = this.proxyConnection != null ? this.proxyConnection : createConnection();
        this.clientCount.incrementAndGet();
    }

    public int getClientCount() {
        return this.clientCount.get();
    }

    public void processRequest(HttpRequest httpRequest, Socket socket) throws ProxyCacheException, IOException {
        ensureConnection();
        try {
            // ensureConnection increments the count, so finally always balances it. If it throws,
            // neither the increment nor the release happens.
            this.proxyConnection.processRequest(httpRequest, socket);
        } finally {
            releaseConnection();
        }
    }

    public void registerListener(CacheListener cacheListener) {
        this.cacheListeners.add(cacheListener);
    }

    public synchronized void shutdown() {
        this.cacheListeners.clear();
        if (this.proxyConnection != null) {
            // The listener is detached before shutdown, so the closing connection has no listener
            // left to send events to.
            this.proxyConnection.setListener(null);
            this.proxyConnection.shutdown();
            this.proxyConnection = null;
        }
        this.clientCount.set(0);
    }

    public void unregisterListener(CacheListener cacheListener) {
        this.cacheListeners.remove(cacheListener);
    }

    // Relays cache progress to the registered listeners on the main thread.
    private static final class MainThreadCacheListener extends Handler implements CacheListener {
        private final String url;
        private final List listeners;

        public MainThreadCacheListener(String str, List list) {
            super(Looper.getMainLooper());
            this.url = str;
            this.listeners = list;
        }

        @Override
        public void handleMessage(Message message) {
            // The File comes from message.obj and the int from arg1, exactly as onCacheAvailable
            // packed them; the URL is the one given to the constructor.
            for (CacheListener cacheListener : (List<CacheListener>) this.listeners) {
                cacheListener.onCacheAvailable((File) message.obj, this.url, message.arg1);
            }
        }

        @Override
        public void onCacheAvailable(File file, String str, int i) {
            // May be called on any thread; sending the message moves delivery onto the main
            // looper. The str argument is ignored in favor of the stored url.
            Message obtainMessage = obtainMessage();
            obtainMessage.arg1 = i;
            obtainMessage.obj = file;
            sendMessage(obtainMessage);
        }
    }
}
