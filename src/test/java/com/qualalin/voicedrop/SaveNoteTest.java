/*
 * Checks what happens when a recording stops: the naming dialog, the stored Recording row, the
 * upload service and the upload task. It also covers saving when the screen is left and the basic
 * Sugar ORM row operations. It reuses RecordTest's preparation, cleanup and helpers, so the same
 * account, beep length and alternating audio chunks apply. The test instance subscribes to
 * EventBus to capture the UploadTask that follows a NoteMeta event.
 */
package com.qualalin.voicedrop;

import static com.qualalin.voicedrop.RecordTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.orm.SugarRecord;
import com.qualalin.voicedrop.activities.MainActivity;
import com.qualalin.voicedrop.b.NoteMeta;
import com.qualalin.voicedrop.models.Recording;
import com.qualalin.voicedrop.upload.*;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SaveNoteTest {
    UploadTask task;

    @Before
    public void setUp() throws Exception {
        // Builds a RecordTest only to run its setup, so changing prepare there changes these tests
        // too.
        new RecordTest().prepare();
    }

    @After
    public void tearDown() {
        new RecordTest().stopRecorder();
    }

    @Subscribe
    public void on(UploadTask t) {
        task = t;
    }

    @Test
    public void namesSavesAndHandsOn() throws Exception {
        var a = start();
        click(a, REC);
        idle(1400);
        click(a, REC);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(d).getView();
        // Typing one character at a time lets the field filter each keystroke. The slash and colon
        // are dropped, as the next check shows.
        for (char c : "Te/am: call".toCharArray()) name.append("" + c);
        assertEquals("Team call", name.getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Recording r = SugarRecord.listAll(Recording.class).get(0);
        // The file takes the typed name plus .wav, the row is marked Processing and its duration
        // is stored in milliseconds.
        assertEquals("Team call.wav Processing 900", onlyFile().getName() + " " + r.getStatus() + " " + r.getDuration());
        assertEquals(onlyFile(), r.getFile());
        assertEquals(UploadService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        EventBus.getDefault().register(this);
        // Posting a NoteMeta leads to an UploadTask for the row just saved.
        EventBus.getDefault().post(new NoteMeta());
        assertEquals(r.getId(), task.getRecording().getId());
        click(a, REC);
        idle(600);
        click(a, REC);
        // The negative button still keeps the note, under a generated Voice note name.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        var rows = com.orm.query.Select.from(Recording.class).orderBy("id DESC").list();
        assertEquals(r.getFile(), rows.get(1).getFile());
        assertTrue(rows.get(0).getFile().getName().matches("Voice note .+\\.wav") && rows.get(0).getFile().exists());
        click(a, REC);
        idle(600);
        click(a, REC);
        d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("a".repeat(300));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(com.orm.query.Select.from(Recording.class).orderBy("id DESC").list().get(0).getFile().exists());
    }

    @Test
    public void backgroundSavesUnlessRecordingInBackground() throws Exception {
        var c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // With the background switch on, leaving the screen keeps recording. With it off, leaving
        // stops and saves without a naming dialog.
        click(a, R.id.background_switch);
        click(a, REC);
        idle(600);
        c.pause().stop();
        assertEquals("Stop", text(a, REC));
        c.restart().resume();
        click(a, R.id.background_switch);
        c.pause().stop();
        assertEquals("Record", text(a, REC));
        assertEquals(onlyFile(), SugarRecord.listAll(Recording.class).get(0).getFile());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storesUpdatesListsOrdersDeletes() {
        // Date(long) takes milliseconds since the epoch, so getTime reads back 6 for y.
        Recording x = new Recording(new File("/x"), new Date(5), 7, "P");
        Recording y = new Recording(new File("/y"), new Date(6), 8, "P");
        SugarRecord.save(x);
        SugarRecord.save(y);
        y.setStatus("Sent");
        // Saving an already saved row updates it instead of inserting another, leaving two rows.
        SugarRecord.save(y);
        var rows = com.orm.query.Select.from(Recording.class).orderBy("id DESC").list();
        Recording top = rows.get(0);
        assertEquals("2 /y Sent 8 6 /x", rows.size() + " " + top.getFile() + " " + top.getStatus() + " " + top.getDuration() + " " + top.getDate().getTime() + " " + rows.get(1).getFile());
        // delete returns true when a row was removed, and afterwards only y is left.
        assertTrue(SugarRecord.delete(x));
        assertEquals(y.getId(), SugarRecord.listAll(Recording.class).get(0).getId());
    }
}
