/*
 * Shows the settings screen as a PreferenceFragment built from R.xml.preferences. Checkbox changes
 * are copied into AppSettings, and each list preference keeps its summary on the chosen entry. The
 * upload list opens on the value AppSettings reads. The Dropbox preference links or unlinks an
 * account: with none stored it opens LoginScreen; otherwise it deletes the stored accounts, clears
 * the saved mail and sets user_deleted_dropbox. onResume then refreshes its summary from the saved
 * mail.
 */
package com.qualalin.voicedrop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.qualalin.voicedrop.R;
import com.qualalin.voicedrop.activities.tutorial.LoginScreen;
import com.qualalin.voicedrop.c.AppSettings;
import com.qualalin.voicedrop.models.DropboxIntegration;

import java.util.List;

/**
 * The settings screen: one preference for each AppSettings key and the Dropbox account.
 */
public class MyPreferenceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        // The fragment replaces the content view; the activity has no layout of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsHandler()).commit();
    }

    public static class SettingsHandler extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);

            CheckBoxPreference background = (CheckBoxPreference) findPreference("recording_in_background");
            background.setOnPreferenceChangeListener(SettingsCheckBoxChangeListener.create(this, background));
            CheckBoxPreference silence = (CheckBoxPreference) findPreference("silence");
            silence.setOnPreferenceChangeListener(SettingsCheckBoxValueListener.create(this, silence));
            findPreference("auto_start_rec").setOnPreferenceClickListener(SettingsPreferenceClickListener.create(this));

            ListPreference upload = (ListPreference) findPreference("upload_setting");
            // Summaries start at the current entry, and the change listeners keep them in step
            // afterwards.
            upload.setSummary(upload.getEntry());
            upload.setOnPreferenceChangeListener(SettingsDefaultChangeListener.getInstance());
            upload.setOnPreferenceClickListener(SettingsListPreferenceClickListener.create(this, upload));
            ListPreference stereo = (ListPreference) findPreference("stereo_setting");
            stereo.setSummary(stereo.getEntry());
            stereo.setOnPreferenceChangeListener(SettingsSingletonChangeListener.getInstance());

            findPreference("dropbox").setOnPreferenceClickListener(SettingsPreferenceClickHandler.create(this));
        }

        @Override
        public void onResume() {
            super.onResume();
            String mail = AppSettings.getInstance().getDropboxMail();
            // An empty saved mail means no linked account. The summary is refreshed on each
            // resume, so a link made in LoginScreen shows on return.
            findPreference("dropbox").setSummary(mail.isEmpty() ? getString(R.string.dropbox_not_linked) : mail);
        }

        boolean onCheckBoxChanged(CheckBoxPreference checkBox, Preference preference, Object newValue) {
            AppSettings.getInstance().setRecordingInBackground((Boolean) newValue);
            // Returning true lets the preference store the new value as well as AppSettings.
            return true;
        }

        boolean onCheckBoxValueChanged(CheckBoxPreference checkBox, Preference preference, Object newValue) {
            AppSettings.getInstance().setSilence((Boolean) newValue);
            return true;
        }

        /**
         * The list summary shows the chosen entry.
         */
        static boolean onDefaultPreferenceChanged(Preference preference, Object newValue) {
            ListPreference list = (ListPreference) preference;
            // findIndexOfValue gives -1 for an unknown value, which clears the summary; a value
            // found at index 2 shows entries[2].
            int index = list.findIndexOfValue(newValue.toString());
            list.setSummary(index >= 0 ? list.getEntries()[index] : null);
            return true;
        }

        static boolean onSingletonPreferenceChanged(Preference preference, Object newValue) {
            // Makes the same summary update for the stereo list.
            return onDefaultPreferenceChanged(preference, newValue);
        }

        /**
         * The list's dialog opens with the choice that AppSettings reads.
         */
        boolean onListPreferenceClicked(ListPreference listPreference, Preference preference) {
            // Returning false lets the default click handling open the dialog once the value is
            // set.
            listPreference.setValue(AppSettings.getInstance().getUploadSetting());
            return false;
        }

        /**
         * The checkbox toggles itself; the click is not consumed.
         */
        boolean onPreferenceSelected(Preference preference) {
            return false;
        }

        /**
         * Unlinks a linked Dropbox account, or opens LoginScreen to link one.
         */
        boolean onSettingClicked(Preference preference) {
            // Every stored account is deleted, not just the first.
            List<DropboxIntegration> linked = com.orm.SugarRecord.listAll(DropboxIntegration.class);
            if (linked.isEmpty()) {
                startActivity(new Intent(getActivity(), LoginScreen.class));
            } else {
                for (DropboxIntegration integration : linked) {
                    com.orm.SugarRecord.delete(integration);
                }
                AppSettings.getInstance().setDropboxMail("");
                // The flag is written straight to the fragment's shared preferences rather than
                // through AppSettings.
                getPreferenceManager().getSharedPreferences().edit().putBoolean("user_deleted_dropbox", true).apply();
                preference.setSummary(R.string.dropbox_not_linked);
            }
            // The click is consumed in both branches.
            return true;
        }
    }
}
