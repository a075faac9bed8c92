/*
 * Stateless, so the single shared instance from getInstance() serves every preference it is
 * attached to; each change goes to the static SettingsHandler.onDefaultPreferenceChanged, whose
 * result accepts or rejects the new value.
 */
package com.qualalin.voicedrop.activities;

import android.preference.Preference;

final class SettingsDefaultChangeListener implements Preference.OnPreferenceChangeListener {
	private static final SettingsDefaultChangeListener INSTANCE = new SettingsDefaultChangeListener();

	private SettingsDefaultChangeListener() {
	}

	public static Preference.OnPreferenceChangeListener getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return MyPreferenceActivity.SettingsHandler.onDefaultPreferenceChanged(preference, newValue);
	}
}
