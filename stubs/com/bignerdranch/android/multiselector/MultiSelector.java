// Stand-in for a multi-select library for RecyclerView (selector): obfuscated name, no registry serves it
package com.b.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class b_2 {
    private final Set<Integer> selected = new TreeSet<>();
    private final List<f> holders = new ArrayList<>();
    private boolean mIsSelectable;

    public boolean a(int position, long id) {
        return selected.contains(position);
    }

    // A tap on a row: toggles it while selecting, otherwise leaves it to the caller.
    public boolean a(f holder) {
        if (!mIsSelectable) {
            return false;
        }
        a(holder, !selected.contains(holder.getAdapterPosition()));
        return true;
    }

    public List<Integer> b() {
        return new ArrayList<>(selected);
    }

    public void a() {
        selected.clear();
        refresh();
    }

    public void a(f holder, boolean isSelected) {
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

    void track(f holder) {
        holders.add(holder);
    }

    private void refresh() {
        for (f holder : holders) {
            holder.refresh();
        }
    }
}
