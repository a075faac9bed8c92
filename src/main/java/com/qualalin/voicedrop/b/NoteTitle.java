/*
 * Holds one title string set at construction, with no accessor to read it back.
 */
package com.qualalin.voicedrop.b;

public class NoteTitle {
    private String title;

    public NoteTitle(String title) {
        this.title = title;
    }
}
