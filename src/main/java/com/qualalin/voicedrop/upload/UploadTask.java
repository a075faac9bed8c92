/*
 * Prepares one recording and hands it to every configured integration, then tells the queue it is
 * done. upload converts the file to mp3 with FFmpeg when the setting asks for mp3 and the file is
 * not one already. Conversion runs asynchronously, so in that case sendToIntegrations and the
 * callback are reached from the FFmpeg handler's onFinish rather than from upload itself.
 */
package com.qualalin.voicedrop.upload;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.orm.SugarRecord;
import com.qualalin.voicedrop.App;
import com.qualalin.voicedrop.b.RecordingHolder;
import com.qualalin.voicedrop.c.AppSettings;
import com.qualalin.voicedrop.c.MediaUtils;
import com.qualalin.voicedrop.models.Integration;
import com.qualalin.voicedrop.models.Recording;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadTask {

    private UploadCallback listener;

    private List<Integration> integrations;
    private Recording recording;
    private boolean forceUpload;

    public Recording getRecording() {
        return this.recording;
    }

    /**
     * Same as the three-argument form with forceUpload false.
     */
    public UploadTask(List<Integration> integrations, Recording recording) {
        this.integrations = integrations;
        this.recording = recording;
        this.forceUpload = false;
    }

    public UploadTask(List<Integration> integrations, Recording recording, boolean forceUpload) {
        this.integrations = integrations;
        this.recording = recording;
        this.forceUpload = forceUpload;
    }

    /**
     * The listener is stored first because sendToIntegrations, which may be called later from the
     * FFmpeg handler, reports through it.
     */
    public void upload(final UploadCallback listener) {

        this.listener = listener;

        Log.d("Upload", "start upload");
        // convert first if needed
        if (AppSettings.getInstance().isConvertMp3()) {
            if (!MediaUtils.isMp3(recording.getFile())) {
                convertToMp3();
            } else {
                sendToIntegrations(recording.getFile());
            }

        } else {
            sendToIntegrations(recording.getFile());
        }
    }

    private void convertToMp3() {
        final File source = recording.getFile();

        recording.setStatus("Converting...");
        SugarRecord.save(recording);
        EventBus.getDefault().post(new RecordingHolder(recording));

        // Swaps the extension after the last dot, e.g. /rec/note.m4a becomes /rec/note.mp3. A path
        // with no dot makes lastIndexOf return -1 and substring throw.
        String targetPath = source.getAbsolutePath().substring(0, source.getAbsolutePath().lastIndexOf('.')) + ".mp3";
        File target = new File(targetPath);

        // ffmpeg gets no overwrite flag, so a leftover target from an earlier run is removed
        // first.
        if (target.exists()) {
            target.delete();
        }

        // command
        String[] cmd = new String[5];
        cmd[0] = "-i"; // input file
        cmd[1] = source.getAbsolutePath();
        cmd[2] = "-acodec"; // Force the audio encoder (libmp3lame encodes to mp3)
        cmd[3] = "libmp3lame";
        cmd[4] = target.getAbsolutePath();

        FFmpeg ffmpeg = FFmpeg.getInstance(App.getContext());
        try {

            final File converted = target;

            com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler handler = new com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler() {
                // Set by onFailure and read in onFinish, which uses it to decide what gets sent.
                private boolean failed;

                @Override
                public void onStart() {
                    Log.d("Upload", "ffmpeg started");
                }

                @Override
                public void onProgress(String s) {
                    // ffmpeg progress result
                    Log.d("Upload", "ffmpeg progress: " + s);
                }

                @Override
                public void onFailure(String s) {
                    // ffmpeg error result
                    failed = true;
                    Log.e("Upload", "ffmpeg failure " + s);
                }

                @Override
                public void onSuccess(String s) {
                    // ffmpeg success result
                    Log.d("Upload", "ffmpeg succcess " + s);
                }

                @Override
                public void onFinish() {
                    // ffmpeg process finished
                    Log.d("Upload", "ffmpeg finish");

                    // After a failed run the recording keeps its source, which goes on unconverted.
                    if (failed) {
                        sendToIntegrations(source);
                        return;
                    }

                    // The record is saved pointing at the mp3 before the source is deleted, so the
                    // stored record already refers to the mp3 when the source is removed.
                    recording.setFile(converted);
                    recording.setStatus("Converted");
                    SugarRecord.save(recording);
                    EventBus.getDefault().post(new RecordingHolder(recording));

                    source.delete();
                    sendToIntegrations(converted);
                }
            };

            ffmpeg.execute(cmd, handler);
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("Upload", "ffmpeg is already running", e);
        }
    }

    private void sendToIntegrations(File file) {

        // No integrations counts as cancelled. The listener was set by upload, so the queue still
        // advances.
        if (integrations.isEmpty()) {
            Log.d("Upload", "Canceled upload, no integrations configured");
            listener.onCancel();
        } else {
            // send to each integration
            for (Integration integration : integrations) {
                // Every integration gets the recording itself, whose file is the mp3 only after a
                // successful conversion.
                integration.send(recording, forceUpload);
            }

            // onComplete follows as soon as each send call returns.
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

}
