/*
 * Launches the app's launcher activity under Robolectric against a local Dropbox server and prints
 * what it shows. It serves as a manual start command, not a check. Class hooks start the server
 * before the single test and stop it afterwards. The test resets shared state and grants
 * permissions, then resolves the launcher activity from the manifest and builds it through setup.
 * It prints the visible view tree, then reports any activity the launcher started.
 */
package com.qualalin.voicedrop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import localdropbox.LocalDropboxServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the launcher activity found
 * through the manifest under Robolectric, with the permissions granted, and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Shared by the class-level hooks: one server serves the whole run and is stopped after it.
     */
    private static LocalDropboxServer dropbox;

    @BeforeClass
    public static void startDropbox() throws Exception {
        // The server is handed a fresh temporary directory each run, so no files from an earlier
        // run reach the app.
        dropbox = new LocalDropboxServer("local-token", "me@example.com", "Voice Drop User",
                java.nio.file.Files.createTempDirectory("dropbox").toFile());
        dropbox.start();
    }

    @AfterClass
    public static void stopDropbox() {
        dropbox.stop();
    }

    @Test
    public void start() throws Exception {
        TestSupport.reset();
        TestSupport.grantPermissions();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity and throws if the manifest declares no launcher
        // activity for this package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // asSubclass throws ClassCastException if the declared class is not an Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        System.out.println("== " + activity.getTitle() + " (" + type.getSimpleName() + ")");
        print(activity.getWindow().getDecorView());
        // Robolectric records started activities instead of launching them, so a launcher that
        // forwards to another screen is reported here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("== it also opened " + next.getComponent().getShortClassName());
        }
    }

    /**
     * Prints depth first in child order, and an invisible or gone view hides its whole subtree. A
     * TextView with empty text falls back to its content description, and a view with neither
     * prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
