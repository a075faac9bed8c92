package com.qualalin.voicedrop.activities.tutorial;

/**
 * Keeps the slide so each permission result of a repeated request goes back to that one
 * instance, which updates its state without a toast.
 */
final class PermissionSlideCallback implements rx.functions.Action1 {
    private final PermissionSlide slide;

    private PermissionSlideCallback(PermissionSlide target) {
        this.slide = target;
    }

    public static rx.functions.Action1 create(PermissionSlide target) {
        return new PermissionSlideCallback(target);
    }

    @Override
    public void call(Object granted) {
        // The value arrives as Object; anything other than a Boolean fails here with
        // ClassCastException.
        slide.updatePermissionState((Boolean) granted);
    }
}
