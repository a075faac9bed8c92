// Stand-in for the com.c.a.a job queue library (job): obfuscated name, no registry serves it
package com.c.a.a;

public abstract class i_2 {
    final o params;

    protected i_2(o params) {
        this.params = params;
    }

    // Called on the adding thread once the job is queued.
    public abstract void f();

    // Runs the job on the worker thread.
    public abstract void g() throws Throwable;

    // Cancelled: reason 1 = no retry asked, 2 = the most runs reached.
    protected abstract void a(int reason, Throwable t);

    // After a throw from g(): null cancels the job, non-null runs it again.
    protected abstract q a(Throwable t, int runCount, int maxRunCount);
}
