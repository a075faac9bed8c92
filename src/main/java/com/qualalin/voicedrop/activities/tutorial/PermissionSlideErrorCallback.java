/*
 * Shared error handler for the permission request: the raw Object is cast to Throwable and its
 * stack trace printed, nothing more.
 */
package com.qualalin.voicedrop.activities.tutorial;

final class PermissionSlideErrorCallback implements rx.functions.Action1 {
	private static final PermissionSlideErrorCallback INSTANCE = new PermissionSlideErrorCallback();

	private PermissionSlideErrorCallback() {
	}

	public static rx.functions.Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object o) {
		((Throwable) o).printStackTrace();
	}
}
