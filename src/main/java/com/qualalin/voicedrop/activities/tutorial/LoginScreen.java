/*
 * Intro screen holding only the Dropbox slide; swiping is disabled while the progress and skip
 * buttons stay available, so the user moves on through those buttons. Done closes the screen
 * without starting another activity.
 */
package com.qualalin.voicedrop.activities.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.qualalin.voicedrop.R;

public class LoginScreen extends AppIntro {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary);

		addSlide(new DropboxSlide());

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
		// Nothing new is started here, so finish() simply returns to the activity that launched
		// this screen.
		finish();
	}

	@Override
	public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
		super.onSlideChanged(oldFragment, newFragment);
	}
}
