/*
 * Relays MediaPlayer completion to the static MainActivity.onPlaybackCompleted with the captured
 * activity and the player that finished; instances come only from create(), since the constructor
 * is private.
 */
package com.qualalin.voicedrop.activities;

import android.media.MediaPlayer;

final class MainCompletionListener implements MediaPlayer.OnCompletionListener {
	private final MainActivity activity;

	private MainCompletionListener(MainActivity activity) {
		this.activity = activity;
	}

	public static MediaPlayer.OnCompletionListener create(MainActivity activity) {
		return new MainCompletionListener(activity);
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		MainActivity.onPlaybackCompleted(this.activity, player);
	}
}
