// Stand-in for the com.d.a.a analytics library (event sink): an outside service, not rebuilt; events are logged
package com.d.a.a;

import android.util.Log;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    public void a(k event) {
        Log.i("Analytics", event.toString());
    }
}
