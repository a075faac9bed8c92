// Stand-in for the RecyclerView multi-select library (selector): its AAR needs the real RecyclerView and AppCompat
package com.bignerdranch.android.multiselector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MultiSelector {
    private final Set<Integer> selected = new TreeSet<>();
    private final List<SwappingHolder> holders = new ArrayList<>();
    private boolean mIsSelectable;

    public boolean isSelected(int position, long id) {
        return selected.contains(position);
    }

    // A tap on a row: toggles it while selecting, otherwise leaves it to the caller.
    public boolean tapSelection(SwappingHolder holder) {
        if (!mIsSelectable) {
            return false;
        }
        setSelected(holder, !selected.contains(holder.getAdapterPosition()));
        return true;
    }

    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(selected);
    }

    public void clearSelections() {
        selected.clear();
        refresh();
    }

    public void setSelected(SwappingHolder holder, boolean isSelected) {
        if (isSelected) {
            selected.add(holder.getAdapterPosition());
        } else {
            selected.remove(holder.getAdapterPosition());
        }
        refresh();
    }

    void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }

    void track(SwappingHolder holder) {
        holders.add(holder);
    }

    private void refresh() {
        for (SwappingHolder holder : holders) {
            holder.refresh();
        }
    }
}
