package com.qualalin.voicedrop.activities;

import android.media.MediaPlayer;

/**
 * Forwards MediaPlayer completion to the captured adapter's handler, along with the player that
 * finished.
 */
final class RecordingPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	private final RecordingListActivity.RecordingAdapter owner;

	private RecordingPlaybackCompletionListener(RecordingListActivity.RecordingAdapter owner) {
		this.owner = owner;
	}

	public static MediaPlayer.OnCompletionListener create(RecordingListActivity.RecordingAdapter owner) {
		return new RecordingPlaybackCompletionListener(owner);
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		this.owner.onPlaybackCompleted(player);
	}
}
