// Stand-in for the com.c.a.a job queue library (job manager): obfuscated library, no registry serves it
package com.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobManager {
    private static final int REASON_NO_RETRY = 1;
    private static final int REASON_MAX_RUNS = 2;
    private static final int MAX_RUNS = 20;

    private final ConnectivityManager connectivity;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "JobManager");
        t.setDaemon(true);
        return t;
    });

    public JobManager(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                wake();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addJob(i_2 job) {
        job.f();
        worker.execute(() -> run(job));
    }

    private void run(i_2 job) {
        try {
            for (int runs = 1; ; runs++) {
                awaitNetwork(job.params);
                try {
                    job.g();
                    return;
                } catch (Throwable t) {
                    if (job.a(t, runs, MAX_RUNS) == null) {
                        job.a(REASON_NO_RETRY, t);
                        return;
                    }
                    if (runs >= MAX_RUNS) {
                        job.a(REASON_MAX_RUNS, t);
                        return;
                    }
                }
            }
        } catch (InterruptedException | RuntimeException e) {
            Log.e("JobManager", "job stopped", e);
        }
    }

    private boolean networkMet(o params) {
        if (!params.network) {
            return true;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        int type = info.getType();
        return !params.unmetered || type == ConnectivityManager.TYPE_WIFI
                || type == ConnectivityManager.TYPE_ETHERNET || !connectivity.isActiveNetworkMetered();
    }

    private synchronized void awaitNetwork(o params) throws InterruptedException {
        while (!networkMet(params)) {
            wait();
        }
    }

    private synchronized void wake() {
        notifyAll();
    }
}
