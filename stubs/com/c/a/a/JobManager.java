// Stand-in for the com.c.a.a job queue library (job manager): obfuscated library, no registry serves it
package com.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// Runs queued jobs one at a time on a worker thread, in order among those whose network need is met;
// the others wait for a connectivity change.
public class JobManager {
    private static final int REASON_NO_RETRY = 1;
    private static final int REASON_MAX_RUNS = 2;
    private static final int MAX_RUNS = 20;

    private final ConnectivityManager connectivity;
    private final List<i_2> queue = new ArrayList<>();

    public JobManager(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                wake();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Thread worker = new Thread(this::work, "JobManager");
        worker.setDaemon(true);
        worker.start();
    }

    public void addJob(i_2 job) {
        job.f();
        synchronized (this) {
            queue.add(job);
            notifyAll();
        }
    }

    private void work() {
        try {
            while (true) {
                run(next());
            }
        } catch (InterruptedException e) {
            Log.e("JobManager", "worker stopped", e);
        }
    }

    private synchronized i_2 next() throws InterruptedException {
        while (true) {
            for (i_2 job : queue) {
                if (networkMet(job.params)) {
                    queue.remove(job);
                    return job;
                }
            }
            wait();
        }
    }

    private void run(i_2 job) {
        for (int runs = 1; ; runs++) {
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

    private synchronized void wake() {
        notifyAll();
    }
}
