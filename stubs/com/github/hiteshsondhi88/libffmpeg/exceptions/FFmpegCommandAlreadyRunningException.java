// Stand-in for libffmpeg (busy error): the library runs the ffmpeg binaries it bundles for Android, which cannot run here
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
