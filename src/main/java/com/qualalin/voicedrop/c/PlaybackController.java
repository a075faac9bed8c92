/*
 * Builds a row with a play/pause button, a position/duration label and a seek bar that drive a
 * PlayerControl. show makes the row visible, and refresh then re-reads the player every 500 ms
 * while it stays visible; hide ends that loop. setMediaPlayer must come before show, a click or a
 * user seek, since each of these reads the player. setAnchorView adds the view to a parent at most
 * once.
 */
package com.qualalin.voicedrop.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Play/pause button, position and duration, and a seek bar over a PlayerControl. Refreshes itself
 * while shown.
 */
public class PlaybackController extends FrameLayout {
    public interface PlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canSeekForward();
    }

    private final Button playPause;
    private final TextView time;
    private final SeekBar seekBar;
    /**
     * A single Runnable instance, so that removeCallbacks can find and cancel it.
     */
    private final Runnable ticker = this::refresh;
    private PlayerControl player;

    public PlaybackController(Context context) {
        super(context);
        playPause = new Button(context);
        playPause.setOnClickListener(ClickForwarder.create(this));
        time = new TextView(context);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek, so refresh's own setProgress calls never feed back into
                // seekTo.
                if (fromUser && player.canSeekForward()) {
                    player.seekTo(progress);
                    refresh();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        LinearLayout row = new LinearLayout(context);
        row.addView(playPause);
        row.addView(time);
        row.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row);
        // Hidden until show is called.
        setVisibility(GONE);
    }

    public void setMediaPlayer(PlayerControl player) {
        this.player = player;
    }

    public void setAnchorView(ViewGroup anchor) {
        // A second call does nothing while the view already has a parent.
        if (getParent() == null) {
            anchor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        refresh();
    }

    public void hide() {
        removeCallbacks(ticker);
        setVisibility(GONE);
    }

    void handleClick(View view) {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        refresh();
    }

    private void refresh() {
        // Clearing first keeps at most one pending tick, however often refresh is called.
        removeCallbacks(ticker);
        int duration = player.getDuration(), position = player.getCurrentPosition();
        playPause.setText(player.isPlaying() ? "Pause" : "Play");
        time.setText(format(position) + " / " + format(duration));
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        // The division happens first: a 12345 ms duration at 50% buffered gives 123 * 50 = 6150.
        seekBar.setSecondaryProgress(duration / 100 * player.getBufferPercentage());
        // Once hidden, no further tick is posted, so the loop ends.
        if (getVisibility() == VISIBLE) {
            postDelayed(ticker, 500);
        }
    }

    private static String format(int ms) {
        // Minutes, then seconds padded to two digits: 125000 ms gives 2:05, and minutes keep
        // counting past 59.
        return String.format(Locale.US, "%d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
