/*
 * Keeps a static list of listeners and delivers each posted ActivityEvent to them on the calling
 * thread. lifecycleFeed counts started minus stopped activities and posts APP_BACKGROUND whenever
 * a stop brings the count to zero.
 */
package com.qualalin.voicedrop.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands ActivityEvents to the registered listeners. The lifecycle feed posts APP_BACKGROUND when
 * the last started activity stops.
 */
public class ActivityEvents {

    public interface Listener {
        void onEvent(ActivityEvent event);
    }

    private static final List<Listener> listeners = new ArrayList<>();
    /**
     * Started minus stopped activities; each call to lifecycleFeed resets it to 0.
     */
    private static int startedActivities = 0;

    public static void register(Listener listener) {
        // Duplicates are kept, so registering twice delivers each event twice, and unregister
        // removes one entry.
        listeners.add(listener);
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public static void post(ActivityEvent event) {
        // Iterates over a copy so a listener may unregister itself during delivery.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }

    public static Application.ActivityLifecycleCallbacks lifecycleFeed() {
        startedActivities = 0;
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // Example: A is open (1), B starts (2) and A stops (1), so there is no event; then
                // B stops (0) and APP_BACKGROUND is posted.
                if (startedActivities == 0) {
                    post(ActivityEvent.APP_BACKGROUND);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
    }
}
