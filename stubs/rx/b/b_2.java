// Stand-in for RxJava's one-argument action (rx.b.b_2): obfuscated name, no registry serves it
package rx.b;

public interface b_2 {
    void a(Object o);
}
