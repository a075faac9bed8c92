package com.qualalin.voicedrop.activities.tutorial;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.a_2;
import com.qualalin.voicedrop.R;
import com.qualalin.voicedrop.activities.MainActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

public class MyIntro extends a_2 {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int accentColor = android.support.v4.b.a_2.c(this, R.color.colorPrimary);

		c(com.github.paolorotolo.appintro.d.a(getString(R.string.app_name), getString(R.string.tut_slide_1_text), R.drawable.voicedrop_icon_big, accentColor));

		// The permission slide is added only when at least one of the two permissions is still
		// missing.
		boolean hasPermission =
				RxPermissions.a(MyIntro.this).a(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
						RxPermissions.a(MyIntro.this).a(Manifest.permission.RECORD_AUDIO);

		if (!hasPermission) {
			c(new PermissionSlide());
		}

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
		// Starts MainActivity before finishing, so the intro does not stay behind on the back
		// stack.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void a(Fragment oldFragment, Fragment newFragment) {
		super.a(oldFragment, newFragment);
	}
}
