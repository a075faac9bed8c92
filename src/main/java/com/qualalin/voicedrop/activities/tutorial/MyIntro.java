/*
 * First-run tutorial: a welcome slide always, then a permission slide only when storage write or
 * audio recording is not yet granted. Swiping is off so the user advances through the buttons, and
 * pressing done opens MainActivity and closes the tutorial.
 */
package com.qualalin.voicedrop.activities.tutorial;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.qualalin.voicedrop.R;
import com.qualalin.voicedrop.activities.MainActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

public class MyIntro extends AppIntro {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int accentColor = android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary);

		addSlide(com.github.paolorotolo.appintro.AppIntroFragment.newInstance(getString(R.string.app_name), getString(R.string.tut_slide_1_text), R.drawable.voicedrop_icon_big, accentColor));

		// Both permissions must be held to leave out the permission slide; with storage granted
		// but audio refused, hasPermission is false and the slide is added.
		boolean hasPermission =
				RxPermissions.getInstance(MyIntro.this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
						RxPermissions.getInstance(MyIntro.this).isGranted(Manifest.permission.RECORD_AUDIO);

		if (!hasPermission) {
			addSlide(new PermissionSlide());
		}

		setProgressButtonEnabled(true);
		setSwipeEnabled(false);
		showSkipButton(true);
	}

	private void setSwipeEnabled(boolean swipeEnabled) {
		// swipeEnabled must be assigned before applySwipe reads it.
		this.swipeEnabled = swipeEnabled;
		this.applySwipe(this.pager, this.swipeEnabled);
	}

	@Override
	public void onSkipPressed(Fragment fragment) {
		super.onSkipPressed(fragment);
	}

	@Override
	public void onDonePressed(Fragment fragment) {
		super.onDonePressed(fragment);
		// MainActivity is started before finish() so the app has a screen to show once the
		// tutorial closes.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
		super.onSlideChanged(oldFragment, newFragment);
	}
}
