/*
 * Binds one list row's click to RecordingAdapter.onRecordingClicked, carrying the holder, the row
 * position and the Recording fixed when the listener was created, plus the view that was clicked.
 */
package com.qualalin.voicedrop.activities;

import android.view.View;

import com.qualalin.voicedrop.models.Recording;

final class RecordingItemClickListener implements View.OnClickListener {
	private final RecordingListActivity.RecordingAdapter owner;
	private final RecordingListActivity.RecorderHolder holder;
	/**
	 * Fixed at creation: the handler receives the index the row had when this listener was built,
	 * not whatever index it holds at click time.
	 */
	private final int position;
	private final Recording recording;

	private RecordingItemClickListener(RecordingListActivity.RecordingAdapter owner, RecordingListActivity.RecorderHolder holder, int position, Recording recording) {
		this.owner = owner;
		this.holder = holder;
		this.position = position;
		this.recording = recording;
	}

	public static View.OnClickListener create(RecordingListActivity.RecordingAdapter owner, RecordingListActivity.RecorderHolder holder, int position, Recording recording) {
		return new RecordingItemClickListener(owner, holder, position, recording);
	}

	@Override
	public void onClick(View view) {
		this.owner.onRecordingClicked(this.holder, this.position, this.recording, view);
	}
}
