package com.qualalin.voicedrop.models;

import com.orm.SugarRecord;

/**
 * A place recordings are sent to once they are ready.
 */
public abstract class Integration extends SugarRecord {

    public abstract void init();

    public abstract void send(Recording recording, boolean forceUpload);
}
