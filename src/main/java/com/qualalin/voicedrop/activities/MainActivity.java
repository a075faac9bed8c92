/*
 * Runs the note-recording screen. Without both permissions it hands over to MyIntro. Otherwise it
 * wires up the buttons and switches, plus a SoundPool whose loaded stop sound may trigger
 * auto-start. A start beep plays first, and the VoiceRecorder starts when the beep completes. A
 * once-a-second tick then drives four TimelyView digits, while recordedMillis sums the recorded
 * segments across pauses. When the recorder reports a finished file, the note is named or keeps
 * its generated name. saveRecording then stores a Recording and sends an UploadTask to
 * UploadService, queuing the task until a NoteMeta event arrives if the service is not running.
 */
package com.qualalin.voicedrop.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.qualalin.voicedrop.R;
import com.qualalin.voicedrop.activities.tutorial.LoginScreen;
import com.qualalin.voicedrop.activities.tutorial.MyIntro;
import com.qualalin.voicedrop.b.NoteMeta;
import com.qualalin.voicedrop.c.AppSettings;
import com.qualalin.voicedrop.c.MediaUtils;
import com.qualalin.voicedrop.c.RecordingCallback;
import com.qualalin.voicedrop.c.VoiceRecorder;
import com.qualalin.voicedrop.helpers.ActivityEvent;
import com.qualalin.voicedrop.models.DropboxIntegration;
import com.qualalin.voicedrop.models.Integration;
import com.qualalin.voicedrop.models.Recording;
import com.qualalin.voicedrop.timelytextview.TimelyView;
import com.qualalin.voicedrop.upload.UploadService;
import com.qualalin.voicedrop.upload.UploadTask;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The recording screen: a start beep, then the VoiceRecorder runs with an mm:ss timer until
 * stopped, paused or cancelled. A stopped note is named, saved and handed to UploadService.
 */
public class MainActivity extends BaseActivity implements RecordingCallback {

    /**
     * Characters the name filter removes, along with ISO control characters.
     */
    private static final String FORBIDDEN_IN_FILE_NAMES = "/\\:*?\"<>|";

    private VoiceRecorder recorder;
    private Button recordButton;
    private Button pauseButton;
    private Button cancelButton;
    private TimelyView[] timelyViews;

    private SoundPool soundPool;
    private int stopSoundId;
    /**
     * True from the start beep until onPlaybackCompleted starts the recorder, so a second tap or
     * an auto-start in that window is ignored.
     */
    private boolean starting;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Whole seconds shown on the digits; only timerTick advances it and only resetTimer zeroes it.
     */
    private int seconds;
    /**
     * Recorded time in ms, summed over finished segments; segmentStart is the elapsedRealtime at
     * which the current segment began. Example: 10 s recorded, a pause, then 5 s more before
     * stopping gives 15000, the duration saved with the note.
     */
    private long recordedMillis;
    private long segmentStart;

    /**
     * Set by onRecordingFinished and read by the naming dialog's handlers.
     */
    private File finishedFile;
    /**
     * When true, the finished file is saved under its generated name without the naming dialog.
     */
    private boolean keepGeneratedName;
    /**
     * UploadTasks made while UploadService was not running; they are posted on the next NoteMeta
     * event.
     */
    private List<UploadTask> pendingUploads = new ArrayList<>();

    /**
     * Reposts itself every second until removed, so it keeps running while paused but advances the
     * digits only while the recorder is recording.
     */
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            if (recorder.isRecording()) {
                setTimer(seconds, seconds + 1);
                seconds++;
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without both permissions the intro is shown and this activity finishes before any other
        // setup, which leaves recorder null; onDestroy relies on that.
        RxPermissions permissions = RxPermissions.getInstance(this);
        if (!permissions.isGranted(Manifest.permission.RECORD_AUDIO) || !permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(new Intent(this, MyIntro.class));
            finish();
            return;
        }

        AppSettings settings = AppSettings.getInstance();
        // With no stored Dropbox account and no record of the user removing one, the login screen
        // opens on top, but this screen still finishes its setup.
        if (com.orm.SugarRecord.listAll(DropboxIntegration.class).isEmpty() && !settings.isUserDeletedDropbox()) {
            startActivity(new Intent(this, LoginScreen.class));
        }

        EventBus.getDefault().register(this);
        recorder = VoiceRecorder.getInstance(this);
        recorder.setListener(this);

        recordButton = findViewById(R.id.record_button);
        pauseButton = findViewById(R.id.pause_button);
        cancelButton = findViewById(R.id.cancel_button);
        recordButton.setOnClickListener(MainActivityViewClickListener.create(this));
        pauseButton.setOnClickListener(MainActivityClickListener.create(this));
        cancelButton.setOnClickListener(MainActivityClickListener.create(this));
        timelyViews = new TimelyView[]{findViewById(R.id.minutes_tens), findViewById(R.id.minutes_ones),
                findViewById(R.id.seconds_tens), findViewById(R.id.seconds_ones)};

        Switch backgroundSwitch = findViewById(R.id.background_switch);
        backgroundSwitch.setChecked(settings.isRecordingInBackground());
        backgroundSwitch.setOnCheckedChangeListener(MainCheckedChangeListener.create(this));
        Switch silenceSwitch = findViewById(R.id.silence_switch);
        silenceSwitch.setChecked(settings.isSilence());
        silenceSwitch.setOnCheckedChangeListener(MainSecondCheckedChangeListener.create(this));

        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).build()).build();
        // The load listener may start recording at once, so it is attached before load is called.
        soundPool.setOnLoadCompleteListener(MainSoundLoadListener.create(this));
        stopSoundId = soundPool.load(this, R.raw.stop_sound, 1);
    }

    @Override
    protected void onDestroy() {
        // recorder is null only after the permission redirect, when nothing here was registered or
        // created.
        if (recorder != null) {
            EventBus.getDefault().unregister(this);
            handler.removeCallbacks(timerTick);
            soundPool.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_recordings) {
            startActivity(new Intent(this, RecordingListActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, MyPreferenceActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    static void onSoundLoaded(MainActivity activity, SoundPool pool, int sampleId, int status) {
        // Status 0 is SoundPool's success code. Auto-start waits until the stop sound has loaded,
        // so that sound can be played when the note ends.
        if (status == 0 && sampleId == activity.stopSoundId && AppSettings.getInstance().isAutoStart()) {
            activity.startRecording();
        }
    }

    void onRecordViewButtonClicked(View view) {
        // One button toggles: a running or paused note is stopped and goes through the naming
        // dialog; otherwise a new note starts.
        if (recorder.isRecording() || recorder.isPaused()) {
            stopRecording(false);
        } else {
            startRecording();
        }
    }

    /**
     * Plays the start beep; the recorder starts once it has played (onPlaybackCompleted).
     */
    private void startRecording() {
        if (starting || recorder.isRecording() || recorder.isPaused()) {
            return;
        }
        starting = true;
        // Stays disabled during the beep; showRecordingState turns it back on.
        recordButton.setEnabled(false);
        MediaPlayer beep = MediaPlayer.create(this, R.raw.start_beep);
        beep.setOnCompletionListener(MainCompletionListener.create(this));
        beep.start();
    }

    static void onPlaybackCompleted(MainActivity activity, MediaPlayer player) {
        // Each start creates a new beep player, so it is released here. The recorder starts with
        // the silence setting, the duration sum restarts at zero, and the first tick is one second
        // away.
        player.release();
        activity.starting = false;
        activity.recorder.start(AppSettings.getInstance().isSilence());
        activity.recordedMillis = 0;
        activity.segmentStart = SystemClock.elapsedRealtime();
        activity.handler.postDelayed(activity.timerTick, 1000);
        activity.showRecordingState();
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.pause_button) {
            if (recorder.isRecording()) {
                recorder.pause();
                // Pausing closes the current segment and resuming opens a new one, so paused time
                // is never counted.
                recordedMillis += SystemClock.elapsedRealtime() - segmentStart;
            } else if (recorder.isPaused()) {
                recorder.resume();
                segmentStart = SystemClock.elapsedRealtime();
            }
            showRecordingState();
        } else if (view.getId() == R.id.cancel_button && (recorder.isRecording() || recorder.isPaused())) {
            // Cancel acts only on an active note and asks for confirmation first; the negative
            // button just closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.discard_title)
                    .setMessage(R.string.discard_text)
                    .setPositiveButton(R.string.ok, MainActivityDialogButtonListener.create(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    void onDialogButtonClicked(DialogInterface dialog, int which) {
        // Discards the note and runs the digits back to 00:00; recordedMillis is left as is
        // because the next start zeroes it.
        recorder.cancel();
        resetTimer();
        showRecordingState();
    }

    /**
     * Stops the recorder; named later through the dialog, or at once under its generated name.
     */
    private void stopRecording(boolean keepName) {
        if (recorder.isRecording()) {
            // A paused note already added its last segment when it was paused, so only a running
            // note adds the time up to now.
            recordedMillis += SystemClock.elapsedRealtime() - segmentStart;
        }
        keepGeneratedName = keepName;
        // The recorder is told whether to convert to MP3; the resulting file is handled in
        // onRecordingFinished.
        recorder.stop(AppSettings.getInstance().isConvertMp3());
        // Plays the stop sound at full volume on both channels, priority 1, no loop, normal rate.
        soundPool.play(stopSoundId, 1f, 1f, 1, 0, 1f);
        resetTimer();
        showRecordingState();
    }

    @Override
    public void onRecordingFinished(File file, boolean remux) {
        finishedFile = file;
        if (keepGeneratedName) {
            saveRecording(file);
            return;
        }
        // The name field drops characters that file names cannot hold, and its hint shows the
        // generated name without .wav.
        EditText nameInput = new EditText(this);
        nameInput.setFilters(new InputFilter[]{MainActivityTextFilter.getInstance()});
        nameInput.setHint(file.getName().replace(".wav", ""));
        // Back and outside touches cannot dismiss it, so the user must pick one of the buttons.
        new AlertDialog.Builder(this)
                .setTitle(R.string.name_note)
                .setView(nameInput)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, MainActivityEditTextDialogListener.create(this, nameInput))
                .setNegativeButton(R.string.keep_name, MainActivityDialogClickListener.create(this))
                .show();
    }

    void onRecordButtonClicked(EditText editText, DialogInterface dialog, int which) {
        // A blank or all-space name keeps the generated file. Any other name is trimmed and passed
        // to MediaUtils.renameRecording, and the file that call returns is saved. Example: "  memo
        // " becomes memo.
        String name = editText.getText().toString().trim();
        saveRecording(name.isEmpty() ? finishedFile : MediaUtils.renameRecording(finishedFile, name));
    }

    void onRecordButtonClicked(DialogInterface dialog, int which) {
        saveRecording(finishedFile);
    }

    /**
     * Keeps only what a file name may hold; null accepts the input as typed.
     */
    static CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: typed a/b:c is returned as abc, while typed abc returns null, which leaves the
        // input and its spans untouched.
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (FORBIDDEN_IN_FILE_NAMES.indexOf(c) < 0 && !Character.isISOControl(c)) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }

    /**
     * Stores the note as "Processing" and hands it to UploadService with every stored integration.
     */
    private void saveRecording(File file) {
        // Duration comes from recordedMillis; the status starts as Processing.
        Recording recording = new Recording(file, new Date(), recordedMillis, "Processing");
        com.orm.SugarRecord.save(recording);

        // Only DropboxIntegration rows are read. Each one is initialised before the task carries
        // it, which for Dropbox sets up the client with its access token.
        List<Integration> integrations = new ArrayList<Integration>(com.orm.SugarRecord.listAll(DropboxIntegration.class));
        for (Integration integration : integrations) {
            integration.init();
        }
        UploadTask task = new UploadTask(integrations, recording);
        // If the service is running, it gets the task over EventBus at once. Otherwise the task is
        // queued and the service is started, and onUploadServiceStarted posts it later.
        if (MediaUtils.isServiceRunning(UploadService.class, context)) {
            EventBus.getDefault().post(task);
        } else {
            pendingUploads.add(task);
            startService(new Intent(context, UploadService.class));
        }
    }

    @Subscribe
    public void onUploadServiceStarted(NoteMeta meta) {
        // Posts every queued task, then swaps in a new list so each task is posted once.
        for (UploadTask task : pendingUploads) {
            EventBus.getDefault().post(task);
        }
        pendingUploads = new ArrayList<>();
    }

    /**
     * Leaving the app stops and saves a running note, unless recording in background is on.
     */
    @Override
    protected void onReceivedEvent(ActivityEvent event) {
        // Calling stopRecording(true) skips the naming dialog, so the note is saved under its
        // generated name while the app is in the background.
        if (event == ActivityEvent.APP_BACKGROUND && (recorder.isRecording() || recorder.isPaused())
                && !AppSettings.getInstance().isRecordingInBackground()) {
            stopRecording(true);
        }
    }

    static void onToggleChanged(MainActivity activity, CompoundButton button, boolean checked) {
        // The switches write straight to AppSettings, which the settings screen also updates.
        AppSettings.getInstance().setRecordingInBackground(checked);
    }

    static void onSecondToggleChanged(MainActivity activity, CompoundButton button, boolean checked) {
        AppSettings.getInstance().setSilence(checked);
    }

    static void updateTimelyView(TimelyView view, int start, int end) {
        view.animate(start, end).start();
    }

    /**
     * Only digits that differ are animated, each one posted to the main thread. Example: going
     * from 59 to 60 turns 00:59 into 01:00, so three of the four digits animate.
     */
    private void setTimer(int from, int to) {
        int[] old = digits(from);
        int[] now = digits(to);
        for (int i = 0; i < timelyViews.length; i++) {
            if (old[i] != now[i]) {
                handler.post(MainTimelyViewRunnable.create(timelyViews[i], old[i], now[i]));
            }
        }
    }

    /**
     * Splits seconds into mm:ss digits. Example: 754 s gives 1, 2, 3, 4, shown as 12:34. Because
     * of the % 10, minutes wrap to 00 after 99:59.
     */
    private static int[] digits(int seconds) {
        return new int[]{seconds / 600 % 10, seconds / 60 % 10, seconds % 60 / 10, seconds % 10};
    }

    private void resetTimer() {
        // Stops the tick and animates whatever is shown back to 00:00.
        handler.removeCallbacks(timerTick);
        setTimer(seconds, 0);
        seconds = 0;
    }

    private void showRecordingState() {
        boolean active = recorder.isRecording() || recorder.isPaused();
        // Always turns record back on, because startRecording turns it off during the beep.
        recordButton.setEnabled(true);
        recordButton.setText(active ? R.string.stop : R.string.record);
        pauseButton.setEnabled(active);
        pauseButton.setText(recorder.isPaused() ? R.string.resume : R.string.pause);
        cancelButton.setEnabled(active);
    }
}
