/*
 * Defers a call to MainActivity.updateTimelyView: the view and both values are fixed at create()
 * time, and run() passes them unchanged whenever the Runnable is executed.
 */
package com.qualalin.voicedrop.activities;

import com.qualalin.voicedrop.timelytextview.TimelyView;

final class MainTimelyViewRunnable implements Runnable {
	private final TimelyView view;
	/**
	 * Stored exactly as given; nothing here checks how startValue and endValue relate.
	 */
	private final int startValue;
	private final int endValue;

	private MainTimelyViewRunnable(TimelyView view, int startValue, int endValue) {
		this.view = view;
		this.startValue = startValue;
		this.endValue = endValue;
	}

	public static Runnable create(TimelyView view, int startValue, int endValue) {
		return new MainTimelyViewRunnable(view, startValue, endValue);
	}

	@Override
	public void run() {
		MainActivity.updateTimelyView(this.view, this.startValue, this.endValue);
	}
}
