/*
 * Forwards every view click, with the clicked view, to MainActivity.onViewClicked; since the
 * constructor is private, the static create factory is the only way to get one.
 */
package com.qualalin.voicedrop.activities;

import android.view.View;

final class MainActivityClickListener implements View.OnClickListener {

    private final MainActivity activity;

    private MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainActivityClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onViewClicked(view);
    }
}
