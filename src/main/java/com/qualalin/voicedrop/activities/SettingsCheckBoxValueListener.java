/*
 * Routes preference changes to SettingsHandler.onCheckBoxValueChanged: the captured
 * CheckBoxPreference, the firing preference and the new value all go through, and the handler's
 * result decides whether Android persists the value, since returning false vetoes the change.
 */
package com.qualalin.voicedrop.activities;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class SettingsCheckBoxValueListener implements Preference.OnPreferenceChangeListener {
	private final MyPreferenceActivity.SettingsHandler settings;
	private final CheckBoxPreference checkBox;

	private SettingsCheckBoxValueListener(MyPreferenceActivity.SettingsHandler settings, CheckBoxPreference preference) {
		this.settings = settings;
		this.checkBox = preference;
	}

	public static Preference.OnPreferenceChangeListener create(MyPreferenceActivity.SettingsHandler settings, CheckBoxPreference preference) {
		return new SettingsCheckBoxValueListener(settings, preference);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// called when the checkbox value changes
		return this.settings.onCheckBoxValueChanged(this.checkBox, preference, newValue);
	}

}
