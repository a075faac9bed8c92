/*
 * Checks recording on the main screen: the timer, stop sound, pause, cancel, silence skipping,
 * stereo and auto start. Each test stores a linked Dropbox account and registers the start beep's
 * length with the media player shadow. The audio recorder is fed chunks that alternate between all
 * zeros and all 1000. Tests press buttons and advance the main looper clock. Results come from the
 * timer digits' content descriptions, button texts and the single WAV file in the VoiceDrop
 * folder, whose header and distinct samples are checked. SaveNoteTest imports these helpers.
 */
package com.qualalin.voicedrop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.*;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.qualalin.voicedrop.activities.MainActivity;
import com.qualalin.voicedrop.c.VoiceRecorder;
import com.qualalin.voicedrop.models.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    static final int REC = R.id.record_button;
    /**
     * Counts chunk reads; volatile because the thread reading audio writes it while the test
     * thread polls it.
     */
    static volatile int reads;

    @Before
    public void prepare() throws Exception {
        reads = 0;
        TestSupport.reset();
        TestSupport.grantPermissions();
        com.orm.SugarRecord.save(new DropboxIntegration("D", "a@b.c", "A", "t", true));
        // The start beep is given 500 ms of playback; the tests idle 600 ms after pressing record
        // before expecting recording to have begun.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.qualalin.voicedrop/" + R.raw.start_beep),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] b, int off, int n, boolean k) {
                // Each read takes about 3 ms of real time and fills the whole chunk with one
                // value. The first read gives 0, the second 1000 and the third 0 again, so a file
                // holding both kinds yields the sample set [0, 1000].
                LockSupport.parkNanos(3_000_000);
                Arrays.fill(b, off, off + n, (short) (reads++ % 2 * 1000));
                return n;
            }
        });
    }

    @After
    public void stopRecorder() {
        // A recorder still recording or paused after a test is cancelled, so the next test does
        // not find it running.
        VoiceRecorder r = VoiceRecorder.getInstance(null);
        if (r.isRecording() || r.isPaused()) r.cancel();
    }

    /**
     * Advances the main looper's clock, running the timer and sound callbacks due in that span.
     * The audio reads keep their own real-time pace.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
    }

    static SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Joins the four digits as minutes tens, minutes ones, seconds tens and seconds ones, so two
     * seconds reads 0002.
     */
    static String time(MainActivity a) {
        String s = "";
        for (int id : new int[]{R.id.minutes_tens, R.id.minutes_ones, R.id.seconds_tens, R.id.seconds_ones})
            s += a.findViewById(id).getContentDescription();
        return s;
    }

    /**
     * Fails unless the folder holds exactly one file. listFiles returns null for a missing folder,
     * which throws here.
     */
    static File onlyFile() {
        File[] f = new File(Environment.getExternalStorageDirectory(), "VoiceDrop").listFiles();
        assertEquals(1, f.length);
        return f[0];
    }

    /**
     * Rebuilds the 44-byte header expected for 16-bit PCM at 44100 Hz with ch channels, taking the
     * sizes from the file length. For a mono file of 1044 bytes: RIFF size 1036, byte rate 88200,
     * block align 2, data size 1000. Returns the sorted distinct samples.
     */
    static String wav(int ch) throws Exception {
        byte[] f = Files.readAllBytes(onlyFile().toPath());
        int n = f.length;
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(n - 8)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) ch).putInt(44100)
                .putInt(44100 * ch * 2).putShort((short) (ch * 2)).putShort((short) 16).put("data".getBytes()).putInt(n - 44);
        assertArrayEquals(h.array(), Arrays.copyOf(f, 44));
        var v = new TreeSet<Short>();
        // Each sample is read little-endian. The low byte is masked to 0..255 while the high byte
        // keeps its sign, so 1000 comes from bytes 232 and 3.
        for (int i = 44; i < n; i += 2) v.add((short) (f[i] & 255 | f[i + 1] << 8));
        return v.toString();
    }

    static SoundPool pool(MainActivity a) throws Exception {
        // soundPool is private, so it is read by reflection; renaming that field breaks these
        // tests.
        var f = MainActivity.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        return (SoundPool) f.get(a);
    }

    @Test
    public void recordsNote() throws Exception {
        var a = start();
        assertEquals("0000", time(a));
        click(a, REC);
        idle(600);
        assertEquals("Stop", text(a, REC));
        idle(2000);
        assertEquals("0002", time(a));
        // Stops only after at least five reads, so both a zero chunk and a 1000 chunk have been
        // read.
        TestSupport.await(() -> reads > 4);
        click(a, REC);
        assertTrue(shadowOf(pool(a)).wasResourcePlayed(R.raw.stop_sound));
        assertEquals("[0, 1000]", wav(1));
    }

    @Test
    public void silenceDropsQuietChunksStereoHasTwoChannels() throws Exception {
        // Stereo sets two channels in the header. With the silence switch on the all-zero chunks
        // are left out, so only 1000 remains.
        prefs().putString("stereo_setting", "Stereo").commit();
        var a = start();
        click(a, R.id.silence_switch);
        click(a, REC);
        idle(600);
        TestSupport.await(() -> reads > 4);
        click(a, REC);
        assertEquals("[1000]", wav(2));
    }

    @Test
    public void pauseHoldsTimerAndSamples() throws Exception {
        var a = start();
        click(a, REC);
        idle(1600);
        click(a, R.id.pause_button);
        assertEquals("Resume", text(a, R.id.pause_button));
        // Real-time sleeps let the audio thread settle before file sizes are compared, since
        // idling the looper does not wait for it.
        Thread.sleep(100);
        long size = onlyFile().length();
        idle(3000);
        Thread.sleep(100);
        assertEquals("0001", time(a));
        assertEquals(size, onlyFile().length());
        click(a, R.id.pause_button);
        TestSupport.await(() -> onlyFile().length() > size);
        idle(1000);
        assertEquals("0002", time(a));
    }

    @Test
    public void cancelAsksThenDeletesFile() throws Exception {
        var a = start();
        click(a, REC);
        idle(600);
        click(a, R.id.cancel_button);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        File f = onlyFile();
        assertTrue(d.isShowing() && f.exists());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(f.exists());
        assertEquals("Record", text(a, REC));
        assertTrue(com.orm.SugarRecord.listAll(Recording.class).isEmpty());
    }

    @Test
    public void autoStartOnceSoundLoads() throws Exception {
        for (boolean auto : new boolean[]{false, true}) {
            prefs().putBoolean("auto_start_rec", auto).commit();
            var a = start();
            // The test signals that the stop sound has loaded. Recording then starts only when
            // auto_start_rec is on.
            shadowOf(pool(a)).notifyResourceLoaded(R.raw.stop_sound, true);
            idle(600);
            assertEquals(auto ? "Stop" : "Record", text(a, REC));
        }
    }
}
