/*
 * Declares an empty class that holds no state and has no methods.
 */
package com.qualalin.voicedrop.b;

public class NoteStub {
}
