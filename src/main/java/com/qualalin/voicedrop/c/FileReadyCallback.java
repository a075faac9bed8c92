package com.qualalin.voicedrop.c;

import java.io.File;

/**
 * MediaUtils.convertToMp3 calls this at the end of the ffmpeg run with the output file, or with
 * the source file when the run failed.
 */
public interface FileReadyCallback {
    void onFileReady(File file);
}
