/*
 * Adapts a CompoundButton check change to the static MainActivity.onToggleChanged, passing the
 * captured activity, the button and its new checked state; the private constructor leaves create()
 * as the only way to build one.
 */
package com.qualalin.voicedrop.activities;

import android.widget.CompoundButton;

final class MainCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final MainActivity activity;

	private MainCheckedChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public static CompoundButton.OnCheckedChangeListener create(MainActivity activity) {
		return new MainCheckedChangeListener(activity);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		MainActivity.onToggleChanged(this.activity, button, checked);
	}
}
