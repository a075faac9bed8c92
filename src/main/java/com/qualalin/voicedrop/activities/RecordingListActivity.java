/*
 * Lists every stored Recording in a RecyclerView, highest id first, and lets the user play, share,
 * delete or upload them. onCreate loads the Dropbox integrations and recordings, fills the list
 * and the id map, and creates the MediaPlayer and PlaybackController. RecordingAdapter binds each
 * row; a click plays or stops that row's file, while a long click opens a MultiSelector action
 * mode whose menu deletes or queues uploads for the selected rows. Queued UploadTasks are posted
 * on the EventBus at once if UploadService is running, otherwise when a NoteMeta event arrives.
 * RecordingHolder events swap in the updated Recording and refresh its row.
 */
package com.qualalin.voicedrop.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualalin.voicedrop.R;
import com.qualalin.voicedrop.b.NoteMeta;
import com.qualalin.voicedrop.b.RecordingHolder;
import com.qualalin.voicedrop.c.MediaUtils;
import com.qualalin.voicedrop.c.PlaybackController;
import com.qualalin.voicedrop.models.DropboxIntegration;
import com.qualalin.voicedrop.models.Integration;
import com.qualalin.voicedrop.models.Recording;
import com.qualalin.voicedrop.upload.UploadService;
import com.qualalin.voicedrop.upload.UploadTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own MediaPlayer prepared listener and as the PlayerControl handed to
 * PlaybackController, so the controller's play, pause and seek requests land on the mediaPlayer
 * field.
 */
public class RecordingListActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, PlaybackController.PlayerControl {

    //region Members

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.controller_container)
    RelativeLayout controllerContainer;

    /**
     * Set by a long click; onRecordingClicked finishes and clears it once a tap leaves no row
     * selected.
     */
    private android.support.v7.view.ActionMode actionMode;

    /**
     * Tasks waiting for UploadService; after they are posted on the EventBus the field is replaced
     * by a new list so none is posted twice.
     */
    private List<UploadTask> pendingUploads = new ArrayList<>();

    /**
     * Holds only DropboxIntegration rows, each init()ed in onCreate; every UploadTask built here
     * shares this list.
     */
    private ArrayList<Integration> integrations = new ArrayList<>();

    private List<Recording> recordings = new ArrayList<>();

    /**
     * Maps each id to the same object held in recordings, so a status event's id can be turned
     * into the list entry whose index indexOf then finds.
     */
    private HashMap<Long, Recording> recordingsById = new HashMap<>();

    /**
     * Selection state shared by every RecorderHolder and by the action-mode callback, which reads
     * it by adapter position.
     */
    private com.bignerdranch.android.multiselector.MultiSelector selection = new com.bignerdranch.android.multiselector.MultiSelector();

    private com.bignerdranch.android.multiselector.ModalMultiSelectorCallback actionModeCallback = new com.bignerdranch.android.multiselector.ModalMultiSelectorCallback(selection) {
        @Override
        public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            super.onCreateActionMode(mode, menu);
            // Adds the menu whose delete and upload item ids are handled in onActionItemClicked;
            // returning true lets the mode show.
            getMenuInflater().inflate(R.menu.integration_list_action_mode, menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
            boolean consumed = false;

            if (item.getItemId() == R.id.delete) {
                // Walks positions from the end so that removing an entry never shifts the lower
                // positions still to be checked.
                for (int i = recordings.size(); i >= 0; i--) {
                    if (selection.isSelected(i, 0L)) {
                        Recording record = recordings.get(i);
                        recordings.remove(record);

                        File file = record.getFile();
                        // A missing file is only skipped; the database row below is deleted either
                        // way.
                        if (file != null && file.exists()) {
                            Log.d(TAG, "delete audio file of recording with id " + record.getId());
                            file.delete();
                        }

                        Log.d(TAG, "about to delete recording with id " + record.getId());
                        com.orm.SugarRecord.delete(record);
                    }
                }

                // One full refresh covers several removed rows; finishing the mode then runs
                // onDestroyActionMode, which clears the selection.
                recyclerView.getAdapter().notifyDataSetChanged();
                mode.finish();
                consumed = true;

            } else if (item.getItemId() == R.id.upload) {
                // Same downward walk, but the list is left unchanged and one UploadTask is built
                // per selected recording.
                for (int i = recordings.size(); i >= 0; i--) {
                    if (selection.isSelected(i, 0L)) {
                        Recording record = recordings.get(i);
                        UploadTask task = new UploadTask(integrations, record, true);
                        pendingUploads.add(task);
                    }
                }

                // With nothing selected, the mode stays open although the item is still reported
                // as consumed.
                if (!pendingUploads.isEmpty()) {
                    // When the service is not yet running, the tasks stay in pendingUploads and
                    // are posted later by onUploadServiceStarted; otherwise they are posted here.
                    if (!MediaUtils.isServiceRunning(UploadService.class, context)) {
                        log("upload service not running, start now");

                        Intent tServiceIntent = new Intent(context, UploadService.class);
                        startService(tServiceIntent);

                    } else {
                        log("upload service already running, add upload");
                        for (UploadTask task : pendingUploads) {
                            EventBus.getDefault().post(task);
                        }

                        pendingUploads = new ArrayList<>();
                    }

                    mode.finish();
                }
                consumed = true;
            }

            return consumed;
        }

        @Override
        public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
            // Clears every selection, then switches the selector's private mIsSelectable flag off
            // through reflection; if the field is missing or cannot be set, the exception is only
            // printed and the flag keeps its value.
            selection.clearSelections();

            try {
                Field selectableField = selection.getClass().getDeclaredField("mIsSelectable");
                if (selectableField != null) {
                    if (!selectableField.isAccessible()) {
                        selectableField.setAccessible(true);
                    }
                    selectableField.set(selection, false);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

    };

    private MediaPlayer mediaPlayer;

    /**
     * Adapter position of the row whose file is playing, or -1 for none; bindRecording tints that
     * row light gray.
     */
    private int playingPosition = -1;

    /**
     * Created in onCreate and again in onResume if null; onStop only hides it.
     */
    PlaybackController playbackController;

    //endregion

    //region Life Cycle

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recording_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscribes onUploadServiceStarted and onRecordingStatusChanged; onStop unregisters and
        // onRestart subscribes again.
        EventBus.getDefault().register(this);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.recordings));
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }

        // Each integration is initialised before any UploadTask can receive the list.
        integrations.addAll(com.orm.SugarRecord.listAll(DropboxIntegration.class));
        for (Integration entry : integrations) {
            entry.init();
        }

        LinearLayoutManager tLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(tLayoutManager);

        // Ordered by descending id; bindRecording's date headers compare each row with the one
        // above, so rows sharing a day in this order share one header.
        recordings = com.orm.query.Select.from(Recording.class).orderBy("id DESC").list();
        for (Recording record : recordings) {
            recordingsById.put(record.getId(), record);

            Log.d(TAG, "----------------");
            Log.d(TAG, "Recording file: " + record.getFile().getName());
            Log.d(TAG, "Recording date: " + record.getDate().toString());
            Log.d(TAG, "----------------");
        }
        recyclerView.setAdapter(new RecordingAdapter());
        Log.d(TAG, "integrations count " + recordings.size());

        // The activity is the prepared listener, so onPrepared wires and shows the playback
        // controller.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);

        playbackController = new PlaybackController(this);
    }

    /**
     * Posts every task queued while UploadService was not running, then replaces the list so each
     * is delivered once.
     */
    @Subscribe
    public void onUploadServiceStarted(NoteMeta m) {
        log("upload service started, add upload now");
        if (pendingUploads != null) {
            for (UploadTask task : pendingUploads) {
                EventBus.getDefault().post(task);
            }
            pendingUploads = new ArrayList<>();
        } else {
            log("tempuploads is null ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onStop releases and nulls the player, so coming back to the screen builds a fresh one
        // here.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
        }

        if (playbackController == null) {
            playbackController = new PlaybackController(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onStop unregisters, so returning to the screen subscribes again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
        // Release frees the player's native resources; nulling the field lets onResume know to
        // rebuild it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        playbackController.hide();
    }

    /**
     * Looks the event's id up in recordingsById and then in the list; an unknown id yields a null
     * entry, indexOf gives -1 and the event is ignored. Otherwise the event's Recording replaces
     * both the list entry and the map value, and the row refresh is handed to the UI thread, since
     * EventBus may deliver on the posting thread.
     */
    @Subscribe
    public void onRecordingStatusChanged(RecordingHolder holder) {
        Log.d(TAG, "recording status changed");
        Log.d(TAG, holder.getRecording().getFile().getName() + " status: " + holder.getRecording().getStatus());

        long recordingId = holder.getRecording().getId();

        Recording recording = recordingsById.get(recordingId);
        int index = recordings.indexOf(recording);
        Log.d(TAG, "found index " + index);

        if (index < 0) {
            Log.d(TAG, "index invalid, return");
            return;
        }

        recordings.set(index, holder.getRecording());
        recordingsById.put(recordingId, holder.getRecording());

        runOnUiThread(RecordingListItemRunnable.create(this, index));
    }

    final void refreshItem(int index) {
        recyclerView.getAdapter().notifyItemChanged(index);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean actionConsumed = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                actionConsumed = true;
                break;
            default:
                actionConsumed = super.onOptionsItemSelected(item);
                break;
        }

        return actionConsumed;
    }

    //endregion

    //region PlayerView Delegation

    @Override
    public void start() {
        // These PlayerControl calls go straight to mediaPlayer, which is null from onStop until
        // onResume recreates it.
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Playback reads local files, so no buffering progress is reported.
        return 0;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    //endregion

    //region MediaPlayer Delegation

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Each prepared file re-attaches the controller to this activity and anchors it to
        // controllerContainer before showing it.
        playbackController.setMediaPlayer(this);
        playbackController.setAnchorView(controllerContainer);
        playbackController.show();
    }

    //endregion

    protected class RecorderHolder extends com.bignerdranch.android.multiselector.SwappingHolder {

        @BindView(R.id.title)
        protected TextView title;

        @BindView(R.id.subtitle)
        protected TextView subtitle;

        @BindView(R.id.date_title)
        protected TextView dateTitle;

        @BindView(R.id.filesize)
        protected TextView filesize;

        @BindView(R.id.share_btn)
        protected ImageView shareBtn;

        @BindView(R.id.status)
        protected TextView status;

        @BindView(R.id.rec_container)
        View recContainer;

        @BindView(R.id.duration)
        TextView duration;

        /**
         * Replaced on every bind, so share always acts on the row's current Recording.
         */
        private Recording recording;

        public void setRecording(Recording r) {
            recording = r;
        }

        @OnClick(R.id.share_btn)
        protected void share() {
            // A non-MP3 file is first converted behind a spinner dialog; RecorderFileListener is
            // handed this holder and the dialog for when conversion ends.
            if (!MediaUtils.isMp3(recording.getFile())) {
                final ProgressDialog pd = new ProgressDialog(context);
                pd.setMessage("Compressing for share");
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.show();

                try {
                    MediaUtils.convertToMp3(recording.getFile(), RecorderFileListener.create(this, pd));
                } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
                    // Another conversion is still running, so the dialog is closed and nothing is
                    // shared.
                    pd.cancel();
                    e.printStackTrace();
                }

            } else {
                Log.d(TAG, "already mp3");
                shareFile(recording.getFile());
            }
        }

        /**
         * Closes the progress dialog before opening the chooser with the converted file, or with
         * the source file when the conversion failed.
         */
        void shareAfterCompression(ProgressDialog pd, File compressed) {
            pd.cancel();
            shareFile(compressed);
        }

        private void shareFile(File file) {
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("Recording Shared"));

            // The stream extra carries a file Uri of the path; the MIME type is audio/mp3 whether
            // or not conversion happened.
            Uri tUri = Uri.fromFile(file);

            Intent tIntent = new Intent(Intent.ACTION_SEND);
            tIntent.setType("audio/mp3");
            tIntent.putExtra(Intent.EXTRA_STREAM, tUri);

            // When isPremium is false, the share text and a store link are added as EXTRA_TEXT.
            if (!isPremium) {
                tIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareText) + "\nhttps://play.google.com/store/apps/details?id=YOUR_APP_ID");
            }

            startActivity(Intent.createChooser(tIntent, "Share Voice note"));
        }

        public RecorderHolder(View view) {
            // The shared selection is passed to SwappingHolder before ButterKnife fills the
            // annotated fields through the generated RecorderHolder binder.
            super(view, selection);
            ButterKnife.bind(this, view);
        }
    }

    class RecordingAdapter extends RecyclerView.Adapter {
        private RecordingAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createRecorderHolder(parent, type);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRecording((RecorderHolder) holder, position);
        }

        public RecorderHolder createRecorderHolder(ViewGroup parent, int type) {
            View tView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false);
            RecorderHolder tHolder = new RecorderHolder(tView);
            return tHolder;
        }

        @SuppressLint("SetTextI18n")
        public void bindRecording(RecorderHolder holder, int position) {
            // Rows are read from recordings by adapter position, so the list and adapter positions
            // must stay in step.
            Recording record = recordings.get(position);
            Log.d(TAG, "Recording id: " + record.getId());
            holder.setRecording(record);

            if (record.getEmoji() != null) {
                holder.title.setText(record.getEmoji() + " " + record.getFile().getName());
            } else {
                holder.title.setText(record.getFile().getName());
            }

            SimpleDateFormat tSdf = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());
            holder.subtitle.setText(tSdf.format(record.getDate()));

            SimpleDateFormat tFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
            String tDate = tFormat.format(record.getDate());

            // The day header shows on the first row and wherever the day differs from the row
            // above: rows from days A, A, B show it on rows 0 and 2 and hide it on row 1.
            if (position > 0 && recordings.get(position - 1) != null) {
                String tDatePrev = tFormat.format(recordings.get(position - 1).getDate());
                if (tDatePrev.matches(tDate)) {

                    holder.dateTitle.setVisibility(View.GONE);
                } else {

                    holder.dateTitle.setVisibility(View.VISIBLE);
                    holder.dateTitle.setText(tDate);
                }
            } else {

                holder.dateTitle.setVisibility(View.VISIBLE);
                holder.dateTitle.setText(tDate);
            }

            holder.filesize.setText(MediaUtils.getFileSizeLabel(record.getFile()));
            holder.status.setText(getString(R.string.recording_status, record.getStatus()));

            if (record.getStatus().matches("Uploaded")) {
            }

            // matches with a literal pattern is a whole-string match, so only a status of exactly
            // Uploaded is green; every other status is orange.
            int colorInt = android.support.v4.content.ContextCompat.getColor(context, record.getStatus().matches("Uploaded") ? R.color.green : R.color.orange);
            holder.status.setTextColor(colorInt);

            // Only the row at playingPosition gets the light gray background; all others are
            // cleared, since recycled views may carry the old tint.
            holder.recContainer.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context,
                    (position == playingPosition) ? R.color.gray_light : R.color.transparent));
            // Listeners are rebuilt on every bind so they carry this row's current position and
            // record.
            holder.itemView.setOnClickListener(RecordingItemClickListener.create(this, holder, position, record));

            holder.itemView.setLongClickable(true);
            holder.itemView.setOnLongClickListener(RecordingItemLongClickListener.create(this, holder));

            holder.duration.setText(MediaUtils.formatDuration(record.getDuration()));

            // Sharing is switched off while the recording is still being processed or converted.
            if (record.getStatus().matches("Processing") || record.getStatus().matches("Converting...")) {
                holder.shareBtn.setEnabled(false);
            } else {
                holder.shareBtn.setEnabled(true);
            }
        }

        /**
         * If selection.tapSelection(holder) is true, the click only stops playback. A click on the row
         * already playing stops it. Any other click plays that row's file. Afterwards, the action
         * mode ends once selection.getSelectedPositions() is empty.
         */
        final void onRecordingClicked(RecorderHolder holder, int position, Recording record, View v) {
            if (selection.tapSelection(holder)) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        // reset returns the player to its idle state so a new data source can be
                        // set on the next play.
                        mediaPlayer.reset();
                        refreshItem(playingPosition);

                        playingPosition = -1;
                    }
                }
            } else if (position == playingPosition && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                refreshItem(playingPosition);

                playingPosition = -1;
            } else {
                try {
                    // The player may still hold the previous file, so it is reset before the new
                    // path is set; prepare is synchronous and runs on the calling thread.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(record.getFile().getAbsolutePath());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(RecordingPlaybackCompletionListener.create(this));
                    // Both the previous and the new row are redrawn so the highlight moves, e.g.
                    // switching from row 2 to row 5 redraws rows 2 and 5.
                    int prevPlayingPos = playingPosition;
                    playingPosition = position;
                    refreshItem(prevPlayingPos);
                    refreshItem(playingPosition);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // actionMode is only set by a long click, so this ends the mode once a tap has
            // deselected the last row.
            if (selection.getSelectedPositions().isEmpty() && actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }
        }

        /**
         * Clears the finished row's highlight, marks nothing as playing and hides the controller.
         */
        void onPlaybackCompleted(MediaPlayer mp) {
            refreshItem(playingPosition);
            playingPosition = -1;
            playbackController.hide();
        }

        /**
         * Opens the action mode with the pressed row selected and stops any playback so no row
         * stays highlighted; it always returns true.
         */
        boolean onRecordingLongClicked(RecorderHolder holder, View v) {
            actionMode = RecordingListActivity.this.startSupportActionMode(actionModeCallback);
            selection.setSelected(holder, true);

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    refreshItem(playingPosition);

                    playingPosition = -1;
                }
            }

            return true;
        }

        @Override
        public int getItemCount() {
            return recordings.size();
        }
    }
}
