/*
 * Holds the state used while scanning a stream for timestamps: the first and last timestamps, a
 * duration, read flags and a reusable buffer, all starting unset or empty. It also has two static
 * parsers. readInt assembles a big-endian int. readTimestamp peeks at nine bytes and leaves the
 * buffer's position unchanged. finishReading empties the buffer, marks the reader finished and
 * rewinds the input to position 0.
 */
package app.mpeg;

import extractor.ExtractorInput;
import media.ParsableByteArray;
import media.TimestampAdjuster;
import media.Util;

public final class PsReader {

    public final TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);

    /**
     * Starts at the same value readTimestamp returns when it cannot read a timestamp, so "not yet
     * known" and "unreadable" look the same.
     */
    public long firstTimestamp = -9223372036854775807L;

    public long lastTimestamp = -9223372036854775807L;

    public long duration = -9223372036854775807L;

    public final ParsableByteArray buffer = new ParsableByteArray();
    public boolean finished;
    public boolean firstTimestampRead;
    public boolean lastTimestampRead;

    /** Reads a big-endian int starting at {@code offset}. */
    public static int readInt(byte[] bytes, int offset) {
        // Example: bytes 0x01 0x02 0x03 0x04 give 0x01020304. Masking with 255 stops sign
        // extension of negative bytes.
        return (bytes[offset + 3] & 255) | ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
    }

    /** Reads a 33-bit timestamp from the next nine bytes without consuming them. */
    public static long readTimestamp(ParsableByteArray parsableByteArray) {
        int position = parsableByteArray.position;
        if (parsableByteArray.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] bytes = new byte[9];
        parsableByteArray.readBytes(bytes, 0, 9);
        // The position is restored, so callers can try this at any offset without consuming input.
        parsableByteArray.setPosition(position);
        // Fixed marker bits in bytes 0, 2, 4, 5 and 8 must match, otherwise the unset value is
        // returned. The value is built from byte 0 bits 5–3 (bits 32–30), byte 0 bits 1–0 (29–28),
        // byte 1 (27–20), byte 2 bits 7–3 (19–15), byte 2 bits 1–0 (14–13), byte 3 (12–5) and byte
        // 4 bits 7–3 (4–0), 33 bits in total.
        if ((bytes[0] & 196) == 68 && (bytes[2] & 4) == 4 && (bytes[4] & 4) == 4 && (bytes[5] & 1) == 1 && (bytes[8] & 3) == 3) {
            return (((bytes[0] & 3L) << 28) | (((bytes[0] & 56L) >> 3) << 30) | ((bytes[1] & 255L) << 20) | (((bytes[2] & 248L) >> 3) << 15) | ((bytes[2] & 3L) << 13) | ((bytes[3] & 255L) << 5) | ((bytes[4] & 248L) >> 3));
        }
        return -9223372036854775807L;
    }

    public final void finishReading(ExtractorInput extractorInput) {
        byte[] bytes = Util.EMPTY;
        this.buffer.reset(bytes, bytes.length);
        this.finished = true;
        extractorInput.position = 0;
    }
}
