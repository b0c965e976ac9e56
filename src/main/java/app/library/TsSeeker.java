/*
 * Reuses four untyped fields across unrelated constructors; each method casts them to the types
 * one constructor stores, so it must run on an instance from that constructor. The text-helper
 * constructor feeds applyTypeface and runOnMainThread, the PCR constructor feeds k and n, which
 * scan a transport-stream window for a timestamp near a target, and the segment constructor feeds
 * the e and d HTTP callbacks that update a SegmentTracker; the rest hold vertex and texture arrays
 * or an array of P0.w_2.
 */
package app.library;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class TsSeeker implements l2.e_2, v0.i_2 {
    /**
     * buffer, pid, readSize and source mean different things per constructor: for the PCR seeker
     * they are the packet buffer, PCR pid, window size and timestamp adjuster; for segment
     * callbacks the prefetcher, item index, attempt count and tracker.
     */
    public Object buffer;
    public int pid;
    public int readSize;
    public final Object source;

    public TsSeeker(k.X_2 textHelper, int weight, int style, WeakReference textViewRef) {
        this.buffer = textHelper;
        this.pid = weight;
        this.readSize = style;
        this.source = textViewRef;
    }

    public void runOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(26, this));
    }

    public void applyTypeface(Typeface typeface) {
        // The weight is applied only on API 28 and later and only when it is not -1; the bit
        // tested in style, value 2, is Typeface.ITALIC.
        if (Build.VERSION.SDK_INT >= 28) {
            int weight = this.pid;
            if (weight != -1) {
                typeface = k.W_2.a(typeface, weight, (this.readSize & 2) != 0);
            }
        }
        k.X_2 textHelper = (k.X_2) this.buffer;
        // While textHelper.m is false the typeface is discarded, and a cleared weak reference also
        // stops the update; an attached view gets the change posted to its queue, a detached one
        // is updated at once.
        if (textHelper.m) {
            textHelper.l = typeface;
            TextView textView = (TextView) ((WeakReference) this.source).get();
            if (textView == null) {
                return;
            }
            if (textView.isAttachedToWindow()) {
                textView.post(new k.T_2(textView, typeface, textHelper.j));
            } else {
                textView.setTypeface(typeface, textHelper.j);
            }
        }
    }

    @Override
    public void e(p2.j_2 call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        ((SegmentTracker) this.source).pendingCount.decrementAndGet();
        if (((StreamPrefetcher) this.buffer).running) {
            byte[] states = ((SegmentTracker) this.source).states;
            int index = this.pid;
            int attempts = this.readSize;
            // Attempts 0 and 1 both store 2, and any higher count n stores n + 1, for example 2
            // becomes 3.
            states[index] = (byte) (attempts == 0 ? 2 : attempts + 1);
        }
    }

    @Override
    public void d(p2.j_2 call, l2.z_2 response) {
        Intrinsics.checkNotNullParameter(call, "call");
        SegmentTracker segmentTracker = (SegmentTracker) this.source;
        int index = this.pid;
        int attempts = this.readSize;
        Throwable failure = null;
        try {
            try {
                if (!response.h()) {
                    segmentTracker.states[index] = (byte) (attempts == 0 ? 2 : attempts + 1);
                } else {
                    l2.B_2 responseBody = response.l;
                    y2.i_2 source = responseBody != null ? responseBody.p() : null;
                    if (source != null) {
                        if (segmentTracker.active) {
                            source.o(32768L);
                        } else {
                            // Drain the whole body.
                            while (!source.A()) {
                                source.m(source.z().g);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
                segmentTracker.states[index] = (byte) (attempts == 0 ? 2 : attempts + 1);
            } finally {
                // This inner finally decrements the pending count once per response, whether the
                // body was read, skipped or threw.
                segmentTracker.pendingCount.decrementAndGet();
            }
        } catch (Throwable t) {
            failure = t;
            throw t;
        } finally {
            t2.l_2.q(response, failure);
        }
    }

    @Override
    public v0.h k(v0.l_2 input, long targetTimestamp) {
        long position = input.i;
        // The window covers at most readSize bytes from the current position and never runs past
        // input.h; with the default 112800 that is 600 packets of 188 bytes.
        int bytesToSearch = (int) Math.min(this.readSize, input.h - position);
        a0.x_2 packetBuffer = (a0.x_2) this.buffer;
        packetBuffer.I(bytesToSearch);
        input.g(packetBuffer.a, 0, bytesToSearch, false);
        int limit = packetBuffer.c;
        long lastPacketEnd = -1L;
        long lastPcrOffset = -1L;
        // Long.MIN_VALUE + 1 (C.TIME_UNSET) marks "no timestamp", both here and in the result of
        // TsUtil.readPcrFromPacket.
        long lastPcrTimestamp = -9223372036854775807L;
        while (packetBuffer.a() >= 188) {
            byte[] data = packetBuffer.a;
            int syncOffset;
            // Find the next sync byte (0x47).
            for (syncOffset = packetBuffer.b; syncOffset < limit && data[syncOffset] != 71; syncOffset++) {}
            // A sync byte with fewer than 188 bytes after it ends the scan, since that packet is
            // incomplete.
            int packetEnd = syncOffset + 188;
            if (packetEnd > limit) {
                break;
            }
            long pcr = Y.c_2.K(packetBuffer, syncOffset, this.pid);
            if (pcr != -9223372036854775807L) {
                long timestamp = ((a0.D_2) this.source).b(pcr);
                // On passing the target: with no earlier PCR the result is type -1 with this
                // timestamp at the window start; otherwise type 0 seeks to the previous PCR
                // packet.
                if (timestamp > targetTimestamp) {
                    return lastPcrTimestamp == -9223372036854775807L ? new v0.h(-1, timestamp, position)
                            : new v0.h(0, -9223372036854775807L, position + lastPcrOffset);
                }
                // A PCR that is at or below the target by less than 100000 wins: for target
                // 5000000, a timestamp of 4950000 gives 5050000 > 5000000, so its packet offset is
                // returned as type 0.
                if (100000L + timestamp > targetTimestamp) {
                    return new v0.h(0, -9223372036854775807L, position + syncOffset);
                }
                lastPcrOffset = syncOffset;
                lastPcrTimestamp = timestamp;
            }
            packetBuffer.L(packetEnd);
            lastPacketEnd = packetEnd;
        }
        // If every PCR was still below the target, -2 and the last timestamp point past the last
        // full packet. A window with no PCR returns NO_TIMESTAMP_IN_RANGE_RESULT.
        return lastPcrTimestamp != -9223372036854775807L ? new v0.h(-2, lastPcrTimestamp, position + lastPacketEnd) : v0.h.d;
    }

    @Override
    public void n() {
        byte[] empty = a0.E_2.b;
        a0.x_2 packetBuffer = (a0.x_2) this.buffer;
        packetBuffer.getClass();
        packetBuffer.J(empty, empty.length);
    }

    public TsSeeker(l2.s_2 pattern, int i, byte[] bytes, int i2) {
        this.source = pattern;
        this.pid = i;
        this.buffer = bytes;
        this.readSize = i2;
    }

    public TsSeeker(int pcrPid, a0.D_2 timestampAdjuster) {
        this.pid = pcrPid;
        this.source = timestampAdjuster;
        this.readSize = 112800;
        this.buffer = new a0.x_2();
    }

    public TsSeeker(SegmentTracker segmentTracker, StreamPrefetcher streamPrefetcher, int index, int attempts, long delay) {
        this.source = segmentTracker;
        this.buffer = streamPrefetcher;
        this.pid = index;
        this.readSize = attempts;
    }

    public TsSeeker(int count, float[] vertices, float[] textureCoords, int mode) {
        this.pid = count;
        // Every 3 vertex floats must pair with 2 texture floats; the lengths are widened to long
        // so the products cannot overflow int.
        a0.a_2.d(((long) vertices.length) * 2 == ((long) textureCoords.length) * 3);
        this.source = vertices;
        this.buffer = textureCoords;
        this.readSize = mode;
    }

    public TsSeeker(TsSeeker other) {
        float[] vertices = (float[]) other.source;
        // The count is recomputed from the copied vertices, for example 12 floats give 4.
        int length = vertices.length / 3;
        this.pid = length;
        this.source = a0.a_2.n(vertices);
        this.buffer = a0.a_2.n((float[]) other.buffer);
        int mode = other.readSize;
        // Mode 1 becomes 5, mode 2 becomes 6 and any other mode becomes 4.
        if (mode == 1) {
            this.readSize = 5;
        } else if (mode != 2) {
            this.readSize = 4;
        } else {
            this.readSize = 6;
        }
    }

    public TsSeeker(int size) {
        this.source = new P0.w_2[size];
        this.readSize = 0;
    }
}
