// Stand-in for a multi-select library for RecyclerView (action mode callback): obfuscated name, no registry serves it
package com.b.a.a;

import android.view.Menu;
import android.view.MenuItem;

public abstract class a_2 {
    private final b_2 selector;

    public a_2(b_2 selector) {
        this.selector = selector;
    }

    public boolean a(android.support.v7.view.b_2 mode, Menu menu) {
        selector.setSelectable(true);
        return true;
    }

    public abstract boolean a(android.support.v7.view.b_2 mode, MenuItem item);

    public void a(android.support.v7.view.b_2 mode) {
        selector.a();
        selector.setSelectable(false);
    }
}
