/*
 * Bridges FileReadyCallback to the list screen's RecorderHolder: when onFileReady delivers a file,
 * it goes to shareAfterCompression together with the ProgressDialog captured at create(), leaving
 * both the sharing and the dialog to the holder.
 */
package com.qualalin.voicedrop.activities;

import android.app.ProgressDialog;

import com.qualalin.voicedrop.c.FileReadyCallback;

import java.io.File;

final class RecorderFileListener implements FileReadyCallback {
		private final RecordingListActivity.RecorderHolder holder;
	private final ProgressDialog dialog;

	private RecorderFileListener(RecordingListActivity.RecorderHolder holder, ProgressDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	public static FileReadyCallback create(RecordingListActivity.RecorderHolder holder, ProgressDialog dialog) {
		return new RecorderFileListener(holder, dialog);
	}

	@Override
	public void onFileReady(File file) {
		this.holder.shareAfterCompression(this.dialog, file);
	}
}
