/*
 * Binds one recording row's views onto a RecordingListActivity.RecorderHolder: each required id is
 * looked up in source, cast to its field's type and stored on the holder. The share button also
 * gets a debounced click listener that calls the holder's share method. The returned unbinder
 * remembers the share view so unbind can detach that listener, then nulls every bound field and
 * its own holder reference; unbind therefore only works after bind has set shareView.
 */
package com.qualalin.voicedrop.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qualalin.voicedrop.R;

public class RecordingListActivity$RecorderHolder$$ViewBinder<T extends RecordingListActivity.RecorderHolder> implements butterknife.internal.ViewBinder<T> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        // Created before any lookup so the share view can be recorded on it during binding.
        RecorderHolderUnbinder<T> unbinder = createUnbinder(target);
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.subtitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'");
        target.dateTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date_title, "field 'dateTitle'"), R.id.date_title, "field 'dateTitle'");
        target.filesize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.filesize, "field 'filesize'"), R.id.filesize, "field 'filesize'");
        View view;
        // Kept in a local because the one view supplies the shareBtn field, the click listener and
        // the unbinder's shareView.
        view = (View) finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'share'");
        target.shareBtn = (ImageView) finder.castView(view, R.id.share_btn, "field 'shareBtn'");
        unbinder.shareView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
        // double tap does not start share twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.share();
            }
        });
        target.status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.status, "field 'status'"), R.id.status, "field 'status'");
        target.recContainer = (View) finder.findRequiredView(source, R.id.rec_container, "field 'recContainer'");
        target.duration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.duration, "field 'duration'"), R.id.duration, "field 'duration'");
        return unbinder;
    }

    protected RecorderHolderUnbinder<T> createUnbinder(T target) {
        return new RecorderHolderUnbinder<T>(target);
    }

    protected static class RecorderHolderUnbinder<T extends RecordingListActivity.RecorderHolder> implements Unbinder {
        private T target;

        View shareView;

        protected RecorderHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Clearing the listener detaches the anonymous class, which holds the target, from the
            // button.
            shareView.setOnClickListener(null);
            target.title = null;
            target.subtitle = null;
            target.dateTitle = null;
            target.filesize = null;
            target.shareBtn = null;
            target.status = null;
            target.recContainer = null;
            target.duration = null;
            target = null;
        }
    }
}
