/*
 * Sends a preference click to SettingsHandler.onSettingClicked and returns its answer; only the
 * clicked preference is forwarded, so one instance holds no per-preference state and can serve
 * several preferences.
 */
package com.qualalin.voicedrop.activities;

import android.preference.Preference;

final class SettingsPreferenceClickHandler implements Preference.OnPreferenceClickListener {
	private final MyPreferenceActivity.SettingsHandler settings;

	private SettingsPreferenceClickHandler(MyPreferenceActivity.SettingsHandler settings) {
		this.settings = settings;
	}

	public static Preference.OnPreferenceClickListener create(MyPreferenceActivity.SettingsHandler settings) {
		return new SettingsPreferenceClickHandler(settings);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return this.settings.onSettingClicked(preference);
	}
}
