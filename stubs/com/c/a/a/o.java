// Stand-in for the com.c.a.a job queue library (job params): obfuscated name, no registry serves it
package com.c.a.a;

public class o {
    boolean network;
    boolean unmetered;

    public o(int priority) {
        // Jobs run one at a time in the order they are added; the priority does not reorder them.
    }

    // Needs any connected network.
    public o a() {
        network = true;
        unmetered = false;
        return this;
    }

    // Needs a connected unmetered network.
    public o b() {
        network = true;
        unmetered = true;
        return this;
    }

    // Persist: jobs here live in memory only, for the life of the process.
    public o c() {
        return this;
    }
}
