package com.qualalin.voicedrop.activities.tutorial;

import android.view.View;

import butterknife.Unbinder;

import com.qualalin.voicedrop.R;

/**
 * Binds okBtn, title and description by id and wires okBtn to getPermissions. The ids must match
 * the permission slide layout.
 */
public class PermissionSlide$$ViewBinder<T extends PermissionSlide> implements butterknife.a.c_2<T> {
	@Override
	public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
		PermissionSlideUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.a(source, R.id.ok_btn, "field 'okBtn' and method 'getPermissions'");
		target.okBtn = finder.a(view, R.id.ok_btn, "field 'okBtn'");
		// The unbinder keeps the button view, which carries the click listener set below.
		unbinder.okBtnView = view;
		view.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View view) {
				target.getPermissions();
			}
		});
		view = finder.a(source, R.id.title, "field 'title'");
		target.title = finder.a(view, R.id.title, "field 'title'");
		view = finder.a(source, R.id.description, "field 'description'");
		target.description = finder.a(view, R.id.description, "field 'description'");
		return unbinder;
	}

	protected PermissionSlideUnbinder<T> createUnbinder(T target) {
		return new PermissionSlideUnbinder<>(target);
	}

	protected static class PermissionSlideUnbinder<T extends PermissionSlide> implements Unbinder {
		private T target;

		View okBtnView;

		protected PermissionSlideUnbinder(T target) {
			this.target = target;
		}

	}
}
