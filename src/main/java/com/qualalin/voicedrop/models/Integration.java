package com.qualalin.voicedrop.models;

import com.g.e;

/**
 * A place recordings are sent to once they are ready.
 */
public abstract class Integration extends e {

    public abstract void init();

    public abstract void send(Recording recording, boolean forceUpload);
}
