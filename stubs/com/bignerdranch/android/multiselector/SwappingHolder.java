// Stand-in for a multi-select library for RecyclerView (selectable holder): obfuscated name, no registry serves it
package com.b.a.a;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class f extends RecyclerView.v {
    private final b_2 selector;

    public f(View view, b_2 selector) {
        super(view);
        this.selector = selector;
        // A selected row is activated and shows a grey veil.
        StateListDrawable veil = new StateListDrawable();
        veil.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(0x40808080));
        view.setForeground(veil);
        selector.track(this);
    }

    @Override
    protected void onBind(int position) {
        super.onBind(position);
        refresh();
    }

    void refresh() {
        a.setActivated(selector.a(getAdapterPosition(), 0L));
    }
}
