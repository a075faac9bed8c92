/*
 * Casts the raw Rx emission to Boolean and hands it to the captured slide's onPermissionResult; a
 * non-Boolean emission would throw ClassCastException.
 */
package com.qualalin.voicedrop.activities.tutorial;

final class PermissionSlideResultCallback implements rx.functions.Action1 {
	private final PermissionSlide slide;

	private PermissionSlideResultCallback(PermissionSlide slide) {
		this.slide = slide;
	}

	public static rx.functions.Action1 create(PermissionSlide permissionSlide) {
		return new PermissionSlideResultCallback(permissionSlide);
	}

	@Override
	public void call(Object o) {
		this.slide.onPermissionResult((Boolean) o);
	}
}
