// Stand-in for the Android support library (ContextCompat colours): obfuscated name, no registry serves this build
package android.support.v4.b;

import android.content.Context;

public class a_2 {
    public static int c(Context context, int colourId) {
        return context.getColor(colourId);
    }
}
