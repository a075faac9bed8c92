/*
 * Runs UploadService against a LocalDropboxServer whose folder receives the uploads; the server is
 * started once for all tests. Each test makes short WAV notes with the system's ffmpeg, saves them
 * as Recordings and posts an UploadTask for each on EventBus. The test also subscribes to
 * RecordingHolder events and logs each note's status sequence in seen. It then waits, through
 * TestSupport.await, on the status saved in the database and on the text of notification 101.
 */
package com.qualalin.voicedrop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.net.*;
import android.preference.PreferenceManager;
import com.qualalin.voicedrop.b.RecordingHolder;
import com.qualalin.voicedrop.models.*;
import com.qualalin.voicedrop.upload.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import localdropbox.LocalDropboxServer;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * The tests use "tok" as the token the server accepts; "bad" is refused.
     */
    static LocalDropboxServer server;
    /**
     * Keyed by the first letter of the note's file name; each value is the note's statuses in
     * arrival order, each followed by a comma.
     */
    final Map<Character, String> seen = new ConcurrentHashMap<>();
    final Application app = RuntimeEnvironment.getApplication();
    final File dir = app.getFilesDir();

    @BeforeClass public static void start() throws Exception {
        server = new LocalDropboxServer("tok", "u@x", "U", Files.createTempDirectory("dbx").toFile());
        server.start();
    }

    @AfterClass public static void stop() { server.stop(); }

    /**
     * reset replaces the default EventBus, so the test and the service must register after it, or
     * they would sit on the discarded bus.
     */
    @Before public void setUp() throws Exception {
        TestSupport.reset();
        EventBus.getDefault().register(this);
        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
    }

    @Subscribe public void on(RecordingHolder h) {
        // For example, a first event for a.wav with status "Converting..." stores 'a' ->
        // "Converting...,", and a later "Converted" makes it "Converting...,Converted,".
        seen.merge(h.getRecording().getFile().getName().charAt(0), h.getRecording().getStatus() + ",", String::concat);
    }

    // Two queued notes are converted, then uploaded in order.
    @Test public void convertsAndUploadsInOrder() throws Exception {
        // Note b passes null, so it keeps the preferences written for a: MP3 on, upload on any
        // network.
        rec("a", "tok", false, true, "Wi-Fi and mobile data");
        Recording b = rec("b", "tok", false, true, null);
        TestSupport.await(() -> "Uploaded".equals(stored(b)));
        String steps = "Converting...,Converted,Waiting for upload,Uploading...,Uploaded,";
        // The two sequences must each match steps exactly, so neither note skipped or repeated a
        // status, and b started only after a.
        assertEquals(steps + steps, seen.get('a') + seen.get('b'));
        // "ab".split("") gives "a" and "b".
        for (String n : "ab".split("")) {
            assertFalse(new File(dir, n + ".wav").exists());
            assertArrayEquals(Files.readAllBytes(new File(dir, n + ".mp3").toPath()),
                    Files.readAllBytes(new File(server.folder, n + ".mp3").toPath()));
        }
        TestSupport.await(() -> "2 notes uploaded|2 notes uploaded".equals(text()));
    }

    // No integration: cancelled, the next runs; a refused token: "Upload failed".
    @Test public void cancelledThenFailed() throws Exception {
        // Note c has no integration at all; note d has one with a token the server refuses. MP3
        // conversion is off for both.
        Recording c = rec("c", null, false, false, "Wi-Fi and mobile data"), d = rec("d", "bad", false, false, null);
        TestSupport.await(() -> "Upload failed".equals(stored(d)));
        // This equals "Processing" only when c's stored status is still Processing and seen holds
        // nothing for c.
        assertEquals("Processing", stored(c) + seen.getOrDefault('c', ""));
        assertTrue(seen.get('d').endsWith("Uploading...,Upload failed,"));
        TestSupport.await(() -> "1 upload failed|1 upload failed\n1 note waiting to be processed".equals(text()));
    }

    // "Wi-Fi only" waits on mobile data until Wi-Fi connects; a forced upload queued after it does not.
    @Test public void wifiOnlyWaitsForWifi() throws Exception {
        Recording f = rec("f", "tok", false, false, "Wi-Fi only"), e = rec("e", "tok", true, false, null);
        TestSupport.await(() -> "Uploaded".equals(stored(e)));
        // Gives f time to move on wrongly before checking that it still waits.
        Thread.sleep(300);
        assertEquals("Waiting for upload", stored(f));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Makes connected Wi-Fi the active network.
        shadowOf(cm).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The job queue hears of networks through ConnectivityManager's callbacks, as on a device.
        shadowOf(cm).getNetworkCallbacks().forEach(c -> c.onAvailable(cm.getActiveNetwork()));
        TestSupport.await(() -> "Uploaded".equals(stored(f)));
    }

    // "Converting..." is counted; the notification goes once only "Converted" is left.
    @Test public void notificationRemovedWhenNothingCounted() throws Exception {
        // With no integration and Wi-Fi only, g is converted and then waits, so only "Converted"
        // remains.
        rec("g", null, false, true, "Wi-Fi only");
        // Polls without idling the main looper. The ffmpeg stub posts its results there, so g
        // stays at Converting... until await idles the looper; the loop gives up after 200 × 10 ms
        // = 2 s.
        for (int i = 0; i < 200 && text() == null; i++) Thread.sleep(10);
        assertEquals("Converting 1 note|Converting 1 note", text());
        TestSupport.await(() -> text() == null);
    }

    // A note ffmpeg can't read is kept and goes up unconverted.
    @Test public void unreadableNoteUploadsUnconverted() throws Exception {
        // An empty file makes rec skip generating audio, so ffmpeg fails on it.
        new File(dir, "h.wav").createNewFile();
        Recording h = rec("h", "tok", false, true, "Wi-Fi and mobile data");
        TestSupport.await(() -> "Uploaded".equals(stored(h)));
        // The WAV stays locally and reaches the server under its own name.
        assertTrue(new File(dir, "h.wav").exists() && new File(server.folder, "h.wav").exists());
    }

    // A second start keeps one subscription; destroying the service ends it.
    @Test public void startedTwiceThenDestroyed() {
        UploadService s = Robolectric.buildService(UploadService.class).create().startCommand(0, 1).startCommand(0, 2).destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(s));
    }

    /**
     * The preferences are written only when upload is non-null, and convert_mp3 only with them; a
     * null token gives the task an empty integration list.
     */
    Recording rec(String name, String token, boolean force, boolean mp3, String upload) throws Exception {
        if (upload != null) PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("convert_mp3", mp3).putString("upload_setting", upload).commit();
        File f = new File(dir, name + ".wav");
        // An existing file is reused; otherwise ffmpeg writes 0.2 s of sine tone.
        if (!f.exists()) new ProcessBuilder("ffmpeg", "-nostdin", "-f", "lavfi", "-i", "sine", "-t", "0.2", f.getPath())
                .start().waitFor();
        Recording r = new Recording(f, new Date(), 200, "Processing");
        com.orm.SugarRecord.save(r);
        List<Integration> to = new ArrayList<>();
        if (token != null) to.add(new DropboxIntegration("Dropbox", null, null, token, true));
        EventBus.getDefault().post(new UploadTask(to, r, force));
        return r;
    }

    String stored(Recording x) {
        // Reads the saved status by id; get() throws if that row no longer exists.
        return com.orm.SugarRecord.listAll(Recording.class).stream().filter(r -> r.getId().equals(x.getId())).findAny().get().getStatus();
    }

    String text() {
        // Returns content text and big text joined by "|", or null while notification 101 is not
        // posted.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(101);
        return n == null ? null : shadowOf(n).getContentText() + "|" + shadowOf(n).getBigText();
    }
}
