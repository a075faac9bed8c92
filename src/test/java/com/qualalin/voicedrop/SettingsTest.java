/*
 * Drives the preference screen under Robolectric and checks what it shows and what AppSettings
 * then returns. Each test builds MyPreferenceActivity into the screen field and changes values
 * through choose or tap. It then compares shown(), which idles the main looper before reading the
 * list, with the expected row text.
 */
package com.qualalin.voicedrop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import com.qualalin.voicedrop.activities.MainActivity;
import com.qualalin.voicedrop.activities.MyPreferenceActivity;
import com.qualalin.voicedrop.activities.tutorial.LoginScreen;
import com.qualalin.voicedrop.c.AppSettings;
import com.qualalin.voicedrop.models.DropboxIntegration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/**
 * The tall screen keeps all seven rows laid out, and tap relies on that: getChildAt reaches only
 * rows that have views, so row 6 would otherwise be null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SettingsTest {
    /**
     * Title and value of each row in list order, so row 0 is Start recording on launch, 2 is
     * Record in background and 6 is Dropbox account; the three %s take the upload, channel and
     * account values.
     */
    static final String ROWS = "Start recording on launch|true|Convert to MP3 before upload|true|Record in background|false|"
            + "Leave out silence|false|Upload on|%s|Channels|%s|Dropbox account|%s|";
    Activity screen;

    /**
     * Clears the app's static singletons so that one test's AppSettings or listeners don't carry
     * into the next.
     */
    @Before public void setUp() throws Exception { TestSupport.reset(); }

    // Every preference shows its value; changes reach what AppSettings reads.
    @Test public void settingsShowAndChange() {
        screen = Robolectric.buildActivity(MyPreferenceActivity.class).setup().get();
        assertEquals(String.format(ROWS, "Wi-Fi only", "Mono", "Not linked: tap to link"), shown());
        choose("upload_setting", "Wi-Fi and mobile data");
        choose("stereo_setting", "Stereo");
        // Tapping rows 0 and 2 flips their two switches, so the expected text turns launch true to
        // false and background false to true.
        tap(0);
        tap(2);
        assertEquals(String.format(ROWS, "Wi-Fi and mobile data", "Stereo", "Not linked: tap to link")
                .replace("launch|true", "launch|false").replace("background|false", "background|true"), shown());
        AppSettings settings = AppSettings.getInstance();
        assertEquals("Wi-Fi and mobile data", settings.getUploadSetting());
        assertEquals("Stereo", settings.getStereoSetting());
        assertFalse(settings.isAutoStart());
        assertTrue(settings.isRecordingInBackground());
        assertFalse(settings.isSilence());
    }

    // A linked account is unlinked by a tap, so the launcher no longer asks to link; unlinked, a tap opens LoginScreen.
    @Test public void dropboxTapUnlinksOrLinks() {
        // A saved integration plus the stored mail makes row 6 show the address instead of the
        // link prompt.
        com.orm.SugarRecord.save(new DropboxIntegration("Dropbox", "me@x.org", "Me", "token", true));
        AppSettings.getInstance().setDropboxMail("me@x.org");
        screen = Robolectric.buildActivity(MyPreferenceActivity.class).setup().get();
        assertTrue(shown().endsWith("|me@x.org|"));
        tap(6);
        assertTrue(shown().endsWith("|Not linked: tap to link|"));
        assertTrue(com.orm.SugarRecord.listAll(DropboxIntegration.class).isEmpty());
        assertEquals("", AppSettings.getInstance().getDropboxMail());
        assertTrue(AppSettings.getInstance().isUserDeletedDropbox());
        TestSupport.grantPermissions();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A null next activity means MainActivity's launch started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(6);
        IntroTest.next(LoginScreen.class);
    }

    void choose(String key, String value) {
        ListPreference list = (ListPreference) ((PreferenceFragment) screen.getFragmentManager()
                .findFragmentById(android.R.id.content)).findPreference(key);
        // Mirrors a real pick: the listener sees the value first, and the value is stored only if
        // the listener returns true, so a refused value leaves the row unchanged.
        if (list.getOnPreferenceChangeListener().onPreferenceChange(list, value)) list.setValue(value);
    }

    void tap(int row) {
        ListView list = screen.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    String shown() {
        // Runs what was posted to the main looper, such as summary updates, before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return IntroTest.shown(screen.findViewById(android.R.id.list));
    }
}
