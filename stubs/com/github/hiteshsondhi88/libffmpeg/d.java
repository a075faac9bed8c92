// Stand-in for libffmpeg (execute handler): obfuscated name, no registry serves it
package com.github.hiteshsondhi88.libffmpeg;

public interface d {
    // started
    void a();

    // one output line
    void b(String line);

    // failure (non-zero exit), with the whole output
    void c(String output);

    // success, with the whole output
    void a(String output);

    // finished
    void b();
}
