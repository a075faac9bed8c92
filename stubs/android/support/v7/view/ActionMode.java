// Stand-in for the Android support library (action mode): served as an AAR whose resources and AppCompat host this build does not merge; wraps the framework ActionMode
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuItem;

public class ActionMode {
    private final android.view.ActionMode mode;

    public ActionMode(android.view.ActionMode mode) {
        this.mode = mode;
    }

    public void finish() {
        mode.finish();
    }

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
