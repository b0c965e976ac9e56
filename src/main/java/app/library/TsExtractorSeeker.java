/*
 * Holds a general object, a counter, a style value and a cache, and each constructor fills them
 * for a different job. The jobs are applying a loaded typeface to a TextView, recording the
 * outcome of one download request in a DownloadState, and finding a seek position in a transport
 * stream from packet timestamps. Other constructors only store float arrays, a cache entry or an
 * item array. Every method casts the fields to the types one constructor stored. Calling a method
 * on an instance built for another job fails with a ClassCastException.
 */
package app.library;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.lang.ref.WeakReference;

import connection.Call;
import app.library.Item;
import extractor.ExtractorInput;
import extractor.SeekMap;
import extractor.SeekPoint;
import http.Cache;
import http.Callback;
import http.Response;
import kotlin.jvm.internal.Intrinsics;
import media.MediaHelper;
import media.MediaUtil;
import media.ParsableByteArray;
import media.TimestampAdjuster;
import net.ResponseBody;
import stream.BufferedSource;
import util.ListFactory;
import util.ResultUtil;
import widget.TypefaceApplier;
import widget.TypefaceCompat;
import widget.TypefaceRequest;

public final class TsExtractorSeeker implements Callback, SeekMap {
    public final Object cache;
    public int index;
    public Object seeker;
    public int styles;

    public TsExtractorSeeker(TypefaceRequest typefaceRequest, int i, int i2, WeakReference weakReference) {
        this.seeker = typefaceRequest;
        this.index = i;
        this.styles = i2;
        this.cache = weakReference;
    }

    /**
     * Posts a HideRunnable built around this instance to the main thread's looper rather than
     * running it on the caller's thread.
     */
    public void scheduleRetry() {
        new Handler(Looper.getMainLooper()).post(new HideRunnable(29, this));
    }

    /**
     * On API 28 and above, with index not -1, the typeface is rebuilt from index and bit 2 of
     * styles before use. For example, styles 2 sets that bit and styles 1 does not.
     */
    public void applyTypeface(Typeface typeface) {
        int i = this.index;
        if (Build.VERSION.SDK_INT >= 28 && i != -1) {
            typeface = TypefaceCompat.create(typeface, i, (this.styles & 2) != 0);
        }
        TypefaceRequest typefaceRequest = (TypefaceRequest) this.seeker;
        // An inactive request is left untouched, so late loads after cancellation change neither
        // the request nor the view.
        if (typefaceRequest.active) {
            typefaceRequest.typeface = typeface;
            TextView textView = (TextView) ((WeakReference) this.cache).get();
            if (textView != null) {
                // An attached view gets the typeface through a posted task on its own queue; a
                // detached one is updated at once.
                if (textView.isAttachedToWindow()) {
                    textView.post(new TypefaceApplier(textView, typeface, typefaceRequest.style));
                } else {
                    textView.setTypeface(typeface, typefaceRequest.style);
                }
            }
        }
    }

    /**
     * The pending count drops even when the client is inactive; only the status write depends on
     * active.
     */
    @Override
    public final void onFailure(Call call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        ((DownloadState) this.cache).pendingCount.decrementAndGet();
        if (((ApiClient) this.seeker).active) {
            ((DownloadState) this.cache).states[this.index] = (byte) (this.styles == 0 ? 2 : this.styles + 1);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        DownloadState downloadState = (DownloadState) this.cache;
        int i = this.index;
        int i2 = this.styles;
        try {
            try {
                if (!response.isSuccessful()) {
                    downloadState.states[i] = (byte) (i2 == 0 ? 2 : i2 + 1);
                } else {
                    ResponseBody responseBody = response.body;
                    BufferedSource source = responseBody != null ? responseBody.source() : null;
                    if (source != null) {
                        if (downloadState.isSeries) {
                            // Series items ask the source to buffer 32768 bytes; other items are
                            // read to the end, skipping whatever has been buffered each round.
                            source.request(32768L);
                        } else {
                            // Read through the whole body.
                            while (!source.exhausted()) {
                                source.skip(source.buffer().size);
                            }
                        }
                    }
                }
            } catch (Exception unused) {
                // Any exception during reading marks the item failed with the same code as an
                // unsuccessful status.
                downloadState.states[i] = (byte) (i2 == 0 ? 2 : i2 + 1);
            } finally {
                // Runs on success, failure and exception alike, so each response lowers the
                // pending count exactly once.
                downloadState.pendingCount.decrementAndGet();
            }
        } catch (Throwable th) {
            // On error the response is closed with the throwable passed along before it is
            // rethrown; otherwise the close below handles it.
            ResultUtil.closeResponse(response, th);
            throw th;
        }
        ResultUtil.closeResponse(response, null);
    }

    /**
     * Peeks ahead up to styles bytes without consuming input, reads the packet timestamps for the
     * stream number held in index, and compares each adjusted timestamp with the target j.
     * -9223372036854775807 marks a missing timestamp throughout. With target 5,000,000 and
     * timestamps 4,850,000 then 4,950,000, the first is recorded because it plus 100000 is not
     * above the target. The second returns its own packet offset, because 4,950,000 + 100000
     * exceeds 5,000,000.
     */
    @Override
    public final SeekPoint seek(ExtractorInput extractorInput, long j) {
        long position = extractorInput.position;
        // Bounded by the bytes left in the input, so near the end fewer than styles bytes are
        // peeked.
        int i = (int) Math.min(this.styles, extractorInput.length - position);
        ParsableByteArray parsableByteArray = (ParsableByteArray) this.seeker;
        parsableByteArray.reset(i);
        extractorInput.peekFully(parsableByteArray.data, 0, i, false);
        int limit = parsableByteArray.limit;
        long j2 = -1;
        long j3 = -1;
        long j4 = -9223372036854775807L;
        // Walk the 188-byte transport stream packets in the peeked data.
        while (parsableByteArray.bytesLeft() >= 188) {
            byte[] bArr = parsableByteArray.data;
            int i2;
            // Skip to the next sync byte (0x47).
            for (i2 = parsableByteArray.position; i2 < limit && bArr[i2] != 71; i2++) {
            }
            // A packet that would run past the peeked data ends the scan, leaving the packet for a
            // later peek.
            int i3 = i2 + 188;
            if (i3 > limit) {
                break;
            }
            long readPts = ListFactory.readPts(parsableByteArray, i2, this.index);
            if (readPts != -9223372036854775807L) {
                long adjustTsTimestamp = ((TimestampAdjuster) this.cache).adjustTsTimestamp(readPts);
                if (adjustTsTimestamp > j) {
                    // If the first timestamp found is already past the target, the result carries
                    // that timestamp and the start position. Otherwise it points at the last
                    // packet whose timestamp was not past the target.
                    return j4 == -9223372036854775807L ? new SeekPoint(-1, adjustTsTimestamp, position)
                            : new SeekPoint(0, -9223372036854775807L, position + j3);
                }
                if (100000L + adjustTsTimestamp > j) {
                    return new SeekPoint(0, -9223372036854775807L, position + i2);
                }
                j3 = i2;
                j4 = adjustTsTimestamp;
            }
            // The position always moves past the whole packet, whether or not it carried a
            // timestamp.
            parsableByteArray.setPosition(i3);
            j2 = i3;
        }
        // Every timestamp was at or before the target: the result carries the last one and the
        // offset just past the last packet read; with no timestamps, SeekPoint.START.
        return j4 != -9223372036854775807L ? new SeekPoint(-2, j4, position + j2) : SeekPoint.START;
    }

    /**
     * Replaces the peek buffer with an empty array so the bytes from the last seek are not kept.
     */
    @Override
    public final void resetBuffer() {
        byte[] bArr = MediaUtil.EMPTY_BYTE_ARRAY;
        ParsableByteArray parsableByteArray = (ParsableByteArray) this.seeker;
        parsableByteArray.getClass();
        parsableByteArray.reset(bArr, bArr.length);
    }

    /**
     * Built per item: index is the item's slot in states and styles sets the failure code; the
     * long argument is not stored.
     */
    public TsExtractorSeeker(DownloadState downloadState, ApiClient apiClient, int i, int i2, long j) {
        this.seeker = apiClient;
        this.index = i;
        this.styles = i2;
        this.cache = downloadState;
    }

    /**
     * Seek setup: index is the stream number passed to readPts and styles is the largest number of
     * bytes peeked per call.
     */
    public TsExtractorSeeker(int i, TimestampAdjuster timestampAdjuster, int i2) {
        this.index = i;
        this.cache = timestampAdjuster;
        this.styles = i2;
        this.seeker = new ParsableByteArray();
    }

    public TsExtractorSeeker(int i, float[] fArr, float[] fArr2, int i2) {
        this.index = i;
        // The second array must hold 2 floats for every 3 in the first, for example 6 and 4.
        MediaHelper.checkArgument(fArr.length * 2L == fArr2.length * 3L);
        this.cache = fArr;
        this.seeker = fArr2;
        this.styles = i2;
    }

    public TsExtractorSeeker(TsExtractorSeeker tsExtractorSeeker) {
        float[] fArr = (float[]) tsExtractorSeeker.cache;
        // index becomes the number of three-float groups in the source's cache array, e.g. 9
        // floats give 3.
        this.index = fArr.length / 3;
        this.cache = MediaHelper.copy(fArr);
        this.seeker = MediaHelper.copy((float[]) tsExtractorSeeker.seeker);
        int i3 = tsExtractorSeeker.styles;
        // The source's styles is remapped: 1 becomes 5, 2 becomes 6, any other value 4.
        if (i3 == 1) {
            this.styles = 5;
        } else if (i3 != 2) {
            this.styles = 4;
        } else {
            this.styles = 6;
        }
    }

    public TsExtractorSeeker(Cache cache, int i, byte[] bArr, int i2) {
        this.cache = cache;
        this.index = i;
        this.seeker = bArr;
        this.styles = i2;
    }

    /**
     * Holds an empty array of i items with styles 0; seeker is left null.
     */
    public TsExtractorSeeker(int i) {
        this.cache = new Item[i];
        this.styles = 0;
    }
}
