package com.qualalin.voicedrop.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;

import com.qualalin.voicedrop.helpers.ActivityEvent;
import com.qualalin.voicedrop.helpers.ActivityEvents;

/**
 * Sets the subclass's layout, binds its views and hands app-wide ActivityEvents to
 * onReceivedEvent while the activity exists.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    protected Context context;

    /**
     * No purchase exists in this app, so this stays false.
     */
    protected boolean isPremium = false;

    private final ActivityEvents.Listener eventListener = BaseActivityEventListener.create(this);

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this, findViewById(android.R.id.content));
        ActivityEvents.register(eventListener);
    }

    @Override
    protected void onDestroy() {
        ActivityEvents.unregister(eventListener);
        super.onDestroy();
    }

    protected void log(String message) {
        Log.d(TAG, message);
    }

    protected void onReceivedEvent(ActivityEvent event) {
    }
}
