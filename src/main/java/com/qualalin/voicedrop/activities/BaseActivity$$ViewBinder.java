/*
 * Butter Knife binder for BaseActivity: bind looks up no views and only returns an unbinder that
 * holds the target. Subclasses can extend the protected unbinder and override its unbind(T) hook.
 * unbind() calls that hook and then drops the target, so the activity is no longer held.
 */
package com.qualalin.voicedrop.activities;

import butterknife.Unbinder;

/**
 * BaseActivity binds no views of its own; subclasses' binders call this first for the unbinder.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return createUnbinder(target);
    }

    protected BaseActivityUnbinder<T> createUnbinder(T target) {
        return new BaseActivityUnbinder<T>(target);
    }

    protected static class BaseActivityUnbinder<T extends BaseActivity> implements Unbinder {
        private T target;

        protected BaseActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            unbind(target);
            // A second unbind() passes null to the hook, because the target has already been
            // cleared.
            target = null;
        }

        protected void unbind(T target) {
        }
    }
}
