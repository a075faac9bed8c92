/*
 * Adapts a PlaybackController to View.OnClickListener by passing every click, together with the
 * clicked view, to its handleClick method.
 */
package com.qualalin.voicedrop.c;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {
    private final PlaybackController target;

    private ClickForwarder(PlaybackController target) {
        this.target = target;
    }

    public static View.OnClickListener create(PlaybackController target) {
        return new ClickForwarder(target);
    }

    @Override
    public void onClick(View view) {
        target.handleClick(view);
    }
}
