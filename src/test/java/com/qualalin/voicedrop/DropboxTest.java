/*
 * Checks the login screen's Dropbox sign-in flow against a local server. Each test fakes a
 * finished sign-in through the static result field of the Dropbox SDK's AuthActivity. It then
 * drives the launcher, the login screen and its dialog. The outcome is read from the screen, the
 * stored DropboxIntegration rows and the default preferences. The faked result is cleared before
 * each test so none leaks into the next.
 */
package com.qualalin.voicedrop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import com.dropbox.core.android.AuthActivity;
import com.qualalin.voicedrop.activities.MainActivity;
import com.qualalin.voicedrop.activities.tutorial.LoginScreen;
import com.qualalin.voicedrop.models.DropboxIntegration;
import java.nio.file.Files;
import java.util.*;
import localdropbox.LocalDropboxServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DropboxTest {
    /**
     * Started once for the class. Account lookups succeed only with the token it was built with,
     * which the refused-token test relies on.
     */
    static LocalDropboxServer server;
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @BeforeClass public static void start() throws Exception {
        server = new LocalDropboxServer("tok", "me@x.com", "Me", Files.createTempDirectory("dbx").toFile());
        server.start();
    }

    @AfterClass public static void stop() { server.stop(); }

    @Before public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grantPermissions();
        AuthActivity.result = null;
    }

    // Launcher -> LoginScreen; OK, dialog, sign-in; resuming stores the account; Done.
    @Test public void linkAccount() throws Exception {
        Intent login = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        var c = Robolectric.buildActivity(LoginScreen.class, login).setup();
        Activity s = c.get();
        // Pressing DONE before linking does not finish the screen; it shows the toast checked
        // next.
        done(s);
        assertEquals("Setup your Dropbox account first", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.ok_btn).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow Dropbox", shadowOf(d).getTitle());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so that anything the dialog's click posted has run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        signIn("tok");
        // Pausing and resuming is what makes the screen pick up the faked sign-in result, as the
        // checks that follow show.
        c.pause().resume();
        TestSupport.await(() -> linked(s));
        // The email is stored both in the integration row and under the dropbox_mail preference.
        assertEquals("me@x.com|me@x.com", stored().get(0).getEmail() + "|" + prefs.getString("dropbox_mail", ""));
        done(s);
        assertTrue(s.isFinishing());
        // Cleared so that the fresh screen below can only show the account from what was stored,
        // not from a pending sign-in.
        AuthActivity.result = null;
        assertTrue(linked(Robolectric.buildActivity(LoginScreen.class).setup().get()));
    }

    // user_deleted_dropbox: no LoginScreen from the launcher; a leftover token waits for OK.
    @Test public void deletedDropboxWaitsForOk() throws Exception {
        // With this flag set, the launcher opens no login screen and the new screen shows no
        // dialog. The pending token is used only after OK.
        prefs.edit().putBoolean("user_deleted_dropbox", true).commit();
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
        signIn("tok");
        Activity s = Robolectric.buildActivity(LoginScreen.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        s.findViewById(R.id.ok_btn).performClick();
        TestSupport.await(() -> linked(s));
        assertEquals(1, stored().size());
    }

    // A refused token ends in onError; nothing is stored.
    @Test public void refusedToken() throws Exception {
        signIn("nope");
        Robolectric.buildActivity(LoginScreen.class).setup();
        // The refusal shows up later, so the test waits for the logged message before checking
        // that nothing was stored.
        TestSupport.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> "Failed to get account details.".equals(l.msg)));
        assertTrue(stored().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static void signIn(String token) {
        // Builds the intent that AuthActivity keeps as its result. The token travels in the secret
        // extra, while the token extra holds the oauth2: marker.
        AuthActivity.result = new Intent().putExtra("ACCESS_TOKEN", "oauth2:").putExtra("ACCESS_SECRET", token).putExtra("UID", "1");
    }

    /**
     * Linked means the OK button is gone and the description names the server's account.
     */
    static boolean linked(Activity s) {
        return s.findViewById(R.id.ok_btn).getVisibility() == View.GONE
                && ((TextView) s.findViewById(R.id.description)).getText().toString().equals("logged in as me@x.com");
    }

    static List<DropboxIntegration> stored() {
        return com.orm.SugarRecord.listAll(DropboxIntegration.class);
    }

    /**
     * Clicks the first view whose text is DONE, and throws if the window has none.
     */
    static void done(Activity a) {
        ArrayList<View> v = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(v, "DONE", View.FIND_VIEWS_WITH_TEXT);
        v.get(0).performClick();
    }
}
