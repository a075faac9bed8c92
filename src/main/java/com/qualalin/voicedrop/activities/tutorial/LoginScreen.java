package com.qualalin.voicedrop.activities.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.a_2;
import com.qualalin.voicedrop.R;

/**
 * Intro that holds only the Dropbox slide. Swiping is turned off, so the user cannot skip past it.
 */
public class LoginScreen extends a_2 {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		android.support.v4.b.a_2.c(this, R.color.colorPrimary);

		c(new DropboxSlide());

		c(true);
		setSwipeEnabled(false);
		b(true);
	}

	private void setSwipeEnabled(boolean swipeEnabled) {
		// F must be assigned before a(z, F) reads it.
		this.F = swipeEnabled;
		this.a(this.z, this.F);
	}

	@Override
	public void b(Fragment fragment) {
		super.b(fragment);
	}

	@Override
	public void d(Fragment fragment) {
		super.d(fragment);
		// Finishes after super.d without starting any other screen.
		finish();
	}

	@Override
	public void a(Fragment oldFragment, Fragment newFragment) {
		super.a(oldFragment, newFragment);
	}
}
