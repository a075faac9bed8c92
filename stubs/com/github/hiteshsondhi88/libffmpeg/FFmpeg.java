// Stand-in for libffmpeg (runs ffmpeg): the library runs the ffmpeg binaries it bundles for Android, which cannot run here; this runs the system's ffmpeg
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static final FFmpeg INSTANCE = new FFmpeg();
    private boolean running;

    /**
     * The context is ignored and all callers share one instance; the library uses the context to
     * locate its bundled binary.
     */
    public static FFmpeg getInstance(Context context) {
        return INSTANCE;
    }

    // Runs `ffmpeg -nostdin <args>` on its own thread; the handler is called on the main looper.
    public synchronized void execute(String[] args, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("an ffmpeg command is still running");
        }
        running = true;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        new Thread(() -> {
            // The library runs the given arguments as they are; this stub adds -nostdin and closes
            // the process's input.
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
            command.addAll(Arrays.asList(args));
            StringBuilder output = new StringBuilder();
            int exit;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                process.getOutputStream().close();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        output.append(line).append('\n');
                        String progress = line;
                        main.post(() -> handler.onProgress(progress));
                    }
                }
                exit = process.waitFor();
            } catch (IOException | InterruptedException e) {
                output.append(e);
                exit = -1;
            }
            boolean ok = exit == 0;
            String result = output.toString();
            main.post(() -> {
                if (ok) {
                    handler.onSuccess(result);
                } else {
                    handler.onFailure(result);
                }
                synchronized (this) {
                    running = false;
                }
                handler.onFinish();
            });
        }, "FFmpeg").start();
    }
}
