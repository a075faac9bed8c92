// Stand-in for OmRecorder (chunk transport): no registry here serves the library
package omrecorder;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class PullTransport {
    final AudioRecordConfig config;

    PullTransport(AudioRecordConfig config) {
        this.config = config;
    }

    // Writes n samples as 16-bit little-endian PCM.
    void write(short[] samples, int n, DataOutput out) throws IOException {
        ByteBuffer bytes = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(samples, 0, n);
        out.write(bytes.array());
    }

    public static class Default extends PullTransport {
        public Default(AudioRecordConfig config) {
            super(config);
        }
    }

    // Drops chunks whose peak stays under the silence threshold.
    public static class Noise extends PullTransport {
        static final int THRESHOLD = 300;

        public Noise(AudioRecordConfig config) {
            super(config);
        }

        @Override
        void write(short[] samples, int n, DataOutput out) throws IOException {
            int peak = 0;
            for (int i = 0; i < n; i++) {
                peak = Math.max(peak, Math.abs(samples[i]));
            }
            if (peak >= THRESHOLD) {
                super.write(samples, n, out);
            }
        }
    }
}
