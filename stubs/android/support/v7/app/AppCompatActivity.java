// Stand-in for the Android support library (AppCompatActivity): served as an AAR whose resources and AppCompat host this build does not merge; the framework Activity, action bar and action mode do the work
package android.support.v7.app;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public android.support.v7.view.ActionMode startSupportActionMode(android.support.v7.view.ActionMode.Callback callback) {
        Bridge bridge = new Bridge(callback);
        return startActionMode(bridge) == null ? null : bridge.mode;
    }

    private static final class Bridge implements android.view.ActionMode.Callback {
        private final android.support.v7.view.ActionMode.Callback callback;
        android.support.v7.view.ActionMode mode;

        Bridge(android.support.v7.view.ActionMode.Callback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onCreateActionMode(android.view.ActionMode actionMode, Menu menu) {
            mode = new android.support.v7.view.ActionMode(actionMode);
            return callback.onCreateActionMode(mode, menu);
        }

        /**
         * AppCompat forwards onPrepareActionMode to the callback; this bridge never consults it
         * and always returns false.
         */
        @Override
        public boolean onPrepareActionMode(android.view.ActionMode actionMode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode actionMode, MenuItem item) {
            return callback.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(android.view.ActionMode actionMode) {
            callback.onDestroyActionMode(mode);
        }
    }
}
