// Stand-in for the Android support library (alert dialog builder): obfuscated name, no registry serves this build; the framework AlertDialog does the work
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c_2 {
    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a_2 a(int title) {
            builder.setTitle(title);
            return this;
        }

        public a_2 b(int message) {
            builder.setMessage(message);
            return this;
        }

        public a_2 a(int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog c() {
            return builder.show();
        }
    }
}
