/*
 * Adapts a BaseActivity to ActivityEvents.Listener: each event given to onEvent is forwarded
 * unchanged to that activity's onReceivedEvent. Because the constructor is private, instances come
 * only from the static create factory.
 */
package com.qualalin.voicedrop.activities;

import com.qualalin.voicedrop.helpers.ActivityEvent;
import com.qualalin.voicedrop.helpers.ActivityEvents;

final class BaseActivityEventListener implements ActivityEvents.Listener {

    private final BaseActivity activity;

    private BaseActivityEventListener(BaseActivity activity) {
        this.activity = activity;
    }

    public static ActivityEvents.Listener create(BaseActivity activity) {
        return new BaseActivityEventListener(activity);
    }

    @Override
    public void onEvent(ActivityEvent event) {
        activity.onReceivedEvent(event);
    }
}
