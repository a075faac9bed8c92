// Stand-in for OmRecorder (recorder factory): no registry here serves the library
package omrecorder;

import java.io.File;

public class OmRecorder {
    public static Recorder wav(PullTransport transport, File file) {
        return new Recorder(transport, file);
    }
}
