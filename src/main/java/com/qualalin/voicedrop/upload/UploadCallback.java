/*
 * UploadService's per-task hook: either method pops the queue head and starts the next task.
 */
package com.qualalin.voicedrop.upload;

public interface UploadCallback {
    void onComplete();
    void onCancel();
}
