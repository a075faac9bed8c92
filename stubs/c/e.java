// Stand-in for the recorder library (chunk transport): obfuscated name, no registry serves it
package c;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class e {
    final c.c_2 config;

    e(c.c_2 config) {
        this.config = config;
    }

    // Writes n samples as 16-bit little-endian PCM.
    void a(short[] samples, int n, DataOutput out) throws IOException {
        ByteBuffer bytes = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(samples, 0, n);
        out.write(bytes.array());
    }

    public static class b_2 extends e {
        public b_2(c.c_2 config) {
            super(config);
        }
    }

    // Drops chunks whose peak stays under the silence threshold.
    public static class c_2 extends e {
        static final int THRESHOLD = 300;

        public c_2(c.c_2 config) {
            super(config);
        }

        @Override
        void a(short[] samples, int n, DataOutput out) throws IOException {
            int peak = 0;
            for (int i = 0; i < n; i++) {
                peak = Math.max(peak, Math.abs(samples[i]));
            }
            if (peak >= THRESHOLD) {
                super.a(samples, n, out);
            }
        }
    }
}
