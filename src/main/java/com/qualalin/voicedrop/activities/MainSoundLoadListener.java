/*
 * Passes SoundPool load-complete events to the static MainActivity.onSoundLoaded together with the
 * captured activity; sampleId and status arrive unchanged, so the handler alone decides what a
 * nonzero status means.
 */
package com.qualalin.voicedrop.activities;

import android.media.SoundPool;

final class MainSoundLoadListener implements SoundPool.OnLoadCompleteListener {
	private final MainActivity activity;

	private MainSoundLoadListener(MainActivity activity) {
		this.activity = activity;
	}

	public static SoundPool.OnLoadCompleteListener create(MainActivity activity) {
		return new MainSoundLoadListener(activity);
	}

	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		MainActivity.onSoundLoaded(this.activity, pool, sampleId, status);
	}
}
