package com.sydeza.casttv;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Gives each test a new default EventBus. Robolectric keeps static state between tests of one
 * sandbox but clears the main looper, so a main-thread delivery left queued by one test would
 * leave the old bus's poster waiting for ever, and the next test's screens would get no events.
 * Registered in META-INF/services.
 */
public final class FreshEventBus implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
