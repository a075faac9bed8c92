/*
 * Binds a PermissionSlide's OK button, title and description for ButterKnife, with a debounced
 * click on the button that calls getPermissions(). The unbinder keeps the button view so unbind()
 * can remove that listener and null all three fields; it also drops its own target, so unbind()
 * may run only once.
 */
package com.qualalin.voicedrop.activities.tutorial;

import android.view.View;

import butterknife.Unbinder;

import com.qualalin.voicedrop.R;

public class PermissionSlide$$ViewBinder<T extends PermissionSlide> implements butterknife.internal.ViewBinder<T> {
	@Override
	public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
		PermissionSlideUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// The lookup message names both the field and the click method, so an error for a missing
		// ok_btn id reports both.
		view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'getPermissions'");
		target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
		unbinder.okBtnView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.getPermissions();
			}
		});
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.description, "field 'description'");
		target.description = finder.castView(view, R.id.description, "field 'description'");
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

		@Override
		public void unbind() {
			okBtnView.setOnClickListener(null);
			target.okBtn = null;
			target.title = null;
			target.description = null;
			target = null;
		}

	}
}
