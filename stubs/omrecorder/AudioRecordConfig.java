// Stand-in for OmRecorder (audio config): no registry here serves the library
package omrecorder;

public abstract class AudioRecordConfig {
    final int source, encoding, channel, rate;

    AudioRecordConfig(int source, int encoding, int channel, int rate) {
        this.source = source;
        this.encoding = encoding;
        this.channel = channel;
        this.rate = rate;
    }

    public static class Default extends AudioRecordConfig {
        public Default(int audioSource, int encoding, int channelConfig, int sampleRate) {
            super(audioSource, encoding, channelConfig, sampleRate);
        }
    }
}
