// Stand-in for the recorder library (recorder factory): obfuscated name, no registry serves it
package c;

import java.io.File;

public class d {
    public static f a(e transport, File file) {
        return new f(transport, file);
    }
}
