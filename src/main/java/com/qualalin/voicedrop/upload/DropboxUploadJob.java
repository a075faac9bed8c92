/*
 * Runs one recording's upload to Dropbox as a persisted job-queue job and reflects each stage in
 * the recording's stored status, posting every change on EventBus. The constructor turns
 * forceUpload and the upload setting into the job's network requirement. onAdded marks the
 * recording waiting, and onRun marks it uploading, writes the file to the Dropbox root and marks
 * it uploaded. onCancel marks it failed. The status strings are the ones UploadService's
 * notification counts, so they must stay in step with its switch.
 */
package com.qualalin.voicedrop.upload;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.answers.CustomEvent;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.WriteMode;
import com.orm.SugarRecord;
import com.qualalin.voicedrop.b.NoteStub;
import com.qualalin.voicedrop.b.NoteTitle;
import com.qualalin.voicedrop.b.RecordingHolder;
import com.qualalin.voicedrop.c.AppSettings;
import com.qualalin.voicedrop.c.DropboxClients;
import com.qualalin.voicedrop.models.Recording;

import java.io.File;
import java.io.FileInputStream;

import org.greenrobot.eventbus.EventBus;

public class DropboxUploadJob extends Job {

    private static final String logTag = DropboxUploadJob.class.getSimpleName();

    private Recording recording;
    private String dropboxAccount;

    public DropboxUploadJob(Recording recording, String dropboxAccount, boolean forceUpload) {

        // The job-queue Params must reach the superclass constructor before any field is set, so
        // they come from a static builder.
        super(buildNetworkPolicy(forceUpload));
        this.recording = recording;
        this.dropboxAccount = dropboxAccount;
    }

    /**
     * Priority 10 and persistence are fixed; only the network requirement varies. forceUpload wins
     * over the setting: when it is true, any connection is enough even if the setting says Wi-Fi
     * only.
     */
    private static Params buildNetworkPolicy(boolean forceUpload) {

        // Disallow upload on mobile network if "wifi only" option is set
        String uploadSetting = AppSettings.getInstance().getUploadSetting();
        Params networkPolicy = new Params(10);

        if (forceUpload) {
            Log.d(logTag, "force upload on wifi and data");
            networkPolicy.requireNetwork();
        } else if (uploadSetting.matches("Wi-Fi only")) {
            Log.d(logTag, "only upload on wifi");
            networkPolicy.requireUnmeteredNetwork();
        } else {
            Log.d(logTag, "upload on wifi and data");
            networkPolicy.requireNetwork();
        }

        networkPolicy.persist();

        return networkPolicy;
    }

    @Override
    public void onAdded() {

        // NoteStub only asks UploadService to refresh its notification; the RecordingHolder below
        // carries the new status.
        EventBus.getDefault().post(new NoteStub());

        Log.d(logTag, "on dropbox job added");
        recording.setStatus("Waiting for upload");
        SugarRecord.save(recording);
        EventBus.getDefault().post(new RecordingHolder(recording));
    }

    @Override
    public void onRun() throws Throwable {

        Log.d(logTag, "on dropbox job run");

        // With no recording the job does nothing and finishes without error.
        if (recording != null) {

            recording.setStatus("Uploading...");
            SugarRecord.save(recording);
            EventBus.getDefault().post(new RecordingHolder(recording));

            // Upload to Dropbox
            DropboxClients.init(dropboxAccount);
            DbxClientV2 client = DropboxClients.getClient();

            File file = recording.getFile();
            String fileName = file.getName();
            // The stream is opened outside the try, so the finally closes it whether the upload
            // returns or throws.
            FileInputStream inputStream = new FileInputStream(file);

            FileMetadata metadata;
            try {
                // The Dropbox path is the bare file name at the root, e.g. note.mp3 becomes
                // /note.mp3, and OVERWRITE replaces a file already stored there.
                metadata = client.files()
                        .uploadBuilder("/" + fileName)
                        .withMode(WriteMode.OVERWRITE)
                        .uploadAndFinish(inputStream);
            } finally {
                inputStream.close();
            }

            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Recording Uploaded")
                    .putCustomAttribute("Size", metadata.getSize()));

            // UploadService counts each NoteTitle in its uploadedCount field.
            EventBus.getDefault().post(new NoteTitle(metadata.getName()));

            // file uploaded
            recording.setStatus("Uploaded");
            SugarRecord.save(recording);
            EventBus.getDefault().post(new RecordingHolder(recording));
            Log.d(logTag, "file was saved in dropbox : " + metadata.toStringMultiline());
        }

    }

    @Override
    protected void onCancel(int reason, Throwable t) {

        Log.d(logTag, "canceled: cancelreason = " + reason);

        recording.setStatus("Upload failed");
        SugarRecord.save(recording);
        EventBus.getDefault().post(new RecordingHolder(recording));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable t, int failureCount, int maxRetries) {
        return null;
    }
}
