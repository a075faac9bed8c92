// Stand-in for OmRecorder (WAV recorder over AudioRecord): no registry here serves the library
package omrecorder;

import android.media.AudioRecord;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Recorder {
    private final PullTransport transport;
    private final File file;
    private AudioRecord record;
    private RandomAccessFile out;
    private Thread worker;
    private volatile boolean running, paused;

    Recorder(PullTransport transport, File file) {
        this.transport = transport;
        this.file = file;
    }

    // Start: opens the file with an empty header and reads on a worker thread.
    public void startRecording() {
        AudioRecordConfig config = transport.config;
        int size = AudioRecord.getMinBufferSize(config.rate, config.channel, config.encoding);
        record = new AudioRecord(config.source, config.rate, config.channel, config.encoding, size * 2);
        try {
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(header(0));
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        short[] buffer = new short[size / 2];
        running = true;
        record.startRecording();
        worker = new Thread(() -> {
            try {
                while (running) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n > 0 && !paused) {
                        transport.write(buffer, n, out);
                    }
                }
            } catch (IOException x) {
                Log.e("Recorder", "write failed", x);
            }
        }, "Recorder");
        worker.start();
    }

    // Stop: ends the worker, releases the recorder and writes the final sizes into the header.
    public void stopRecording() {
        running = false;
        record.stop();
        try {
            worker.join();
            record.release();
            out.seek(0);
            out.write(header(out.length() - 44));
            out.close();
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        } catch (InterruptedException x) {
            Thread.currentThread().interrupt();
        }
    }

    public void pauseRecording() {
        paused = true;
    }

    public void resumeRecording() {
        paused = false;
    }

    private byte[] header(long dataSize) {
        int channels = record.getChannelCount(), rate = transport.config.rate;
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The header always names 16-bit PCM whatever encoding the config holds, unlike
        // OmRecorder, which takes the bits per sample from its config.
        h.put("RIFF".getBytes()).putInt((int) (36 + dataSize)).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate)
                .putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes()).putInt((int) dataSize);
        return h.array();
    }
}
