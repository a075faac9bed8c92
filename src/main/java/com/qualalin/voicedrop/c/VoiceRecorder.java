/*
 * Records microphone audio to a timestamped WAV file in the VoiceDrop folder through the
 * omrecorder library. It also tracks whether it is recording, paused, stopped or canceled. start
 * must come first, because it creates the file and the recorder that pause, resume, stop and
 * cancel use. stop keeps the file and hands it to the listener, while cancel deletes it and tells
 * no one.
 */
package com.qualalin.voicedrop.c;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class VoiceRecorder {

    enum RecordingState{
        RECORDING, STOPPED, PAUSED, CANCELED;
    }

    public boolean isRecording() {
        return state == RecordingState.RECORDING;
    }

    public boolean isCanceled() {
        return state == RecordingState.CANCELED;
    }

    public boolean isPaused() {
        return state == RecordingState.PAUSED;
    }

    /**
     * Null until start runs, so every is* check returns false before the first recording.
     */
    private RecordingState state;
    private omrecorder.Recorder recorder;

    public File getFile() {
        return file;
    }

    private File file;

    private RecordingCallback listener;

    public void pause() {
        state = RecordingState.PAUSED;
        recorder.pauseRecording();
    }

    public void resume() {
        state = RecordingState.RECORDING;
        recorder.resumeRecording();
    }

    public void setListener(RecordingCallback listener) {
        this.listener = listener;
    }

    private static VoiceRecorder instance;
    /**
     * The listener argument matters only on the call that builds the instance; later calls ignore
     * it, and setListener changes it instead.
     */
    public static VoiceRecorder getInstance(RecordingCallback listener) {
        if (instance == null) {
            instance = new VoiceRecorder(listener);
        }
        return instance;
    }

    public VoiceRecorder(RecordingCallback l) {
        listener = l;
    }

    public String start(boolean skipSilence) {
        state = RecordingState.RECORDING;
        createFile();

        // skipSilence selects omrecorder's Noise transport, which writes only audio it detects as
        // sound; otherwise every sample is written.
        omrecorder.PullTransport transport = skipSilence ? new omrecorder.PullTransport.Noise(createConfig()) : new omrecorder.PullTransport.Default(createConfig());
        recorder = omrecorder.OmRecorder.wav(transport, file);
        recorder.startRecording();

        return file.getName();
    }

    /**
     Creates stereo if user chooses
     @return config for audio extraction
     */
    private omrecorder.AudioRecordConfig createConfig() {
        boolean isStereo = AppSettings.getInstance().getStereoSetting().matches("Stereo");
        Log.d("MyRecorder", "record in stereo? : " + isStereo);

        // Always 16-bit PCM from the microphone at 44,100 Hz; only the channel count follows the
        // stereo setting.
        return new omrecorder.AudioRecordConfig.Default(MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT, isStereo ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO, 44_100);
    }

    private void createFile() {
        File myDir = new File(Environment.getExternalStorageDirectory(), "VoiceDrop");

        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        Date date = Calendar.getInstance().getTime();
        // The name carries day, month, 12-hour time to the second and an AM/PM marker, with month
        // names in the default locale. Two starts within the same second therefore get the same
        // path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM hh-mm-ss a", Locale.getDefault());
        String dateString = dateFormat.format(date);

        String fileName = myDir.getAbsolutePath() + File.separator + "Voice note " + dateString + ".wav";
        file = new File(fileName);
    }

    public void stop(boolean convert) {
        state = RecordingState.STOPPED;
        recorder.stopRecording();
        // The convert flag arrives as the listener's remux argument, and a listener must already
        // be set by the constructor or setListener.
        listener.onRecordingFinished(file, convert);
    }

    public void cancel() {
        state = RecordingState.CANCELED;
        recorder.stopRecording();
        // A missing file is only logged and not treated as an error.
        if (file.exists()) {
            file.delete();
        } else {
            Log.d("MyRecorder", "file didn't exist");
        }
    }
}
