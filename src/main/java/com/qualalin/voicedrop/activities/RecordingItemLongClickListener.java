package com.qualalin.voicedrop.activities;

import android.view.View;

/**
 * Calls the captured adapter's handler. Returning true consumes the
 * long press, so no ordinary click follows it.
 */
final class RecordingItemLongClickListener implements View.OnLongClickListener {
	private final RecordingListActivity.RecordingAdapter owner;
	private final RecordingListActivity.RecorderHolder holder;

	private RecordingItemLongClickListener(RecordingListActivity.RecordingAdapter owner, RecordingListActivity.RecorderHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	public static View.OnLongClickListener create(RecordingListActivity.RecordingAdapter owner, RecordingListActivity.RecorderHolder holder) {
		return new RecordingItemLongClickListener(owner, holder);
	}

	@Override
	public boolean onLongClick(View view) {
		return this.owner.onRecordingLongClicked(this.holder, view);
	}
}
