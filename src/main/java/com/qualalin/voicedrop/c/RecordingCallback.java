/*
 * Receives the finished WAV file from VoiceRecorder.stop together with the convert flag passed to
 * stop.
 */
package com.qualalin.voicedrop.c;

import java.io.File;

public interface RecordingCallback {
    void onRecordingFinished(File file, boolean remux);
}
