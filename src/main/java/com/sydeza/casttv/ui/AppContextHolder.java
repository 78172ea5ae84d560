/*
 * Static holder for the application objects, plus a tracker of the activity currently in front.
 * setApplication must run before Dispatcher.register, which registers on the stored application.
 * Once callback is registered, create and resume events replace topActivity and destroy clears it.
 */
package com.sydeza.casttv.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The app-wide contexts, filled by InitProvider before Application.onCreate, and the activity now
 * in front, followed through the application's activity lifecycle callbacks.
 */
public final class AppContextHolder {
    private static Context context;
    private static Context baseContext;
    private static Application application;
    /**
     * Held weakly so that a destroyed activity which missed the clear is not kept alive. It starts
     * empty, so getTopActivity returns null before any activity is created.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static final Dispatcher dispatcher = new Dispatcher();
    private static final Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume also updates it, so going back to an older activity makes it current again
            // after a newer one was shown.
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only if the destroyed activity is the one held. If A is resumed and then B
            // is created, topActivity is B, and destroying A leaves B in place.
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    };

    private AppContextHolder() {
    }

    public static void setContext(Context value) {
        context = value;
    }

    public static void setBaseContext(Context value) {
        baseContext = value;
    }

    public static void setApplication(Application value) {
        application = value;
    }

    public static Application getApplication() {
        return application;
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static Dispatcher getDispatcher() {
        return dispatcher;
    }

    public static Application.ActivityLifecycleCallbacks getCallback() {
        return callback;
    }

    /** Registers lifecycle callbacks on the application set above. */
    public static final class Dispatcher {
        /**
         * application must be set first; while it is null, this call throws NullPointerException.
         */
        public void register(Application.ActivityLifecycleCallbacks lifecycleCallbacks) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
