/*
 * Wires a DropboxSlide's views for ButterKnife: bind() looks up the description, the info text and
 * the OK button in the source, assigns them to the target's fields and attaches a debounced click
 * that calls getPermissions(). The returned unbinder keeps the button view so unbind() can detach
 * that listener and null the fields again; unbind() also clears its own target, so it may run only
 * once.
 */
package com.qualalin.voicedrop.activities.tutorial;

import android.view.View;

import butterknife.Unbinder;

import com.qualalin.voicedrop.R;

public class DropboxSlide$$ViewBinder<T extends DropboxSlide> implements butterknife.internal.ViewBinder<T> {
	@Override
	public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
		DropboxSlideUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView throws when the id is absent, so the bound layout has to contain all
		// three ids.
		view = finder.findRequiredView(source, R.id.description, "field 'description'");
		target.description = finder.castView(view, R.id.description, "field 'description'");
		view = finder.findRequiredView(source, R.id.dropbox_info_text, "field 'infoText'");
		target.infoText = finder.castView(view, R.id.dropbox_info_text, "field 'infoText'");
		view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'getPermissions'");
		target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
		unbinder.okBtnView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.getPermissions();
			}
		});
		return unbinder;
	}

	protected DropboxSlideUnbinder<T> createUnbinder(T target) {
		return new DropboxSlideUnbinder<>(target);
	}

	protected static class DropboxSlideUnbinder<T extends DropboxSlide> implements Unbinder {
		private T target;

		View okBtnView;

		protected DropboxSlideUnbinder(T target) {
			this.target = target;
		}

		@Override
		public void unbind() {
			okBtnView.setOnClickListener(null);
			target.description = null;
			target.infoText = null;
			target.okBtn = null;
			target = null;
		}

	}
}
