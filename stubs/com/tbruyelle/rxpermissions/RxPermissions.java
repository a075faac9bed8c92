// Stand-in for RxPermissions (permission checks and requests): the callers use an obfuscated API (rx.b.b_2) no published build has
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import rx.b.b_2;

public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions a(Context context) {
        return new RxPermissions(context);
    }

    public boolean a(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Request b(String... permissions) {
        return new Request(permissions);
    }

    public class Request {
        private final String[] permissions;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        // Delivers one Boolean (all granted) to onResult; a Throwable to onError if the request cannot start.
        public void a(b_2 onResult, b_2 onError) {
            boolean granted = true;
            for (String p : permissions) {
                granted &= RxPermissions.this.a(p);
            }
            if (granted) {
                onResult.a(true);
                return;
            }
            Intent intent = RequestActivity.intent(context, permissions, onResult);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                RequestActivity.take(intent);
                onError.a(e);
            }
        }
    }
}
