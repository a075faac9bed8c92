/*
 * Routes each dialog button press to MainActivity.onDialogButtonClicked, passing the dialog and
 * the pressed button's which value through unchanged. The private constructor leaves create as the
 * only way to build one.
 */
package com.qualalin.voicedrop.activities;

import android.content.DialogInterface;

final class MainActivityDialogButtonListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private MainActivityDialogButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new MainActivityDialogButtonListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogButtonClicked(dialog, which);
    }
}
