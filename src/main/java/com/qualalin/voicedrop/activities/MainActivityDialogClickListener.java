/*
 * Routes each dialog click to MainActivity.onRecordButtonClicked with the dialog and which value
 * unchanged; it differs from MainActivityDialogButtonListener only in that target method, and
 * create is the only way to build it.
 */
package com.qualalin.voicedrop.activities;

import android.content.DialogInterface;

final class MainActivityDialogClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private MainActivityDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new MainActivityDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRecordButtonClicked(dialog, which);
    }
}
