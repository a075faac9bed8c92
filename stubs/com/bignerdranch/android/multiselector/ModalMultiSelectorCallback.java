// Stand-in for the RecyclerView multi-select library (action mode callback): its AAR needs the real RecyclerView and AppCompat
package com.bignerdranch.android.multiselector;

import android.view.Menu;
import android.view.MenuItem;

public abstract class ModalMultiSelectorCallback implements android.support.v7.view.ActionMode.Callback {
    private final MultiSelector selector;

    public ModalMultiSelectorCallback(MultiSelector selector) {
        this.selector = selector;
    }

    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        selector.setSelectable(true);
        return true;
    }

    public abstract boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item);

    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        selector.clearSelections();
        selector.setSelectable(false);
    }
}
