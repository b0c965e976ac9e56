/*
 * Callback that receives each decoder output buffer when it is released.
 */
package decoder;

public interface OutputBufferListener {
    void onOutputBufferReleased(DecoderOutputBuffer outputBuffer);
}
