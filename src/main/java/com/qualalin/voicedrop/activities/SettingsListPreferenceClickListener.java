/*
 * Routes clicks to SettingsHandler.onListPreferenceClicked with the ListPreference captured at
 * creation plus the preference actually clicked; the handler's boolean is returned unchanged, and
 * true tells Android the click was handled.
 */
package com.qualalin.voicedrop.activities;

import android.preference.ListPreference;
import android.preference.Preference;

final class SettingsListPreferenceClickListener implements Preference.OnPreferenceClickListener {
	private final MyPreferenceActivity.SettingsHandler settings;
	/**
	 * Held apart from the clicked argument so the handler gets a typed ListPreference without
	 * casting.
	 */
	private final ListPreference listPreference;

	private SettingsListPreferenceClickListener(MyPreferenceActivity.SettingsHandler settings, ListPreference listPreference) {
		this.settings = settings;
		this.listPreference = listPreference;
	}

	public static Preference.OnPreferenceClickListener create(MyPreferenceActivity.SettingsHandler settings, ListPreference listPreference) {
		return new SettingsListPreferenceClickListener(settings, listPreference);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return this.settings.onListPreferenceClicked(this.listPreference, preference);
	}

}
