package com.qualalin.voicedrop.helpers;

/**
 * What happened to the app as a whole, as seen from its activities.
 */
public enum ActivityEvent {
    APP_BACKGROUND
}
