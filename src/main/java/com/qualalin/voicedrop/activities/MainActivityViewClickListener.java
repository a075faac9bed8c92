/*
 * Sends every view click to MainActivity.onRecordViewButtonClicked; it differs from
 * MainActivityClickListener only in that target method, and is obtained solely through create.
 */
package com.qualalin.voicedrop.activities;

import android.view.View;

final class MainActivityViewClickListener implements View.OnClickListener {

    private final MainActivity activity;

    private MainActivityViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainActivityViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRecordViewButtonClicked(view);
    }
}
