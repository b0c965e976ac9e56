/*
 * Wraps one of two things: a SparseBooleanArray of keys, turned once into a SeekIndex, or a
 * SampleSink that receives cached header bytes ahead of its first data. The constructor picks the
 * mode and every method casts to one type. Calling a method of the other mode therefore throws
 * ClassCastException.
 */
package app.library;

import android.util.SparseBooleanArray;

import java.util.concurrent.ConcurrentHashMap;

import app.extractor.ExtractorOutput;
import app.media.SeekIndex;
import app.mediautil.Assertions;
import app.mediautil.ParsableByteArray;
import app.mpeg.SampleSink;
import app.mpeg.SeekableSink;
import app.mpeg.TrackConfig;
import kotlin.jvm.internal.Intrinsics;

public final class CachingSink implements SeekableSink {
    // Either a SparseBooleanArray (index builder) or the wrapped SampleSink.
    public final Object sink;
    /**
     * In index mode it is set by buildIndex, after which appendKey fails. In sink mode it is set
     * on the first write and cleared by close.
     */
    public boolean written;

    public CachingSink() {
        this.sink = new SparseBooleanArray();
    }

    public CachingSink(SampleSink sampleSink) {
        this.sink = sampleSink;
    }

    public void appendKey(int key) {
        Assertions.checkState(!this.written);
        ((SparseBooleanArray) this.sink).append(key, true);
    }

    @Override
    public void close() {
        ((SampleSink) this.sink).close();
        this.written = false;
    }

    @Override
    public void write(ParsableByteArray parsableByteArray) {
        Intrinsics.checkNotNullParameter(parsableByteArray, "data");
        // Only the first write since construction or the last close prepends the cached bytes.
        // Nothing is prepended when lastUrl is null or has no cache entry.
        if (!this.written) {
            this.written = true;
            // Once, before the first data, feed the bytes cached for the last URL.
            ConcurrentHashMap concurrentHashMap = HevcParamPrefetcher.paramCache;
            String str = HevcParamPrefetcher.lastUrl;
            byte[] bArr = null;
            if (str != null) {
                bArr = (byte[]) concurrentHashMap.get(str);
            }
            if (bArr != null) {
                ((SampleSink) this.sink).write(new ParsableByteArray(bArr));
            }
        }
        ((SampleSink) this.sink).write(parsableByteArray);
    }

    @Override
    public void setSeekable(boolean z) {
        ((SampleSink) this.sink).setSeekable(z);
    }

    @Override
    public void init(ExtractorOutput extractorOutput, TrackConfig trackConfig) {
        Intrinsics.checkNotNullParameter(extractorOutput, "extractorOutput");
        ((SampleSink) this.sink).init(extractorOutput, trackConfig);
    }

    /**
     * Only the time is stored on the wrapped sink; the first argument is ignored.
     */
    @Override
    public void seek(int i, long j) {
        ((SampleSink) this.sink).timeUs = j;
    }

    public SeekIndex buildIndex() {
        // Can be called once; a second call fails the state check.
        Assertions.checkState(!this.written);
        this.written = true;
        return new SeekIndex((SparseBooleanArray) this.sink);
    }
}
