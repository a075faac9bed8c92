// Stand-in for the com.c.a.a job queue library (retry constraint): obfuscated name, no registry serves it
package com.c.a.a;

// A non-null q returned from i_2.a(Throwable, int, int) means: run the job again.
public class q {
}
