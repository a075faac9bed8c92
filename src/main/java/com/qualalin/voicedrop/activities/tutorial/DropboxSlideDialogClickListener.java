/*
 * Lets the Dropbox permission dialog's button start the OAuth login: the dialog and the button
 * index are forwarded to DropboxSlide.startOAuthLogin on the slide captured at creation.
 */
package com.qualalin.voicedrop.activities.tutorial;

import android.content.DialogInterface;

final class DropboxSlideDialogClickListener implements DialogInterface.OnClickListener {
	private final DropboxSlide slide;

	private DropboxSlideDialogClickListener(DropboxSlide slide) {
		this.slide = slide;
	}

	public static DialogInterface.OnClickListener create(DropboxSlide slide) {
		return new DropboxSlideDialogClickListener(slide);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.slide.startOAuthLogin(dialog, which);
	}
}
