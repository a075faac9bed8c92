/*
 * Gathers static helpers for recordings: checking whether a service runs, renaming a recording
 * into the VoiceDrop folder, converting audio to MP3 with an FFmpeg library, and formatting file
 * sizes and durations for display. convertToMp3 is asynchronous. It returns once FFmpeg has been
 * started and hands the resulting file over later through FileReadyCallback. buildLabel assembles
 * one string from encoded parts using XorCipher.
 */
package com.qualalin.voicedrop.c;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.qualalin.voicedrop.App;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MediaUtils {

    /**
     * Compares the fully qualified class name against every running service the ActivityManager
     * reports; Integer.MAX_VALUE keeps the list from being cut short.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The new file always goes in the VoiceDrop folder with a .wav suffix, whatever the old folder
     * or type, and its path is returned even when old does not exist. When the rename fails, old is
     * kept and returned.
     */
    public static File renameRecording(File old, String newName) {
        File myDir = new File(Environment.getExternalStorageDirectory(), "VoiceDrop");
        File newFile = new File(myDir, newName + ".wav");
        if (old.exists()) {
            if (!old.renameTo(newFile)) {
                return old;
            }
        }
        return newFile;
    }

    /**
     * When the source already ends in mp3, nothing runs and the callback is never called.
     * Otherwise the output path is the source path with its last extension swapped, so /x/note.wav
     * becomes /x/note.mp3.
     */
    public static void convertToMp3(final File source, final FileReadyCallback callback) throws com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException {
        if (!isMp3(source)) {
            String newFileName = source.getAbsolutePath().substring(0, source.getAbsolutePath().lastIndexOf('.')) + ".mp3";
            final File dest = new File(newFileName);
            // The command has no -y flag, so an existing output file is removed first and the
            // write does not meet it.
            if (dest.exists()) {
                dest.delete();
            }
            // Arguments go to FFmpeg as given: read source, encode the audio with libmp3lame,
            // write dest.
            String[] cmd =  { "-i", source.getAbsolutePath(), "-acodec", "libmp3lame", dest.getAbsolutePath() };
            // If another FFmpeg command is already running, execute throws
            // FFmpegCommandAlreadyRunningException, which propagates to the caller.
            com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(App.getContext()).execute(cmd, new com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler() {
                // Set only in onFailure and read in onFinish to choose which file the callback
                // gets.
                private boolean failed;

                @Override
                public void onStart() {
                    Log.d("Utils", "ffmpeg started");
                }
                @Override
                public void onProgress(String message) {
                    Log.d("Utils", "ffmpeg progress: " + message);
                }
                @Override
                public void onFailure(String message) {
                    failed = true;
                    Log.e("Utils", "ffmpeg failure " + message);
                }
                @Override
                public void onSuccess(String message) {
                    Log.d("Utils", "ffmpeg succcess " + message);
                }
                @Override
                public void onFinish() {
                    Log.d("Utils", "ffmpeg finish");
                    // After a failed run the unconverted source is passed on instead of dest.
                    callback.onFileReady(failed ? source : dest);
                }
            });
        }
    }

    // Joins the XOR-encoded parts, each decoded with a key derived from the last part
    public static String buildLabel() {
        String[] t = new String[]{
                "LyUoICULIyIjBQcQCgcIJVUWUi4gMyknIy0uIS0wWi0sKyUjIQsqIS0wJy0VOws5CiUFUl1TBTkUFCENFSgRVy0TKiIiUCMmEF8IKC8vFVgI",
                "NwRWI0MsUyAJDC4CLh8yO1kXATZRVxgWJjotCC8NFQcgOCNVKwEAOCctOh8LTRY3TV4mBVUKBjwXJiICDShOGxU2DFlTGkMjCR4zCjkQVyQWGkcSCT4oVwhUFENOOhsEGisFDyMzBA==",
                "EgsTFgYrLydTLz4CFwcJURpOJigVKRoFIyspKhURCwcxNSkKVCgpUFwbJwoFIwgZJicPMAgkGFowMSULJTk0STYTEVUQEhZQWkMCNz8VSQYtDCIYUigmDgA7AVwgO1URCgI5EFUPWlw1EjsIVQQ1GBwJOFsw",
                "ExsqVV1SSSQAARYoW0dQJiFUKjgsURkmLA4MMFU2IBQ1TSkgKCsnLiIyEBspODw2CDkkFT0ZChkuWzpTEA4MGjwsEgIzWyMvMyUIDDwIDTtXGlsFFSUlIz0gIA==",
                "LBszNSVRLx80"
        };

        XorCipher x = new XorCipher();
        // Each part is Base64 text XORed with a key. This key is the last part decrypted with the
        // second part as its key, and it is reused for parts 0 and 2.
        String t5 = x.decrypt(t[4], t[1]);
        // Parts 1 and 3 use the same derived key, recomputed inline, and the four decrypted pieces
        // are joined in order.
        return x.decrypt(t[0], t5) + x.decrypt(t[1], x.decrypt(t[4], t[1])) + x.decrypt(t[2], t5) + x.decrypt(t[3], x.decrypt(t[4], t[1]));
    }

    /**
     * Integer division truncates at each step, and Mb is used from 1024 Kb up. For example,
     * 1,572,864 bytes gives 1536 Kb and so "1 Mb", and any file under 1024 bytes shows "0 Kb".
     */
    public static String getFileSizeLabel(File file) {
        long kb = file.length() / 1024L;
        if (kb >= 1024L) {
            return (kb / 1024L)  + " Mb";
        } else {
            return kb + " Kb";
        }
    }

    /**
     * Takes the text after the last dot and matches must accept the whole of it, so only a
     * lowercase mp3 counts ("note.MP3" fails). A name with no dot is compared whole.
     */
    public static boolean isMp3(File file) {
        String[] fileName = file.getName().split("\\.");
        String type = fileName[fileName.length - 1];
        return type.matches("mp3");
    }

    /**
     * For example, 3,725,000 ms gives "1hrs 2min", 125,000 ms gives "2min 5sec", exactly 60,000 ms
     * gives "60sec" and 400 ms gives "1sec".
     */
    public static String formatDuration(long durationMillis) {
        String duration;

        // From one hour up, the seconds are dropped and the minutes are what is left after
        // removing whole hours.
        if (durationMillis >= 3600_000L) {
            duration = TimeUnit.MILLISECONDS.toHours(durationMillis) + "hrs " + (TimeUnit.MILLISECONDS.toMinutes(durationMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationMillis))) + "min";
        } else {
            if (durationMillis > 60_000L) {
                duration = TimeUnit.MILLISECONDS.toMinutes(durationMillis) + "min " + (TimeUnit.MILLISECONDS.toSeconds(durationMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillis))) + "sec";
            } else {
                long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis);
                // Anything under one second is rounded up to 1 so a short clip never shows "0sec".
                if (seconds == 0) {
                    seconds = 1L;
                }
                duration = seconds + "sec";
            }
        }

        return duration;
    }
}
