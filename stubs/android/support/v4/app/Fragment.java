// Stand-in for the Android support library (v4 Fragment): obfuscated member names, no registry serves this build; the framework Fragment does the work
package android.support.v4.app;

import android.app.Activity;

public class Fragment extends android.app.Fragment {
    public Activity h() {
        return getActivity();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public String a(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    @Override
    public void onResume() {
        super.onResume();
        p();
    }

    public void p() {
    }
}
