/*
 * Holds no state, so one eagerly created instance is handed out by getInstance(); every change
 * goes to the static SettingsHandler.onSingletonPreferenceChanged, and its result decides whether
 * the new value is stored.
 */
package com.qualalin.voicedrop.activities;

import android.preference.Preference;

final class SettingsSingletonChangeListener implements Preference.OnPreferenceChangeListener {
	private static final SettingsSingletonChangeListener INSTANCE = new SettingsSingletonChangeListener();

	private SettingsSingletonChangeListener() {
	}

	public static Preference.OnPreferenceChangeListener getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return MyPreferenceActivity.SettingsHandler.onSingletonPreferenceChanged(preference, newValue);
	}
}
