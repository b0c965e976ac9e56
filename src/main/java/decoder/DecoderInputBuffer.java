/*
 * Holds one decoder input sample: main bytes in data, optional supplementalData, a timestamp and a
 * pending flag. ensureSpaceForWrite grows data through createReplacementBuffer, whose allocation
 * mode is fixed at construction. flipBuffers turns both buffers from writing to reading, and clear
 * resets them for reuse while keeping their capacity. Calls run clear, then ensureSpaceForWrite
 * and writes, then flipBuffers before reading.
 */
package decoder;

import X.E_2;
import X.p_2;

import b0.e_2;
import decoder.b_2;

import java.nio.ByteBuffer;

public class DecoderInputBuffer extends e_2 {
      static {
            E_2.a("media3.decoder");
      }

      public final b_2 cryptoInfo;
      public final int allocationMode;
      public p_2 formatHolder;
      /**
       * Extra bytes added on top of every length passed to ensureSpaceForWrite.
       */
      public final int paddingSize;
      public ByteBuffer supplementalData;
      public boolean pending;
      public ByteBuffer data;
      public long timeUs;

      public DecoderInputBuffer(int bufferReplacementMode, int paddingSize) {
            this.cryptoInfo = new b_2();
            this.allocationMode = bufferReplacementMode;
            this.paddingSize = paddingSize;
      }

      public void clear() {
            g = 0;
            ByteBuffer byteBuffer = this.data;
            if (byteBuffer != null) {
                  byteBuffer.clear();
            }
            ByteBuffer supplemental = this.supplementalData;
            if (supplemental != null) {
                  supplemental.clear();
            }
            this.pending = false;
      }

      // Mode 1 allocates on the heap, mode 2 allocates direct memory, any other mode cannot grow
      public final ByteBuffer createReplacementBuffer(int requiredCapacity) {
            int mode = this.allocationMode;
            if (mode == 1) {
                  return ByteBuffer.allocate(requiredCapacity);
            }
            if (mode == 2) {
                  return ByteBuffer.allocateDirect(requiredCapacity);
            }
            ByteBuffer byteBuffer = this.data;
            // The message reports the current capacity, or 0 when no buffer exists yet.
            throw new d0.e_2("Buffer too small (" + (byteBuffer == null ? 0 : byteBuffer.capacity()) + " < " + requiredCapacity + ")");
      }

      public final void ensureSpaceForWrite(int length) {
            ByteBuffer newData;
            // Example: length 100, padding 8, position 50 and capacity 128 give a required
            // capacity of 158 > 128, so a 158-byte buffer replaces it.
            int size = length + this.paddingSize;
            ByteBuffer byteBuffer = this.data;
            if (byteBuffer == null) {
                  // With no buffer there is nothing written yet, so length plus padding is enough.
                  this.data = createReplacementBuffer(size);
                  return;
            }
            int capacity = byteBuffer.capacity();
            int position = byteBuffer.position();
            int requiredCapacity = size + position;
            if (capacity >= requiredCapacity) {
                  newData = byteBuffer;
            } else {
                  newData = createReplacementBuffer(requiredCapacity);
                  // Keeps the byte order so multi-byte values read the same after growing.
                  newData.order(byteBuffer.order());
                  // Carry over the bytes already written
                  if (position > 0) {
                        // Flip limits the copy to the bytes written so far. After put, newData's
                        // position equals the old position, so writing continues after them.
                        byteBuffer.flip();
                        newData.put(byteBuffer);
                  }
            }
            this.data = newData;
      }

      /**
       * Sets each limit to the written length and each position to 0, ready for reading.
       */
      public final void flipBuffers() {
            ByteBuffer byteBuffer = this.data;
            if (byteBuffer != null) {
                  byteBuffer.flip();
            }
            ByteBuffer supplemental = this.supplementalData;
            if (supplemental != null) {
                  supplemental.flip();
            }
      }
}
