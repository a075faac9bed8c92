package com.qualalin.voicedrop.activities.tutorial;

final class PermissionSlideResultCallback implements rx.b.b_2 {
	private final PermissionSlide slide;

	private PermissionSlideResultCallback(PermissionSlide slide) {
		this.slide = slide;
	}

	public static rx.b.b_2 create(PermissionSlide permissionSlide) {
		return new PermissionSlideResultCallback(permissionSlide);
	}

	@Override
	public void a(Object o) {
		// The value must be a Boolean or this cast throws. A null Boolean fails when it is unboxed
		// in onPermissionResult.
		this.slide.onPermissionResult((Boolean) o);
	}
}
