package com.qualalin.voicedrop;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.qualalin.voicedrop.c.AppSettings;
import com.qualalin.voicedrop.c.DropboxClients;
import com.qualalin.voicedrop.c.VoiceRecorder;
import com.qualalin.voicedrop.helpers.ActivityEvents;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: a fresh app state, the user's permission grant, waiting for work. */
public final class TestSupport {

    /** The app keeps singletons in statics, which outlive Robolectric's per-test Application. */
    public static void reset() throws Exception {
        setStatic(AppSettings.class, "instance", null);
        setStatic(VoiceRecorder.class, "instance", null);
        setStatic(DropboxClients.class, "client", null);
        setStatic(DropboxClients.class, "clientV1", null);
        setStatic(EventBus.class, "defaultInstance", null);
        Field listeners = ActivityEvents.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
