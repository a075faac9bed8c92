// Stand-in for the Android support library (action mode): obfuscated name, no registry serves this build; wraps the framework ActionMode
package android.support.v7.view;

import android.view.ActionMode;

public class b_2 {
    private final ActionMode mode;

    public b_2(ActionMode mode) {
        this.mode = mode;
    }

    public void c() {
        mode.finish();
    }
}
