/*
 * Forwards preference changes to SettingsHandler.onCheckBoxChanged, passing both the
 * CheckBoxPreference captured at creation and the preference that fired. The handler's boolean is
 * returned as is; under the Preference API, false rejects the new value and leaves it unsaved.
 */
package com.qualalin.voicedrop.activities;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class SettingsCheckBoxChangeListener implements Preference.OnPreferenceChangeListener {
	private final MyPreferenceActivity.SettingsHandler settings;
	private final CheckBoxPreference checkBox;

	private SettingsCheckBoxChangeListener(MyPreferenceActivity.SettingsHandler settings, CheckBoxPreference preference) {
		this.settings = settings;
		this.checkBox = preference;
	}

	public static Preference.OnPreferenceChangeListener create(MyPreferenceActivity.SettingsHandler settings, CheckBoxPreference preference) {
		return new SettingsCheckBoxChangeListener(settings, preference);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return this.settings.onCheckBoxChanged(this.checkBox, preference, newValue);
	}

}
