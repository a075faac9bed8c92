/*
 * Routes a CompoundButton check change to MainActivity.onSecondToggleChanged rather than
 * onToggleChanged, passing the captured activity, the button and the new checked state; create()
 * is the only way to build one.
 */
package com.qualalin.voicedrop.activities;

import android.widget.CompoundButton;

final class MainSecondCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final MainActivity activity;

	private MainSecondCheckedChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public static CompoundButton.OnCheckedChangeListener create(MainActivity activity) {
		return new MainSecondCheckedChangeListener(activity);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		MainActivity.onSecondToggleChanged(this.activity, button, checked);
	}
}
