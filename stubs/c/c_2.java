// Stand-in for the recorder library (audio config): obfuscated name, no registry serves it
package c;

public abstract class c_2 {
    final int source, encoding, channel, rate;

    c_2(int source, int encoding, int channel, int rate) {
        this.source = source;
        this.encoding = encoding;
        this.channel = channel;
        this.rate = rate;
    }

    public static class a_2 extends c_2 {
        public a_2(int audioSource, int encoding, int channelConfig, int sampleRate) {
            super(audioSource, encoding, channelConfig, sampleRate);
        }
    }
}
