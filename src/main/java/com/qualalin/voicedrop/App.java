/*
 * Sets up process-wide state when the app starts: a static context, the Sugar ORM, one JobManager
 * that runs upload jobs, and the ActivityEvents lifecycle feed. Both static getters return null
 * until onCreate has run.
 */
package com.qualalin.voicedrop;

import android.app.Application;
import android.content.Context;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.orm.SugarContext;
import com.qualalin.voicedrop.helpers.ActivityEvents;

public class App extends Application {

    private static Context context;
    private static JobManager jobManager;

    public static Context getContext() {
        return context;
    }

    public static JobManager getJobManager() {
        return jobManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        SugarContext.init(this);
        jobManager = new JobManager(new Configuration.Builder(this).build());
        registerActivityLifecycleCallbacks(ActivityEvents.lifecycleFeed());
    }
}
