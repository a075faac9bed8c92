package com.qualalin.voicedrop.activities.tutorial;

final class ErrorLogger implements rx.b.b_2 {
    /**
     * Holds no state, so one shared instance serves every subscriber.
     */
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger () {}

    public static rx.b.b_2 getInstance () {
        return INSTANCE;
    }

    @Override
    public void a(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
