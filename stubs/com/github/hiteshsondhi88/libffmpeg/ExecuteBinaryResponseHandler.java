// Stand-in for libffmpeg (execute handler): the library runs the ffmpeg binaries it bundles for Android, which cannot run here
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    // one output line
    public void onProgress(String line) {
    }

    // failure (non-zero exit), with the whole output
    public void onFailure(String output) {
    }

    // success, with the whole output
    public void onSuccess(String output) {
    }

    public void onFinish() {
    }
}
