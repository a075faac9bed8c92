/*
 * Targets SettingsHandler.onPreferenceSelected: it holds only the handler, forwards the clicked
 * preference, and returns the handler's boolean, where true marks the click as consumed.
 */
package com.qualalin.voicedrop.activities;

import android.preference.Preference;

final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {
	private final MyPreferenceActivity.SettingsHandler settings;

	private SettingsPreferenceClickListener(MyPreferenceActivity.SettingsHandler settings) {
		this.settings = settings;
	}

	public static Preference.OnPreferenceClickListener create(MyPreferenceActivity.SettingsHandler settings) {
		return new SettingsPreferenceClickListener(settings);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return this.settings.onPreferenceSelected(preference);
	}

}
