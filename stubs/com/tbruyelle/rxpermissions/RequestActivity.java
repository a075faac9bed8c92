// Stand-in for RxPermissions (the activity that asks for permissions): no registry here serves the library
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;

public class RequestActivity extends Activity {
    private static final Map<Integer, Action1<Boolean>> pending = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();

    static Intent intent(Context context, String[] permissions, Action1<Boolean> onResult) {
        int id = ids.incrementAndGet();
        pending.put(id, onResult);
        return new Intent(context, RequestActivity.class).putExtra("permissions", permissions).putExtra("id", id);
    }

    static Action1<Boolean> take(Intent intent) {
        return pending.remove(intent.getIntExtra("id", 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra("permissions"), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        Action1<Boolean> onResult = take(getIntent());
        if (onResult != null) {
            onResult.call(granted);
        }
        finish();
    }
}
