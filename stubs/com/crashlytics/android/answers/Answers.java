// Stand-in for Answers analytics (event sink): an outside service, not rebuilt; events are logged
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Analytics", event.toString());
    }
}
