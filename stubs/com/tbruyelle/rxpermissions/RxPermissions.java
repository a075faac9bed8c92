// Stand-in for RxPermissions (permission checks and requests): no registry here serves the library; RxJava is the real one
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import rx.Observable;

public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Emits one Boolean (all granted), at once or when the request activity has the answer; an error if it cannot start.
    public Observable<Boolean> request(String... permissions) {
        return Observable.unsafeCreate(subscriber -> {
            boolean granted = true;
            for (String p : permissions) {
                granted &= isGranted(p);
            }
            if (granted) {
                subscriber.onNext(true);
                subscriber.onCompleted();
                return;
            }
            Intent intent = RequestActivity.intent(context, permissions, result -> {
                subscriber.onNext(result);
                subscriber.onCompleted();
            });
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                RequestActivity.take(intent);
                subscriber.onError(e);
            }
        });
    }
}
