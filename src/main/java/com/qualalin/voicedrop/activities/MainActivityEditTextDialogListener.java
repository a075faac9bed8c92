/*
 * Holds one EditText fixed at creation and, on every dialog click, passes it along with the dialog
 * and which value to the three-argument MainActivity.onRecordButtonClicked. The handler thus
 * always receives the same EditText instance that was given to create.
 */
package com.qualalin.voicedrop.activities;

import android.content.DialogInterface;
import android.widget.EditText;

final class MainActivityEditTextDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private final EditText editText;

    private MainActivityEditTextDialogListener(MainActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity, EditText editText) {
        return new MainActivityEditTextDialogListener(activity, editText);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRecordButtonClicked(editText, dialog, which);
    }
}
