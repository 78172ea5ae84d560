/*
 * Holds the fixed settings that proxy cache clients need: the cache directory, the file-name
 * generator, the disk-usage strategy, source-info storage, header injection and TLS verification
 * objects. getCacheFile maps a URL string to a file in the cache directory.
 */
package com.sydeza.proxy_cache;

import com.sydeza.casttv.ui.DiskUsageStrategy;
import com.sydeza.casttv.ui.FileNameGenerator;
import com.sydeza.casttv.ui.HeaderInjector;
import com.sydeza.casttv.ui.SourceInfoStorage;

import java.io.File;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

class ProxyCacheConfig {
    public final File cacheDirectory;
    public final FileNameGenerator fileNameGenerator;
    public final HeaderInjector headerInjector;
    public final HostnameVerifier hostnameVerifier;
    /**
     * The array passed to the constructor is stored as is.
     */
    public final TrustManager[] trustManagers;

    public final DiskUsageStrategy diskUsageStrategy;
    public final SourceInfoStorage sourceInfoStorage;

    ProxyCacheConfig(File cacheDirectory, FileNameGenerator fileNameGenerator, DiskUsageStrategy diskUsageStrategy, SourceInfoStorage sourceInfoStorage, HeaderInjector headerInjector, HostnameVerifier hostnameVerifier, TrustManager[] trustManagers) {
        this.cacheDirectory = cacheDirectory;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsageStrategy = diskUsageStrategy;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
        this.hostnameVerifier = hostnameVerifier;
        this.trustManagers = trustManagers;
    }

    File getCacheFile(String str) {
        // The file lies directly inside cacheDirectory, and the generator chooses its name; for
        // example, a directory /c and a generated name x give /c/x.
        return new File(cacheDirectory, fileNameGenerator.generate(str));
    }
}
