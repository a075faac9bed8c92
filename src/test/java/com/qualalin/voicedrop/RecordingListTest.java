/*
 * Checks the list of stored recordings: order, day headers, sizes, durations, status colours,
 * playback with its controller, selection and deletion, and sharing. Setup writes three files into
 * the VoiceDrop folder: two filled with zeros and one real WAV made by ffmpeg. It saves a
 * Recording for each across two days with different statuses, then opens the list activity. The
 * tall screen qualifier lets all three rows exist as ListView children, so rows are addressed by
 * position, newest first. Playback timing runs on the main looper clock.
 */
package com.qualalin.voicedrop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.qualalin.voicedrop.activities.RecordingListActivity;
import com.qualalin.voicedrop.b.RecordingHolder;
import com.qualalin.voicedrop.models.Recording;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RecordingListTest {
    /**
     * ARGB colours compared with the status text colour and the row background. A row that is not
     * playing reports a background colour of 0.
     */
    static final int GREEN = 0xFF2E7D32, ORANGE = 0xFFEF6C00, GREY = 0xFFDDDDDD;
    org.robolectric.android.controller.ActivityController<RecordingListActivity> controller;
    RecordingListActivity activity;
    ListView list;
    Recording newest;
    /**
     * new.wav is the newest recording and the only file with real audio content.
     */
    File dir = new File(Environment.getExternalStorageDirectory(), "VoiceDrop"), wav = new File(dir, "new.wav");

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        dir.mkdirs();
        Files.write(new File(dir, "old.mp3").toPath(), new byte[2048]);
        Files.write(new File(dir, "mid.wav").toPath(), new byte[1024]);
        // Needs ffmpeg on the path. It writes a 0.2-second sine tone as WAV without reading stdin,
        // and a non-zero exit fails setup.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-v", "0", "-f", "lavfi", "-i", "sine=d=0.2", wav.getPath()).start().waitFor());
        // Date takes the year minus 1900 and a zero-based month. The three times fall on two days,
        // two of them on the later day.
        com.orm.SugarRecord.save(new Recording(new File(dir, "old.mp3"), new Date(124, 0, 1, 10, 0), 5000, "Failed"));
        com.orm.SugarRecord.save(new Recording(new File(dir, "mid.wav"), new Date(124, 0, 2, 9, 0), 65000, "Processing"));
        com.orm.SugarRecord.save(newest = new Recording(wav, new Date(124, 0, 2, 11, 0), 3000, "Uploaded"));
        // Playback of new.wav is reported as 3000 ms long, which the controller shows as 0:03
        // whatever the real file holds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity = (controller = Robolectric.buildActivity(RecordingListActivity.class).setup()).get();
        // The ListView is the first child inside the recyclerview container.
        list = (ListView) ((ViewGroup) activity.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    TextView t(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    void tap(int row) {
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    int bg(int row) {
        return ((ColorDrawable) list.getChildAt(row).findViewById(R.id.rec_container).getBackground()).getColor();
    }

    @Test
    public void listShowsNewestFirstWithDayHeadersSizeDurationAndStatus() {
        assertEquals(3, list.getChildCount());
        assertEquals("new.wav", t(0, R.id.title).getText().toString());
        assertEquals("2 Jan 2024", t(0, R.id.date_title).getText().toString());
        // The middle row shares its day with the row above, so its header is hidden.
        assertEquals(View.GONE, t(1, R.id.date_title).getVisibility());
        assertEquals("1 Jan 2024", t(2, R.id.date_title).getText().toString());
        assertEquals("mid.wav", t(1, R.id.title).getText().toString());
        // 1024 bytes show as 1 Kb and 65000 ms as 1min 5sec.
        assertEquals("1 Kb", t(1, R.id.filesize).getText().toString());
        assertEquals("1min 5sec", t(1, R.id.duration).getText().toString());
        assertEquals("Status: Uploaded", t(0, R.id.status).getText().toString());
        assertEquals(GREEN, t(0, R.id.status).getCurrentTextColor());
        assertEquals(ORANGE, t(2, R.id.status).getCurrentTextColor());
        assertTrue(list.getChildAt(0).findViewById(R.id.share_btn).isEnabled());
        // Sharing is disabled for the Processing row and enabled for the Uploaded one.
        assertFalse(list.getChildAt(1).findViewById(R.id.share_btn).isEnabled());
        // The list goes through a stop and restart before the event, so updates must still arrive
        // after the activity comes back.
        controller.pause().stop().restart().resume();
        newest.setStatus("Converting...");
        // A posted RecordingHolder updates the matching row. Converting... turns the status orange
        // and disables sharing.
        EventBus.getDefault().post(new RecordingHolder(newest));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Status: Converting...", t(0, R.id.status).getText().toString());
        assertEquals(ORANGE, t(0, R.id.status).getCurrentTextColor());
        assertFalse(list.getChildAt(0).findViewById(R.id.share_btn).isEnabled());
    }

    @Test
    public void tapPlaysWithControllerThatPausesThenSecondTapStopsAndCompletionClears() {
        tap(0);
        assertEquals(GREY, bg(0));
        // The media controller is the first child of controller_container, and its bar holds the
        // play button and the time text.
        ViewGroup controller = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.controller_container)).getChildAt(0);
        assertEquals(View.VISIBLE, controller.getVisibility());
        ViewGroup bar = (ViewGroup) controller.getChildAt(0);
        TextView button = (TextView) bar.getChildAt(0), time = (TextView) bar.getChildAt(1);
        // 1100 ms of looper time show as 0:01 of the registered 0:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("0:01 / 0:03", time.getText().toString());
        button.performClick();
        assertEquals("Play", button.getText().toString());
        button.performClick();
        assertEquals("Pause", button.getText().toString());
        // Tapping the playing row stops it and clears the highlight; tapping again starts playback
        // anew.
        tap(0);
        assertEquals(0, bg(0));
        tap(0);
        assertEquals(GREY, bg(0));
        // Running past the 3000 ms duration completes playback, which clears the highlight and
        // hides the controller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(0, bg(0));
        assertEquals(View.GONE, controller.getVisibility());
    }

    @Test
    public void longPressSelectsTapsToggleAndDeleteRemovesRowsFilesAndRecords() {
        // A long press starts selection with the oldest row. While selecting, taps toggle rows
        // instead of playing, so row 0 is selected and then unselected.
        assertTrue(list.getChildAt(2).performLongClick());
        assertTrue(list.getChildAt(2).isActivated());
        tap(1);
        tap(0);
        tap(0);
        assertTrue(list.getChildAt(1).isActivated());
        assertFalse(list.getChildAt(0).isActivated());
        assertEquals(0, bg(0));
        // The delete action lives in the action mode bar outside the list, so it is found through
        // the decor view.
        activity.getWindow().getDecorView().findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("new.wav", t(0, R.id.title).getText().toString());
        assertFalse(new File(dir, "old.mp3").exists() || new File(dir, "mid.wav").exists());
        assertEquals(1, com.orm.SugarRecord.listAll(Recording.class).size());
        // Deleting empties the selection and closes the action mode, so the next tap plays.
        assertFalse(activity.getWindow().getDecorView().findViewById(R.id.delete).isShown());
        tap(0);
        assertEquals(GREY, bg(0));
        assertFalse(list.getChildAt(0).isActivated());
    }

    @Test
    public void longPressStopsPlaybackAndDeselectingTheLastRowClosesTheModeSoTapsPlayAgain() {
        tap(0);
        // A long press on the playing row stops playback before selecting it.
        assertTrue(list.getChildAt(0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bg(0));
        View delete = activity.getWindow().getDecorView().findViewById(R.id.delete);
        assertTrue(delete.isShown());
        // Unselecting the only selected row closes the action mode.
        tap(0);
        assertFalse(list.getChildAt(0).isActivated() || delete.isShown());
        tap(0);
        assertEquals(GREY, bg(0));
    }

    @Test
    public void shareConvertsWavToMp3ForTheChooserAndSharesMp3AtOnce() throws Exception {
        // Sharing a WAV first shows a progress dialog and produces an MP3 beside it; the test
        // waits for the chooser.
        list.getChildAt(0).findViewById(R.id.share_btn).performClick();
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Compressing for share", shadowOf(pd).getMessage().toString());
        ShadowActivity shadow = shadowOf(activity);
        TestSupport.await(() -> shadow.peekNextStartedActivity() != null);
        assertFalse(pd.isShowing());
        Intent chooser = shadow.getNextStartedActivity(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File mp3 = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(dir, "new.mp3"), mp3);
        assertTrue(mp3.length() > 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Recorded with Voice Drop"));
        // An MP3 is shared at once, without conversion or waiting.
        list.getChildAt(2).findViewById(R.id.share_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // Butter Knife takes one click per frame
        send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("old.mp3", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // With the WAV emptied, the chooser carries the WAV itself instead of an MP3.
        Files.write(wav.toPath(), new byte[0]);
        list.getChildAt(0).findViewById(R.id.share_btn).performClick();
        TestSupport.await(() -> shadow.peekNextStartedActivity() != null);
        send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(wav, new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }
}
