// Stand-in for the RecyclerView multi-select library (selectable row holder): its AAR needs the real RecyclerView and AppCompat
package com.bignerdranch.android.multiselector;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SwappingHolder extends RecyclerView.ViewHolder {
    private final MultiSelector selector;

    public SwappingHolder(View view, MultiSelector selector) {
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
        itemView.setActivated(selector.isSelected(getAdapterPosition(), 0L));
    }
}
