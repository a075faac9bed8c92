/*
 * Defers RecordingListActivity.refreshItem for one position: activity and index are captured at
 * create(), and run() refreshes that index whenever the Runnable is finally executed.
 */
package com.qualalin.voicedrop.activities;

final class RecordingListItemRunnable implements Runnable {
	private final RecordingListActivity activity;
	private final int position;

	private RecordingListItemRunnable(RecordingListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public static Runnable create(RecordingListActivity activity, int position) {
		return new RecordingListItemRunnable(activity, position);
	}

	@Override
	public void run() {
		this.activity.refreshItem(this.position);
	}
}
