package com.qualalin.voicedrop.c;

import java.io.File;

/**
 * MediaUtils.convertToMp3 calls this with the output file at the end of the ffmpeg run.
 */
public interface FileReadyCallback {
    void onFileReady(File file);
}
