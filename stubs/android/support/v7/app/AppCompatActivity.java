// Stand-in for the Android support library (AppCompatActivity): obfuscated member names, no registry serves this build; the framework Activity, action bar and action mode do the work
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class AppCompatActivity extends Activity {
    public android.support.v7.a.a_2 f() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new android.support.v7.a.a_2(bar);
    }

    public android.support.v7.view.b_2 b(com.b.a.a.a_2 callback) {
        Bridge bridge = new Bridge(callback);
        return startActionMode(bridge) == null ? null : bridge.mode;
    }

    private static final class Bridge implements ActionMode.Callback {
        private final com.b.a.a.a_2 callback;
        android.support.v7.view.b_2 mode;

        Bridge(com.b.a.a.a_2 callback) {
            this.callback = callback;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            mode = new android.support.v7.view.b_2(actionMode);
            return callback.a(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            return callback.a(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            callback.a(mode);
        }
    }
}
