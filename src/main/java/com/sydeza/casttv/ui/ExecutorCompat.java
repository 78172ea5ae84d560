/*
 * Turns on remove-on-cancel for an executor that is a ScheduledThreadPoolExecutor, so cancelled
 * scheduled tasks leave its queue at once instead of staying until their delay ends. The setter is
 * looked up once by reflection in the static initializer and stays null if the lookup fails.
 * removeOnCancel returns false for other executors, a missing setter or any thrown error, and true
 * after the call succeeds.
 */
package com.sydeza.casttv.ui;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ExecutorCompat {
    private static final Method removeOnCancelMethod;

    static {
        Method method = null;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable e) {
            // method not available on this platform
        }
        removeOnCancelMethod = method;
    }

    public static final boolean removeOnCancel(Executor executor) {
        try {
            ScheduledThreadPoolExecutor scheduledExecutor;
            if (executor instanceof ScheduledThreadPoolExecutor) {
                scheduledExecutor = (ScheduledThreadPoolExecutor) executor;
            } else {
                scheduledExecutor = null;
            }
            if (scheduledExecutor == null) {
                return false;
            }
            Method method = removeOnCancelMethod;
            if (method == null) {
                return false;
            }
            method.invoke(scheduledExecutor, Boolean.TRUE);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
