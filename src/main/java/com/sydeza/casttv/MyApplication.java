/*
 * Application subclass that stores itself in a static slot when constructed, and in onCreate sets
 * process-wide defaults. These are the SmartRefreshLayout header and footer factories, MMKV
 * storage with a first-run shake flag, the night mode from a stored flag, a global RxJava error
 * handler, and the video download manager config. Other code reaches the application context
 * through Companion.getAppContext. That call works only once the constructor has run; before that,
 * getInstance throws.
 */
package com.sydeza.casttv;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.sydeza.casttv.ui.AppLog;
import com.sydeza.casttv.ui.AttrIds3;
import com.sydeza.casttv.ui.CacheDirUtils;
import kotlin.jvm.functions.Function1;
import com.sydeza.casttv.ui.DownloadConfig;
import kotlin.jvm.internal.Intrinsics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import kotlin.Unit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.sydeza.videodownload.VideoDownloadManager;
import com.tencent.mmkv.MMKV;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

public final class MyApplication extends Application {
    /**
     * Written only by the constructor through Companion.setInstance; it stays null until the
     * framework creates the application object.
     */
    public static MyApplication mInstance;
    public static final Companion Companion = new Companion();

    /**
     * The constructor runs before onCreate, so the static instance is available as soon as the
     * framework instantiates the application.
     */
    public MyApplication() {
        Companion.setInstance(this);
    }

    /**
     * Installs global factories, so each SmartRefreshLayout created afterwards gets a
     * MaterialHeader and a ClassicsFooter tinted with the toolbar background and white; this has
     * to happen before any such layout is inflated, which is why onCreate calls it first.
     */
    private final void initRefreshLayouts () {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((Context context, RefreshLayout layout) -> {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(layout, "layout");
            layout.setPrimaryColorsId(AttrIds3.toolbar_bg, android.R.color.white);
            return new MaterialHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((Context context, RefreshLayout layout) -> {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(layout, "layout");
            layout.setPrimaryColorsId(AttrIds3.toolbar_bg, android.R.color.white);
            return new ClassicsFooter(context);
        });
    }

    /**
     * Creates the video cache directory if it is missing, then builds the download config rooted
     * at that directory, with both timeouts at 120000, certificate errors not ignored and M3U8
     * merging on, and hands it to the VideoDownloadManager singleton.
     */
    private final void initVideoDownload () {
        File file = CacheDirUtils.getVideoCacheDir(this);
        Intrinsics.checkNotNullExpressionValue(file, "getVideoCacheDir(...)");
        if (!file.exists()) {
            file.mkdir();
        }
        DownloadConfig downloadConfig = new VideoDownloadManager.Build(this).setCacheRoot(file.getAbsolutePath()).setTimeOut(120000, 120000).setConcurrentCount(3).setIgnoreCertErrors(false).setConcurrentCount(1).setShouldM3U8Merged(true).buildConfig();
        Intrinsics.checkNotNullExpressionValue(downloadConfig, "buildConfig(...)");
        VideoDownloadManager.getInstance().initConfig(downloadConfig);
    }

    // Logs RxJava errors that could not be delivered elsewhere, except UndeliverableException
    private static final Unit handleRxError (Throwable error) {
        // A missing message is logged as the text null, because String.valueOf turns a null String
        // into "null".
        if (!(error instanceof UndeliverableException)) {
            String message = error.getMessage();
            AppLog.d("APP", String.valueOf(message));
        }
        return Unit.INSTANCE;
    }

    /**
     * Lets the Function1 callback serve as the RxJava error Consumer, so the handler body stays a
     * plain function.
     */
    private static final void invokeCallback (Function1<Object, Unit> callback, Object error) {
        callback.invoke(error);
    }

    @Override
    public void onCreate () {
        Function1<Object, Unit> callback;
        super.onCreate();
        initRefreshLayouts();
        // MMKV must be initialized before any defaultMMKV call below.
        MMKV.initialize(this);
        // Writes shakeTag as true only when the key is absent, so a value stored later is never
        // overwritten on restart.
        if (!MMKV.defaultMMKV().contains("shakeTag")) {
            MMKV.defaultMMKV().encode("shakeTag", true);
        }
        // darkTag fully decides the theme and the system setting is ignored.
        if (MMKV.defaultMMKV().decodeBool("darkTag", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        callback = error -> handleRxError((Throwable) error);
        // Replaces RxJava's global error handler, so errors that reach the plugin are routed
        // through handleRxError instead of RxJava's default handling.
        RxJavaPlugins.setErrorHandler(error -> invokeCallback(callback, error));
        // Runs last, after MMKV and the theme are set up.
        initVideoDownload();
    }

    public static final class Companion {
        private Companion () {
        }

        public final Context getAppContext () {
            // Goes through getInstance, so it throws when called before the application object
            // exists.
            Context applicationContext = getInstance().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            return applicationContext;
        }

        public final MyApplication getInstance () {
            MyApplication myApplication = MyApplication.mInstance;
            // When the field is still null, the Kotlin intrinsic throws an uninitialized-property
            // exception, so the return null below is never reached.
            if (myApplication != null) {
                return myApplication;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mInstance");
            return null;
        }

        public final void setInstance ( MyApplication myApplication ) {
            Intrinsics.checkNotNullParameter(myApplication, "<set-?>");
            MyApplication.mInstance = myApplication;
        }
    }
}
