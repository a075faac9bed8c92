/*
 * Gives every caller one shared, stateless Rx error action that casts the value it receives to
 * Throwable and prints its stack trace.
 */
package com.qualalin.voicedrop.activities.tutorial;

final class ErrorLogger implements rx.functions.Action1 {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger () {}

    public static rx.functions.Action1 getInstance () {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
