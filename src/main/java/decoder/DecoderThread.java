/*
 * Runs a SimpleDecoder's work on its own named thread by passing that decoder to
 * SimpleDecoder._access$000.
 */
package decoder;

public final class DecoderThread extends Thread {
    public final SimpleDecoder decoder;

    public DecoderThread(SimpleDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = decoder;
    }

    @Override
    public final void run() {
        SimpleDecoder._access$000(this.decoder);
    }
}
