/*
 * Adds nothing to DecoderOutputBuffer, so subclasses still implement clear and release.
 */
package decoder;

public abstract class SimpleDecoderOutputBuffer extends DecoderOutputBuffer {
}
