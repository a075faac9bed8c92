package com.qualalin.voicedrop.activities.tutorial;

final class PermissionSlideErrorCallback implements rx.b.b_2 {
	/**
	 * Holds no state, so one instance is shared. The value must be a Throwable, or the cast fails.
	 */
	private static final PermissionSlideErrorCallback INSTANCE = new PermissionSlideErrorCallback();

	private PermissionSlideErrorCallback() {
	}

	public static rx.b.b_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public void a(Object o) {
		((Throwable) o).printStackTrace();
	}
}
