/*
 * Wraps a single Recording given at construction and hands it back unchanged through its getter.
 */
package com.qualalin.voicedrop.b;

import com.qualalin.voicedrop.models.Recording;

public class RecordingHolder {
    private Recording recording;

    public Recording getRecording() {
        return recording;
    }

    public RecordingHolder(Recording recording) {
        this.recording = recording;
    }
}
