// Stand-in for the Android support library (ContextCompat colours): its AAR needs the support resources this build does not merge
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int colourId) {
        return context.getColor(colourId);
    }
}
