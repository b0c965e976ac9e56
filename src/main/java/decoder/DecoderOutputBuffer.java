/*
 * Base for decoder output buffers, recording a timestamp and skip state.
 */
package decoder;

import b0.e_2;

public abstract class DecoderOutputBuffer extends e_2 {
      public int skippedCount;
      public boolean shouldBeSkipped;
      public long timeUs;

      public abstract void clear();

      public abstract void release();
}
