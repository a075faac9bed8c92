/*
 * Reads and writes the app's user settings in the default SharedPreferences. Each getter falls
 * back to a fixed default while its key has never been written. One instance is built lazily on
 * the first getInstance call and then shared. Setters use apply, so the new value is visible in
 * memory at once while the disk write finishes asynchronously.
 */
package com.qualalin.voicedrop.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qualalin.voicedrop.App;

public class AppSettings {

    private static AppSettings instance = null;
    private SharedPreferences preferences;

    private AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * App.getContext() must already return a usable context on the first call, because the
     * preferences object is bound once here and kept.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(App.getContext());
        }
        return instance;
    }

    public boolean isAutoStart() {
        // The default is true, so auto start is on until the user turns it off.
        return preferences.getBoolean("auto_start_rec", true);
    }

    public boolean isConvertMp3() {
        return preferences.getBoolean("convert_mp3", true);
    }

    public boolean isRecordingInBackground() {
        return preferences.getBoolean("recording_in_background", false);
    }

    public void setRecordingInBackground(boolean bool) {
        preferences.edit().putBoolean("recording_in_background", bool).apply();
    }

    public boolean isSilence() {
        return preferences.getBoolean("silence", false);
    }

    public void setSilence(boolean bool) {
        preferences.edit().putBoolean("silence", bool).apply();
    }

    public String getDropboxMail() {
        return preferences.getString("dropbox_mail", "");
    }

    public void setDropboxMail(String mail) {
        preferences.edit().putString("dropbox_mail", mail).apply();
    }

    public boolean isUserDeletedDropbox() {
        return preferences.getBoolean("user_deleted_dropbox", false);
    }

    /**
     * Returns a display label rather than a flag; "Wi-Fi only" is what callers see until something
     * else is stored.
     */
    public String getUploadSetting() {
        return preferences.getString("upload_setting", "Wi-Fi only");
    }

    /**
     * VoiceRecorder.createConfig treats only an exact "Stereo" as stereo, so any other stored
     * value, including the "Mono" default, records in mono.
     */
    public String getStereoSetting() {
        return preferences.getString("stereo_setting", "Mono");
    }

}
