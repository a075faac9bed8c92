package com.qualalin.voicedrop.activities.tutorial;

import android.view.View;

import butterknife.Unbinder;

import com.qualalin.voicedrop.R;

/**
 * Binds description, infoText and okBtn by id and wires okBtn to getPermissions. The ids must
 * match the Dropbox slide layout.
 */
public class DropboxSlide$$ViewBinder<T extends DropboxSlide> implements butterknife.a.c_2<T> {
	@Override
	public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
		DropboxSlideUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.a(source, R.id.description, "field 'description'");
		target.description = finder.a(view, R.id.description, "field 'description'");
		view = finder.a(source, R.id.dropbox_info_text, "field 'infoText'");
		target.infoText = finder.a(view, R.id.dropbox_info_text, "field 'infoText'");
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

	}
}
