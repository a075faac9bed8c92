package com.qualalin.voicedrop.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qualalin.voicedrop.R;

/**
 * Binds the row views. share_btn is bound both as a field and as a click target calling share().
 */
public class RecordingListActivity$RecorderHolder$$ViewBinder<T extends RecordingListActivity.RecorderHolder> implements butterknife.a.c_2<T> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
        RecorderHolderUnbinder<T> unbinder = createUnbinder(target);
        target.title = (TextView) finder.a((View) finder.a(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.subtitle = (TextView) finder.a((View) finder.a(source, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'");
        target.dateTitle = (TextView) finder.a((View) finder.a(source, R.id.date_title, "field 'dateTitle'"), R.id.date_title, "field 'dateTitle'");
        target.filesize = (TextView) finder.a((View) finder.a(source, R.id.filesize, "field 'filesize'"), R.id.filesize, "field 'filesize'");
        View view;
        view = (View) finder.a(source, R.id.share_btn, "field 'shareBtn' and method 'share'");
        target.shareBtn = (ImageView) finder.a(view, R.id.share_btn, "field 'shareBtn'");
        // The share view is kept on the unbinder along with the target.
        unbinder.shareView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View clickedView) {
                target.share();
            }
        });
        target.status = (TextView) finder.a((View) finder.a(source, R.id.status, "field 'status'"), R.id.status, "field 'status'");
        // Bound as a plain View, so no narrower cast is needed.
        target.recContainer = (View) finder.a(source, R.id.rec_container, "field 'recContainer'");
        target.duration = (TextView) finder.a((View) finder.a(source, R.id.duration, "field 'duration'"), R.id.duration, "field 'duration'");
        return unbinder;
    }

    protected RecorderHolderUnbinder<T> createUnbinder(T target) {
        return new RecorderHolderUnbinder<T>(target);
    }

    /**
     * Holds the target and the share view recorded during binding.
     */
    protected static class RecorderHolderUnbinder<T extends RecordingListActivity.RecorderHolder> implements Unbinder {
        private T target;

        View shareView;

        protected RecorderHolderUnbinder(T target) {
            this.target = target;
        }
    }
}
