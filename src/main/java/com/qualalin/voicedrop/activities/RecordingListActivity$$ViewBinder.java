/*
 * Extends the base activity's ButterKnife view binder so that, after the superclass has bound its
 * views, the list activity's RecyclerView and controller container are looked up in source, cast
 * and stored on the target. The matching unbinder subclass nulls those two fields again.
 */
package com.qualalin.voicedrop.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.qualalin.voicedrop.R;

public class RecordingListActivity$$ViewBinder<T extends RecordingListActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        // The cast relies on super.bind returning the unbinder made by the createUnbinder override
        // below.
        RecordingListActivityUnbinder<T> unbinder = (RecordingListActivityUnbinder<T>) super.bind(finder, target, source);
        // The quoted description names the field in the finder's error when the id cannot be found
        // or cast.
        target.recyclerView =
                (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
        target.controllerContainer =
                (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.controller_container, "field 'controllerContainer'"), R.id
                        .controller_container, "field 'controllerContainer'");
        return unbinder;
    }

    @Override
    protected RecordingListActivityUnbinder<T> createUnbinder(T target) {
        return new RecordingListActivityUnbinder<T>(target);
    }

    protected static class RecordingListActivityUnbinder<T extends RecordingListActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
        protected RecordingListActivityUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            target.recyclerView = null;
            target.controllerContainer = null;
        }
    }
}
