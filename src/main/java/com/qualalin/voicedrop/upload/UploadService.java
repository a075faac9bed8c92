/*
 * Runs queued uploads one at a time and keeps a single status notification in step with the
 * recordings they touch. UploadTasks, recording status changes and upload events all arrive over
 * EventBus once onStartCommand has registered the service. The queue head is the task in progress,
 * and its callback removes it and starts the next. Each status change stores the recording by id
 * and starts a new thread. That thread tallies statuses into notification 101, or cancels the
 * notification when nothing is counted.
 */
package com.qualalin.voicedrop.upload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.qualalin.voicedrop.R;
import com.qualalin.voicedrop.b.NoteMeta;
import com.qualalin.voicedrop.b.NoteStub;
import com.qualalin.voicedrop.b.NoteTitle;
import com.qualalin.voicedrop.b.RecordingHolder;
import com.qualalin.voicedrop.models.Recording;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UploadService extends Service {

    /**
     * Index 0 is the running task; later entries wait until a callback removes the head.
     */
    List<UploadTask> uploadQueue = new ArrayList<>();
    /**
     * Keeps the latest Recording seen for each id. Entries are replaced but never removed, so the
     * notification counts every recording since onCreate. The notification thread reads it while
     * events update it.
     */
    Map<Long, Recording> recordingsById = new ConcurrentHashMap<>();
    private Context context = this;

    private NotificationManager notificationManager;
    /**
     * Raised per NoteTitle event; updateNotification builds its text from statuses with a local of
     * the same name instead.
     */
    int uploadedCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));

        // With the map still empty, this first update cancels any notification 101 left over.
        scheduleNotificationUpdate();
    }

    /**
     * Subscribes this service to the events below, once, then posts NoteMeta. START_NOT_STICKY
     * means the system does not restart the service after the process is killed, and the in-memory
     * queue is then gone.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        EventBus.getDefault().post(new NoteMeta());

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Removes the status notification along with the service, using the id that
        // updateNotification posts under.
        notificationManager.cancel(101);

    }

    @Subscribe
    public void onNewUploadAdded(UploadTask task) {
        Log.d("UploadService", "new upload added event");

        // An empty queue means nothing is running, so the new task is started at once; otherwise
        // it waits for the callbacks to reach it.
        if (uploadQueue.isEmpty()) {
            Log.d("UploadService", "upload queue is empty, add and start upload");
            uploadQueue.add(task);
            // The recording is tracked at enqueue time, so a queued task is counted before any
            // status event for it arrives.
            recordingsById.put(task.getRecording().getId(), task.getRecording());

            startNextUpload();
        } else {
            Log.d("UploadService", "upload queue is not empty, add upload only");
            uploadQueue.add(task);
            recordingsById.put(task.getRecording().getId(), task.getRecording());
        }
    }

    @Subscribe
    public void onDropboxJobAdded(NoteStub noteStub) {
        scheduleNotificationUpdate();
    }

    @Subscribe
    public void onFileUploaded(NoteTitle noteTitle) {
        uploadedCount++;

        scheduleNotificationUpdate();
    }

    /**
     * Callbacks remove the head and recurse. When a task calls back before upload returns, as it
     * does without conversion, the next task starts on the same stack, so three such tasks nest
     * three upload calls.
     */
    private void startNextUpload() {

        if (uploadQueue.isEmpty()) {
            Log.e("UploadService", "uploads list is empty now");
        } else {
            Log.e("UploadService", "start upload now");
            uploadQueue.get(0).upload(new UploadCallback() {
                @Override
                public void onComplete() {
                    uploadQueue.remove(0);
                    startNextUpload();
                }

                @Override
                public void onCancel() {
                    uploadQueue.remove(0);
                    startNextUpload();
                }
            });
        }
    }

    @Subscribe
    public void onRecordingStatusChanged(RecordingHolder recordingHolder) {
        Log.d("UploadService", "recording status changed");

        Log.d("UploadService", recordingHolder.getRecording().getFile().getName() + " status: " + recordingHolder.getRecording().getStatus());

        long key = recordingHolder.getRecording().getId();
        // Replaces the earlier copy, so the tally sees only the latest status of each recording.
        recordingsById.put(key, recordingHolder.getRecording());

        scheduleNotificationUpdate();
    }

    private void scheduleNotificationUpdate() {
        // Each event starts its own thread. updateNotification is synchronized, so these threads
        // build the notification one at a time.
        new Thread(NotificationRunnable.create(this)).start();
    }

    /**
     * Counts each stored recording by status; statuses outside the six cases, such as Converted,
     * count nowhere. The title comes from the first non-zero bucket in the order failed, uploaded,
     * uploading, waiting, converting, processing. The text lists every non-zero bucket, one per
     * line, in the order uploaded, failed, uploading, waiting, converting, processing. Example: 2
     * Uploaded, 1 Upload failed and 1 Uploading give the failed text as title and three lines of
     * text.
     */
    final synchronized void updateNotification() {

        int processingCount = 0;
        int convertingCount = 0; // Encoding to mp3
        int waitingForUploadCount = 0;
        int uploadingCount = 0;
        int uploadedCount = 0; // File uploaded to cloud storage
        int uploadFailedCount = 0;

        for (Map.Entry<Long, Recording> entry : recordingsById.entrySet()) {

            switch (entry.getValue().getStatus()) {
                case ("Processing") :
                    processingCount++;
                    break;
                case ("Converting...") :
                    convertingCount++;
                    break;
                case ("Waiting for upload") :
                    waitingForUploadCount++;
                    break;
                case ("Uploading...") :
                    uploadingCount++;
                    break;
                case ("Uploaded") :
                    uploadedCount++;
                    break;
                case ("Upload failed") :
                    uploadFailedCount++;
                    break;
            }
        }

        // All zero, e.g. an empty map or only Converted entries, removes the notification rather
        // than showing an empty one.
        if (processingCount == 0 && convertingCount == 0 && waitingForUploadCount == 0 && uploadingCount == 0 && uploadedCount == 0 && uploadFailedCount == 0) {
            notificationManager.cancel(101);
        } else {

            // Construct notif message
            String bigTitle = "";
            String bigText = "";

            if (uploadedCount > 0) {
                bigTitle = getResources().getQuantityString(R.plurals.notif_finished_uploads, uploadedCount, uploadedCount);
                bigText += getResources().getQuantityString(R.plurals.notif_finished_uploads, uploadedCount, uploadedCount);
            }

            if (uploadFailedCount > 0) {
                // Assigned without checking, so failures take the title over finished uploads.
                bigTitle = getResources().getQuantityString(R.plurals.notif_uploads_failed, uploadFailedCount, uploadFailedCount);
                if (bigText.length() != 0) {
                    // A newline goes only between entries, never before the first.
                    bigText += "\n";
                }
                bigText += getResources().getQuantityString(R.plurals.notif_uploads_failed, uploadFailedCount, uploadFailedCount);
            }

            if (uploadingCount > 0) {
                if (bigTitle.length() == 0) {
                    bigTitle = getResources().getQuantityString(R.plurals.notif_uploading, uploadingCount, uploadingCount);
                }
                if (bigText.length() != 0) {
                    bigText += "\n";
                }
                bigText += getResources().getQuantityString(R.plurals.notif_uploading, uploadingCount, uploadingCount);
            }

            if (waitingForUploadCount > 0) {
                if (bigTitle.length() == 0) {
                    bigTitle = getResources().getQuantityString(R.plurals.notif_waiting_for_upload, waitingForUploadCount, waitingForUploadCount);
                }
                if (bigText.length() != 0) {
                    bigText += "\n";
                }
                bigText += getResources().getQuantityString(R.plurals.notif_waiting_for_upload, waitingForUploadCount, waitingForUploadCount);
            }

            if (convertingCount > 0) {
                if (bigTitle.length() == 0) {
                    bigTitle = getResources().getQuantityString(R.plurals.notif_converting, convertingCount, convertingCount);
                }
                if (bigText.length() != 0) {
                    bigText += "\n";
                }
                bigText += getResources().getQuantityString(R.plurals.notif_converting, convertingCount, convertingCount);
            }

            if (processingCount > 0) {
                if (bigTitle.length() == 0) {
                    bigTitle = getResources().getQuantityString(R.plurals.notif_created, processingCount, processingCount);
                }
                if (bigText.length() != 0) {
                    bigText += "\n";
                }
                bigText += getResources().getQuantityString(R.plurals.notif_created, processingCount, processingCount);
            }

            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_stat_voicedrop_icon_whitevoicedrop)
                    .setTicker(bigTitle)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("Voice Drop")
                    .setContentText(bigTitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
                    .build();

            // Posting under the same id 101 replaces the previous notification instead of adding
            // another.
            notificationManager.notify(101, notification);
        }

    }

}
